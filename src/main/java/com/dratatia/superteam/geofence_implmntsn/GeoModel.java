/*
 * Holds one geofence log row, with every value except id kept as text, and can be passed between
 * components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so adding or moving a field needs the same change in both places.
 */
package com.dratatia.superteam.geofence_implmntsn;

import android.os.Parcel;
import android.os.Parcelable;

public class GeoModel implements Parcelable {
    public int id;
    public String time;
    public String action;
    public String address;
    public String isGPSOn;
    public String latitude;
    public String longitude;

    public GeoModel() {
    }

    protected GeoModel(Parcel in) {
        id = in.readInt();
        time = in.readString();
        action = in.readString();
        address = in.readString();
        isGPSOn = in.readString();
        latitude = in.readString();
        longitude = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(time);
        dest.writeString(action);
        dest.writeString(address);
        dest.writeString(isGPSOn);
        dest.writeString(latitude);
        dest.writeString(longitude);
    }

    /**
     * Parcelable requires this static CREATOR field to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<GeoModel> CREATOR = new Creator<GeoModel>() {
        @Override
        public GeoModel createFromParcel(Parcel in) {
            return new GeoModel(in);
        }

        @Override
        public GeoModel[] newArray(int size) {
            return new GeoModel[size];
        }
    };
}
