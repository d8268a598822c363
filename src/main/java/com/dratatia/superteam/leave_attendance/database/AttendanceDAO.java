/*
 * Reads and writes rows of the Attendance table through the database handle inherited from
 * TeamWorksDBDAO. A row holds a local id, a server_id, an offline flag, check-in and check-out
 * times and a date. saveCheckin adds a row, and the update methods rewrite rows matched either by
 * local id or by server_id. updateServerId stores a server_id and sets offline to 1, so the row
 * drops out of every offline = 0 query. The lookups go by date or server_id, newest id first; they
 * catch exceptions, log them and return a default (0, false, null or a blank object), while the
 * delete methods let exceptions reach the caller.
 */
package com.dratatia.superteam.leave_attendance.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratatia.superteam.DB.TeamWorksDBDAO;
import com.dratatia.superteam.leave_attendance.model.AttendanceOffline;

public class AttendanceDAO extends TeamWorksDBDAO {

    private String TAG = getClass().getSimpleName();

    public AttendanceDAO(Context context) {
        super(context);
    }

    /**
     * Inserts the five fields as a new row and returns its row id; the id column is not supplied
     * here. The result is -1 when the insert fails and 0 when an exception is caught, so callers
     * must treat both as failure.
     */
    public long saveCheckin(AttendanceOffline offline) {
        long newRowId = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("server_id", offline.server_id);
            values.put("offline", offline.offline);
            values.put("checkin_time", offline.checkin_time);
            values.put("checkout_time", offline.checkout_time);
            values.put("date", offline.date);

            newRowId = database.insert("Attendance", null, values);
            if (newRowId != -1) {
                Log.d("Insert Attendance off", "*********************************************successfull");
            } else {
                Log.d("Insert Attendance off", "*********************************************unsuccessfull");
            }
        } catch (Exception e) {
            Log.e(TAG, "saveCheckin: " + e.getMessage(), e.getCause());
        }
        return newRowId;
    }

    /**
     * Rewrites the row whose local id equals offline.id. checkin_time is not in the values, so the
     * stored check-in time is kept. The returned value is the number of rows changed: 0 when no
     * row has that id or when an exception is caught.
     */
    public long updateCheckout(AttendanceOffline offline) {
        long newRowId = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("server_id", offline.server_id);
            values.put("offline", offline.offline);
            values.put("checkout_time", offline.checkout_time);
            values.put("date", offline.date);

            newRowId = database.update("Attendance", values, "id=?",
                    new String[]{offline.id + ""});
            if (newRowId != -1) {
                Log.d("Update Attendance off", "*********************************************successfull");
            } else {
                Log.d("Update Attendance off", "*********************************************unsuccessfull");
            }
        } catch (Exception e) {
            Log.e(TAG, "updateCheckout: " + e.getMessage(), e.getCause());
        }
        return newRowId;
    }

    /**
     * Same update as updateCheckout but matched on server_id, so every row sharing that server_id
     * is rewritten. Passing a server_id of 0 rewrites every row whose server_id is still 0.
     */
    public long updateCheckoutOnline(AttendanceOffline offline) {
        long newRowId = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("server_id", offline.server_id);
            values.put("offline", offline.offline);
            values.put("checkout_time", offline.checkout_time);
            values.put("date", offline.date);

            newRowId = database.update("Attendance", values, "server_id=?",
                    new String[]{offline.server_id + ""});
            if (newRowId != -1) {
                Log.d("Update Attendance off", "*********************************************successfull");
            } else {
                Log.d("Update Attendance off", "*********************************************unsuccessfull");
            }
        } catch (Exception e) {
            Log.e(TAG, "updateCheckoutOnline: " + e.getMessage(), e.getCause());
        }
        return newRowId;
    }

    /**
     * Links a local row to its server record by storing server_id and setting offline to "1".
     * After this the row no longer matches the offline = 0 filter used by getLastAttendanceData
     * and the offline checks below. Returns the count of rows changed.
     */
    public long updateServerId(String server_id, String attendance_id) {
        long newRowId = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("server_id", server_id);
            values.put("offline", "1");

            newRowId = database.update("Attendance", values, "id=?",
                    new String[]{attendance_id + ""});
            if (newRowId != -1) {
                Log.d("Update Attendance off", "*********************************************successfull");
            } else {
                Log.d("Update Attendance off", "*********************************************unsuccessfull");
            }
        } catch (Exception e) {
            Log.e(TAG, "updateServerId: " + e.getMessage(), e.getCause());
        }
        return newRowId;
    }

    /**
     * The argument is compared with server_id, not the local id. Blanking checkout_time makes
     * isCheckedIN and isCheckedOUT treat the row as open again, because both match checkout_time =
     * ''.
     */
    public long updateCheckoutTime(String attendance_id) {
        long newRowId = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("checkout_time", "");

            newRowId = database.update("Attendance", values, "server_id=?",
                    new String[]{attendance_id + ""});
            if (newRowId != -1) {
                Log.d("Update Attendance off", "*********************************************successfull");
            } else {
                Log.d("Update Attendance off", "*********************************************unsuccessfull");
            }
        } catch (Exception e) {
            Log.e(TAG, "updateCheckoutTime: " + e.getMessage(), e.getCause());
        }
        return newRowId;
    }

    /**
     * Returns the newest row (highest id) with offline = 0, limited to one row. When no row
     * matches, or on an exception, the result is a fresh AttendanceOffline with default field
     * values, never null. server_id is not selected, so it keeps that default even when a row is
     * found.
     */
    public AttendanceOffline getLastAttendanceData() {
        AttendanceOffline data = new AttendanceOffline();
        Cursor cursor = null;
        try {
            cursor = database.query("Attendance",
                    new String[]{"id", "offline",
                            "checkin_time", "checkout_time", "date"},
                    "offline=0",
                    null, null, null, "id DESC",
                    "1");

            if (cursor.moveToFirst()) {
                data.id = cursor.getInt(0);
                data.offline = cursor.getInt(1);
                data.checkin_time = cursor.getString(2);
                data.checkout_time = cursor.getString(3);
                data.date = cursor.getString(4);
            }
        } catch (Exception e) {
            Log.e(TAG, "getLastAttendanceData: " + e.getMessage(), e.getCause());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Returns the newest row whose server_id equals sync_id, or a fresh AttendanceOffline with
     * defaults when nothing matches. The int is concatenated straight into the where clause rather
     * than bound.
     */
    public AttendanceOffline getAttendanceData(int sync_id) {
        AttendanceOffline data = new AttendanceOffline();
        Cursor cursor = null;
        try {
            cursor = database.query("Attendance",
                    new String[]{"id", "server_id", "offline",
                            "checkin_time", "checkout_time", "date"},
                    "server_id=" + sync_id, null, null, null, "id DESC");

            if (cursor.moveToFirst()) {
                data.id = cursor.getInt(0);
                data.server_id = cursor.getInt(1);
                data.offline = cursor.getInt(2);
                data.checkin_time = cursor.getString(3);
                data.checkout_time = cursor.getString(4);
                data.date = cursor.getString(5);
            }
        } catch (Exception e) {
            Log.e(TAG, "getAttendanceData: " + e.getMessage(), e.getCause());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Same lookup as the int overload, but by date, bound as a parameter. When several rows share
     * the date, the one with the highest id is returned.
     */
    public AttendanceOffline getAttendanceData(String date) {
        AttendanceOffline data = new AttendanceOffline();
        Cursor cursor = null;
        try {
            cursor = database.query("Attendance",
                    new String[]{"id", "server_id", "offline",
                            "checkin_time", "checkout_time", "date"},
                    "date=?", new String[]{date + ""}, null, null, "id DESC");

            if (cursor.moveToFirst()) {
                data.id = cursor.getInt(0);
                data.server_id = cursor.getInt(1);
                data.offline = cursor.getInt(2);
                data.checkin_time = cursor.getString(3);
                data.checkout_time = cursor.getString(4);
                data.date = cursor.getString(5);
            }
        } catch (Exception e) {
            Log.e(TAG, "getAttendanceData: " + e.getMessage(), e.getCause());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Empties the table and returns the number of rows removed.
     */
    public int deleteAll() {
        int rows = database.delete(("Attendance"), null, null);
        if (rows != -1) {
            Log.d("Delete Attendance", "++++++++++++++++++++++++++" + "successfully");
        } else {
            Log.d("Delete Attendance", "++++++++++++++++++++++++++" + "unsuccessfully");
        }
        return rows;
    }

    /**
     * Removes the row with the given local id and returns 0 when none matched.
     */
    public int deleteFromLocalID(String id) {
        int rows = database.delete(("Attendance"), "id =?", new String[]{id + ""});
        if (rows != -1) {
            Log.d("Delete Attendance", "++++++++++++++++++++++++++" + "successfully");
        } else {
            Log.d("Delete Attendance", "++++++++++++++++++++++++++" + "unsuccessfully");
        }
        return rows;
    }

    /**
     * Removes every row with the given server_id, so duplicates of one server record all go at
     * once.
     */
    public int deleteFromServerID(String server_id) {
        int rows = database.delete(("Attendance"), "server_id =?", new String[]{server_id + ""});
        if (rows != -1) {
            Log.d("Delete Attendance", "++++++++++++++++++++++++++" + "successfully");
        } else {
            Log.d("Delete Attendance", "++++++++++++++++++++++++++" + "unsuccessfully");
        }
        return rows;
    }

    /**
     * True when at least one row for the date still has server_id 0. False when every row has a
     * server id, when the date has no rows, or on an exception.
     */
    public boolean isCheckedINOffline(String date) {
        boolean isCheckedIN = false;
        Cursor c = null;
        try {
            String qry = "SELECT * FROM Attendance WHERE date = ? order by id desc";
            c = database.rawQuery(qry, new String[]{date + ""});
            int count = c.getCount();
            if (count > 0) {
                c.moveToFirst();
                // The loop stops at the first row with server_id 0, so any row of the date not yet
                // on the server counts. Example: rows id 5 (server_id 0) and id 3 (server_id 12)
                // give true.
                for (int i = 0; i < count; i++) {
                    int server_id = c.getInt(c.getColumnIndex("server_id"));
                    if (server_id == 0) {
                        isCheckedIN = true;
                        break;
                    } else {
                        isCheckedIN = false;
                    }
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("DB-Checkin", "Offline Exception ==> " + e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return isCheckedIN;
    }

    /**
     * Looks only at the newest row for the date and returns true when its server_id is 0. Example:
     * rows id 5 (server_id 12) and id 3 (server_id 0) give false here but true from
     * isCheckedINOffline.
     */
    public boolean isLastCheckInOffline(String date) {
        boolean isCheckedIN = false;
        Cursor c = null;
        try {
            String qry = "SELECT * FROM Attendance WHERE date = ? order by id desc limit 1";
            c = database.rawQuery(qry, new String[]{date + ""});
            int count = c.getCount();
            if (count > 0) {
                c.moveToFirst();
                int server_id = c.getInt(c.getColumnIndex("server_id"));
                if (server_id == 0) {
                    isCheckedIN = true;
                }
                c.moveToNext();
            }
        } catch (Exception e) {
            Log.e(TAG, "DB-Checkin Offline Exception ==> " + e.getMessage(), e.getCause());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return isCheckedIN;
    }

    /**
     * True when any row for the date has a null or empty checkout_time. The flag starts as true,
     * so an exception during the query also returns true.
     */
    public boolean isCheckedIN(String date) {
        boolean isCheckedIN = true;
        Cursor c = null;
        try {
            String qry = "SELECT * FROM Attendance WHERE date = ? AND (checkout_time IS NULL OR checkout_time = '') order by " +
                    "id desc";
            c = database.rawQuery(qry, new String[]{date + ""});
            int count = c.getCount();
            if (count > 0) {
                isCheckedIN = true;
            } else {
                isCheckedIN = false;
            }
        } catch (Exception e) {
            Log.e("DB-Checkin", "Exception ==> " + e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return isCheckedIN;
    }

    /**
     * True when any row for the date has offline = 0; false when none does or on an exception. The
     * cursor position is not read, only the count. isCheckedOUTOffline runs the same query with
     * the same result.
     */
    public boolean isCheckedOutOfflineMode(String date) {
        boolean isCheckedOUT = false;
        Cursor c = null;
        try {
            String qry = "SELECT * FROM Attendance WHERE date = ? AND offline = 0 order by " +
                    "id desc";
            c = database.rawQuery(qry, new String[]{date + ""});
            int count = c.getCount();
            if (count > 0) {
                c.moveToFirst();
                isCheckedOUT = true;
            }
        } catch (Exception e) {
            Log.e("DB-Checkin", "Offline Exception ==> " + e);
            isCheckedOUT = false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return isCheckedOUT;
    }

    /**
     * Returns the newest row for the date whose checkout_time is null or empty, that is, a
     * check-in still without a check-out. Returns null when every row for the date has a check-out
     * time, when there are no rows, or on an exception.
     */
    public AttendanceOffline isCheckedOUT(String date) {
        AttendanceOffline data = null;
        Cursor c = null;
        try {
            String qry = "SELECT * FROM Attendance WHERE date = ? AND (checkout_time IS NULL OR checkout_time = '') order by " +
                    "id desc";
            c = database.rawQuery(qry, new String[]{date + ""});
            int count = c.getCount();
            if (count > 0) {
                c.moveToFirst();

                data = new AttendanceOffline();
                data.id = c.getInt(c.getColumnIndex("id"));
                // getColumnIndexOrThrow throws when the column is absent; the catch then leaves
                // data null only if it fails before the object is built.
                data.server_id = c.getInt(c.getColumnIndexOrThrow("server_id"));
                data.date = c.getString(c.getColumnIndex("date"));
                data.checkin_time = c.getString(c.getColumnIndex("checkin_time"));
                data.checkout_time = c.getString(c.getColumnIndex("checkout_time"));
                data.offline = c.getInt(c.getColumnIndex("offline"));
            }
        } catch (Exception e) {
            Log.e(TAG, "isCheckedOUT: " + e.getMessage(), e.getCause());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return data;
    }

    /**
     * Returns a row for the date with offline = 0, or null when there is none or on an exception.
     * Example: matching rows id 7 and id 4 are read in that order, and the result is id 4.
     */
    public AttendanceOffline isCheckedOUTOfflineData(String date) {
        AttendanceOffline data = null;
        Cursor c = null;
        try {
            String qry = "SELECT * FROM Attendance WHERE date = ? AND offline = 0 order by " +
                    "id desc";
            c = database.rawQuery(qry, new String[]{date + ""});
            int count = c.getCount();
            if (count > 0) {
                c.moveToFirst();

                // Walks all rows, so the last (oldest) row is returned
                for (int i = 0; i < count; i++) {

                    data = new AttendanceOffline();
                    data.id = c.getInt(c.getColumnIndex("id"));
                    data.server_id = c.getInt(c.getColumnIndexOrThrow("server_id"));
                    data.date = c.getString(c.getColumnIndex("date"));
                    data.checkin_time = c.getString(c.getColumnIndex("checkin_time"));
                    data.checkout_time = c.getString(c.getColumnIndex("checkout_time"));
                    data.offline = c.getInt(c.getColumnIndex("offline"));
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "isCheckedOUTOfflineData: " + e.getMessage(), e.getCause());
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            if (c != null) {
                c.close();
            }
        }
        return data;
    }

    /**
     * True when the date has any row with offline = 0; false otherwise or when the query throws.
     */
    public boolean isCheckedOUTOffline(String date) {
        boolean isCheckedOUT = false;
        Cursor c = null;
        try {
            String qry = "SELECT * FROM Attendance WHERE date = ? AND offline = 0 order by " +
                    "id desc";
            c = database.rawQuery(qry, new String[]{date + ""});
            int count = c.getCount();
            if (count > 0) {
                c.moveToFirst();
                isCheckedOUT = true;
            }
        } catch (Exception e) {
            Log.e("DB-Checkout", "Offline Exception ==> " + e);
            isCheckedOUT = false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return isCheckedOUT;
    }
}
