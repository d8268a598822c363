/*
 * Holds one stored request entry: an id, two text labels, a JSON payload string, a local id and a
 * status code, all as public mutable fields. It implements Parcelable so a whole entry can be put
 * in an Intent or Bundle. The parcel constructor and writeToParcel must handle the six fields in
 * exactly the same order.
 */
package com.dratatia.superteam.leave_attendance.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AttendanceFailEntryData implements Parcelable {
    public int id;
    public String method_type;
    public String action_name;
    public String jsondata;
    public long local_id;
    public int status;

    public AttendanceFailEntryData() {

    }

    /**
     * Reads the fields in the same order writeToParcel wrote them (int, three strings, long, int);
     * reordering one side alone would shift every later value into the wrong field.
     */
    protected AttendanceFailEntryData(Parcel in) {
        id = in.readInt();
        method_type = in.readString();
        action_name = in.readString();
        jsondata = in.readString();
        local_id = in.readLong();
        status = in.readInt();

    }

    public static final Creator<AttendanceFailEntryData> CREATOR = new Creator<AttendanceFailEntryData>() {
        @Override
        public AttendanceFailEntryData createFromParcel(Parcel in) {
            return new AttendanceFailEntryData(in);
        }

        @Override
        public AttendanceFailEntryData[] newArray(int size) {
            return new AttendanceFailEntryData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added to the class must be written here and read back at the same position in the
     * parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(method_type);
        dest.writeString(action_name);
        dest.writeString(jsondata);
        dest.writeLong(local_id);
        dest.writeInt(status);

    }
}
