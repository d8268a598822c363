/*
 * Holds a record of two int keys and fifteen strings, among them a url, a method type, an action
 * name, a JSON payload, user, time and location values, and GPS and mock-location flags, and
 * carries it through an Android Parcel. Coordinates and flags are kept as strings, so no parsing
 * or number conversion happens here and whatever text was set travels unchanged.
 */
package com.dratatia.superteam.task.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Offline implements Parcelable {

    public int id;
    public int pk;
    public String toSend;
    public String local;
    public String path;
    public String url;
    public String localID;
    public String method_type;
    public String action_name;
    public String jsondata;
    public String User_ID;
    public String DateTime;
    public String Location;
    public String Latitude;
    public String Longitude;
    public String isGPSOn;
    public String isMockLocation;

    public Offline() {
    }

    /**
     * Reads the two ints first and then every string in declaration order, matching writeToParcel.
     * Null strings survive the round trip as null.
     */
    protected Offline(Parcel in) {
        id = in.readInt();
        pk = in.readInt();
        toSend = in.readString();
        local = in.readString();
        path = in.readString();
        url = in.readString();
        localID = in.readString();
        method_type = in.readString();
        action_name = in.readString();
        jsondata = in.readString();
        User_ID = in.readString();
        DateTime = in.readString();
        Location = in.readString();
        Latitude = in.readString();
        Longitude = in.readString();
        isGPSOn = in.readString();
        isMockLocation = in.readString();
    }

    public static final Creator<Offline> CREATOR = new Creator<Offline>() {
        @Override
        public Offline createFromParcel(Parcel in) {
            return new Offline(in);
        }

        @Override
        public Offline[] newArray(int size) {
            return new Offline[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored, so the output is the same whether or not the Parcel carries a
     * return value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(pk);
        parcel.writeString(toSend);
        parcel.writeString(local);
        parcel.writeString(path);
        parcel.writeString(url);
        parcel.writeString(localID);
        parcel.writeString(method_type);
        parcel.writeString(action_name);
        parcel.writeString(jsondata);
        parcel.writeString(User_ID);
        parcel.writeString(DateTime);
        parcel.writeString(Location);
        parcel.writeString(Latitude);
        parcel.writeString(Longitude);
        parcel.writeString(isGPSOn);
        parcel.writeString(isMockLocation);
    }
}
