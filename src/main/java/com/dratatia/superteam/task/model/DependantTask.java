/*
 * Carries a task-dependency link, made of three int ids followed by two strings, through an
 * Android Parcel and back.
 */
package com.dratatia.superteam.task.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DependantTask implements Parcelable {

    public int id;
    public int taskId;
    public int dependantTaskId;
    public String dependantTaskName;
    public String isMember;

    public DependantTask() {
    }

    /**
     * Protected, so code outside the package and its subclasses reaches it through CREATOR. Reads
     * mirror the writeToParcel order, and a string written as null comes back as null.
     */
    protected DependantTask(Parcel in) {
        this.id = in.readInt();
        this.taskId = in.readInt();
        this.dependantTaskId = in.readInt();
        this.dependantTaskName = in.readString();
        this.isMember = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(this.id);
        dest.writeInt(this.taskId);
        dest.writeInt(this.dependantTaskId);
        dest.writeString(this.dependantTaskName);
        dest.writeString(this.isMember);
    }

    /**
     * Parcel calls createFromParcel once per object and newArray when it needs a typed array to
     * hold several objects.
     */
    public static final Parcelable.Creator<DependantTask> CREATOR = new Parcelable.Creator<DependantTask>() {
        @Override
        public DependantTask createFromParcel(Parcel source) {
            return new DependantTask(source);
        }

        @Override
        public DependantTask[] newArray(int size) {
            return new DependantTask[size];
        }
    };
}
