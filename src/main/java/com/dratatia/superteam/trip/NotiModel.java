/*
 * Holds one notification row (id, message, datetime, activity) and lets it pass between Android
 * components as a Parcelable.
 */
package com.dratatia.superteam.trip;

import android.os.Parcel;
import android.os.Parcelable;

public class NotiModel implements Parcelable {
    public int id;
    public String message;
    public String datetime;
    public String activity;

    /**
     * Reads the fields in the same order that writeToParcel writes them; changing one order
     * without the other mixes up the values.
     */
    protected NotiModel(Parcel in) {
        id = in.readInt();
        message = in.readString();
        datetime = in.readString();
        activity = in.readString();
    }

    public NotiModel() {
    }

    /**
     * Android uses CREATOR to rebuild NotiModel objects and arrays from a Parcel.
     */
    public static final Creator<NotiModel> CREATOR = new Creator<NotiModel>() {
        @Override
        public NotiModel createFromParcel(Parcel in) {
            return new NotiModel(in);
        }

        @Override
        public NotiModel[] newArray(int size) {
            return new NotiModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(message);
        dest.writeString(datetime);
        dest.writeString(activity);
    }
}
