/*
 * A Parcelable trip record whose public fields hold coordinates, times, addresses, distances,
 * user, company and mode data, filled directly by callers after the empty constructor. The Parcel
 * constructor and writeToParcel must stay in step, field by field and type by type, because
 * Android rebuilds an instance through CREATOR by calling that constructor on the bytes
 * writeToParcel produced.
 */
package com.dratatia.superteam.trip;

import android.os.Parcel;
import android.os.Parcelable;

public class TripModel implements Parcelable {
    public int id;
    public String start_lat;
    public String start_lng;
    public String end_lat;
    public String end_lng;
    public String start_time;
    public String end_time;
    public String distance;
    public String userId;
    public int is_closed;
    public String start_add;
    public String end_add;
    public String tripID;
    public String googleDistance;
    public String local_id;
    public String current_month;
    public String modeTypeName;
    public int companyID;
    public long trip_mode_id;
    public String purpose;

    public TripModel() {        }

    /**
     * Reads fields in exactly the order and with the types writeToParcel writes them. Adding,
     * removing or reordering a field on one side only shifts every later read. For example,
     * trip_mode_id is a long and must be read with readLong because it is written with writeLong;
     * reading it as an int would misalign purpose.
     */
    protected TripModel(Parcel in) {
        this.id = in.readInt();
        this.start_lat = in.readString();
        this.start_lng = in.readString();
        this.end_lat = in.readString();
        this.end_lng = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.distance = in.readString();
        this.userId = in.readString();
        this.is_closed = in.readInt();
        this.start_add = in.readString();
        this.end_add = in.readString();
        this.tripID = in.readString();
        this.googleDistance = in.readString();
        this.local_id = in.readString();
        this.current_month = in.readString();
        this.modeTypeName = in.readString();
        this.companyID = in.readInt();
        this.trip_mode_id = in.readLong();
        this.purpose = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here has a matching read in the Parcel constructor at the same position.
        dest.writeInt(this.id);
        dest.writeString(this.start_lat);
        dest.writeString(this.start_lng);
        dest.writeString(this.end_lat);
        dest.writeString(this.end_lng);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeString(this.distance);
        dest.writeString(this.userId);
        dest.writeInt(this.is_closed);
        dest.writeString(this.start_add);
        dest.writeString(this.end_add);
        dest.writeString(this.tripID);
        dest.writeString(this.googleDistance);
        dest.writeString(this.local_id);
        dest.writeString(this.current_month);
        dest.writeString(this.modeTypeName);
        dest.writeInt(this.companyID);
        dest.writeLong(this.trip_mode_id);
        dest.writeString(this.purpose);
    }

    /**
     * Android finds this static field by name to unparcel TripModel. createFromParcel delegates to
     * the protected constructor, and newArray only allocates an empty array.
     */
    public static final Creator<TripModel> CREATOR = new Creator<TripModel>() {
        public TripModel createFromParcel(Parcel source) {
            return new TripModel(source);
        }

        public TripModel[] newArray(int size) {
            return new TripModel[size];
        }
    };
}
