/*
 * Moves an expense record through an Android Parcel and back, using the same field layout as
 * Approvals with expenseDetail added as the last value. writeToParcel emits the fields in
 * sequence, and the Parcel constructor, reached through CREATOR, reads them back in that sequence.
 * Parcel stores no field names, so the two lists must stay in step.
 */
package com.dratatia.superteam.task.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Expense implements Parcelable {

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
    public String expenseDetail;

    public Expense() {
    }

    /**
     * Public, so callers can also build an Expense straight from a Parcel positioned at its first
     * field. Reading stops after expenseDetail, leaving the Parcel at whatever value follows.
     */
    public Expense(Parcel in) {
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
        this.expenseDetail = in.readString();
    }

    public static final Parcelable.Creator<Expense> CREATOR = new Parcelable.Creator<Expense>(){
        @Override
        public Expense createFromParcel(Parcel source) {
            return new Expense(source);
        }
        @Override
        public Expense[] newArray(int size){
            return new Expense[size];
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
        // Written last, so everything before it keeps the same layout as Approvals. Any new field
        // has to be added at the same position both here and in the constructor.
        dest.writeString(this.expenseDetail);
    }
}
