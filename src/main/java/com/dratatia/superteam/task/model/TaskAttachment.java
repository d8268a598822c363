/*
 * Carries an attachment record, made of an int id, a long task id and two strings, through an
 * Android Parcel and back via CREATOR.
 */
package com.dratatia.superteam.task.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskAttachment implements Parcelable {
    public int id;
    public long taskid;
    public String path;
    public String uploaded;

    public TaskAttachment() {
    }

    protected TaskAttachment(Parcel in) {
        id = in.readInt();
        // taskid is a long, so it must be read with readLong to match writeLong. Reading it as an
        // int would leave half of it unread and shift path and uploaded.
        taskid = in.readLong();
        path = in.readString();
        uploaded = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(taskid);
        dest.writeString(path);
        dest.writeString(uploaded);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TaskAttachment> CREATOR = new Creator<TaskAttachment>() {
        @Override
        public TaskAttachment createFromParcel(Parcel in) {
            return new TaskAttachment(in);
        }

        @Override
        public TaskAttachment[] newArray(int size) {
            return new TaskAttachment[size];
        }
    };
}
