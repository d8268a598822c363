/*
 * Holds one attendance day: a local id, a server id, an offline flag stored as an int, and
 * check-in, check-out and date strings. It implements Parcelable so a record can travel between
 * components inside an Intent or Bundle.
 */
package com.dratatia.superteam.leave_attendance.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AttendanceOffline implements Parcelable {
    public int id;
    public int server_id;
    public int offline;
    public String checkin_time;
    public String checkout_time;
    public String date;

    public AttendanceOffline() {

    }

    /**
     * Reads the fields back in the order writeToParcel wrote them: three ints, then three strings.
     */
    protected AttendanceOffline(Parcel in) {
        id = in.readInt();
        server_id = in.readInt();
        offline = in.readInt();
        checkin_time = in.readString();
        checkout_time = in.readString();
        date = in.readString();
    }

    public static final Creator<AttendanceOffline> CREATOR = new Creator<AttendanceOffline>() {
        @Override
        public AttendanceOffline createFromParcel(Parcel in) {
            return new AttendanceOffline(in);
        }

        @Override
        public AttendanceOffline[] newArray(int size) {
            return new AttendanceOffline[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the parcel constructor reads; both sides must change together when a
     * field is added.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(server_id);
        dest.writeInt(offline);
        dest.writeString(checkin_time);
        dest.writeString(checkout_time);
        dest.writeString(date);
    }
}
