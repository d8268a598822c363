/*
 * Packs an approval record (ids, an amount, dates, a status, and creator and approver details)
 * into an Android Parcel and rebuilds it on the receiving side. writeToParcel and the Parcel
 * constructor work as a pair. A Parcel holds untyped values in sequence, so each read must use the
 * same type and position as its matching write. CREATOR is what the framework calls to reach that
 * constructor.
 */
package com.dratatia.superteam.task.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Approvals implements Parcelable {

    public int id;
    public int expenseId;
    public int taskID;
    public int taskChatID;
    public double expenseAmount;
    public int lastModifiedBy;
    public String expenseDate;
    public String status;
    public int createdById;
    public String createdByName;
    public String createdOn;
    public int approvedById;
    public String approvedByName;

    public Approvals() {
    }

    /**
     * Reads fields in exactly the order writeToParcel emits them. Moving or retyping any one line
     * shifts every later read, so an int would be read from a double's bytes and the later fields
     * would come back garbled.
     */
    public Approvals(Parcel in) {
        this.id = in.readInt();
        this.expenseId = in.readInt();
        this.taskID = in.readInt();
        this.taskChatID = in.readInt();
        this.expenseAmount = in.readDouble();
        this.lastModifiedBy = in.readInt();
        this.expenseDate = in.readString();
        this.status = in.readString();
        this.createdById = in.readInt();
        this.createdByName = in.readString();
        this.createdOn = in.readString();
        this.approvedById = in.readInt();
        this.approvedByName = in.readString();
        this.lastModifiedBy = in.readInt();
    }

    public static final Parcelable.Creator<Approvals> CREATOR = new Parcelable.Creator<Approvals>(){
        @Override
        public Approvals createFromParcel(Parcel source) {
            return new Approvals(source);
        }
        @Override
        public Approvals[] newArray(int size){
            return new Approvals[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.expenseId);
        dest.writeInt(this.taskID);
        dest.writeInt(this.taskChatID);
        dest.writeDouble(this.expenseAmount);
        dest.writeInt(this.lastModifiedBy);
        dest.writeString(this.expenseDate);
        dest.writeString(this.status);
        dest.writeInt(this.createdById);
        dest.writeString(this.createdByName);
        dest.writeString(this.createdOn);
        dest.writeInt(this.approvedById);
        dest.writeString(this.approvedByName);
        dest.writeInt(this.lastModifiedBy);
    }
}
