/*
 * Carries one check-in/check-out history entry through an Android Parcel, with task, chat,
 * company, user and approval ids, times, a location and an address. writeToParcel writes eighteen
 * values, and the protected Parcel constructor, reached through CREATOR from outside the package,
 * reads them back in the same sequence.
 */
package com.dratatia.superteam.task.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskCheckInCheckOutHistory implements Parcelable {

    public int id;
    public String checkInCheckOutDate;
    public int taskID;
    public int taskChatID;
    public int companyID;
    public String  checkInTime;
    public String  checkOutTime;
    /**
     * Latitude and longitude are strings, so they cross the Parcel as text with no precision loss
     * or number parsing.
     */
    public String lattitude;
    public String longitude;
    public String address;
    public int approvedBy;
    public int statusID;
    public int checkinCheckoutStatusID;
    public int userID;
    public String createdByName;
    public String createdTime;
    public int approvedTo;
    public int lastModifiedBy;

    public TaskCheckInCheckOutHistory() {
    }

    /**
     * The field types alternate between ints and strings, so each read must keep both the position
     * and the type of its matching write. For example, taskID is the third value and an int, read
     * after the date string.
     */
    protected TaskCheckInCheckOutHistory(Parcel in) {
        id = in.readInt();
        checkInCheckOutDate = in.readString();
        taskID = in.readInt();
        taskChatID = in.readInt();
        companyID = in.readInt();
        checkInTime = in.readString();
        checkOutTime = in.readString();
        lattitude = in.readString();
        longitude = in.readString();
        address = in.readString();
        approvedBy = in.readInt();
        statusID = in.readInt();
        checkinCheckoutStatusID = in.readInt();
        userID = in.readInt();
        createdByName = in.readString();
        createdTime = in.readString();
        approvedTo = in.readInt();
        lastModifiedBy = in.readInt();
    }

    public static final Creator<TaskCheckInCheckOutHistory> CREATOR = new Creator<TaskCheckInCheckOutHistory>() {
        @Override
        public TaskCheckInCheckOutHistory createFromParcel(Parcel in) {
            return new TaskCheckInCheckOutHistory(in);
        }

        @Override
        public TaskCheckInCheckOutHistory[] newArray(int size) {
            return new TaskCheckInCheckOutHistory[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor, the only case that needs a flag here.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(checkInCheckOutDate);
        dest.writeInt(taskID);
        dest.writeInt(taskChatID);
        dest.writeInt(companyID);
        dest.writeString(checkInTime);
        dest.writeString(checkOutTime);
        dest.writeString(lattitude);
        dest.writeString(longitude);
        dest.writeString(address);
        dest.writeInt(approvedBy);
        dest.writeInt(statusID);
        dest.writeInt(checkinCheckoutStatusID);
        dest.writeInt(userID);
        dest.writeString(createdByName);
        dest.writeString(createdTime);
        dest.writeInt(approvedTo);
        dest.writeInt(lastModifiedBy);
    }
}
