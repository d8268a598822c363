/*
 * Keeps attendance requests in the attendance_fail_entry table, each row holding a method type, an
 * action name, a JSON payload, a local id and a status. saveCheckIN always adds a row.
 * saveCheckOUT keeps a single checkOut entry by overwriting the existing one when
 * isCheckOutAlreadyExits finds it. getAttendanceFailEntryList reads every row back, and
 * deleteFromID removes one entry by id.
 */
package com.dratatia.superteam.leave_attendance.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratatia.superteam.DB.TeamWorksDBDAO;
import com.dratatia.superteam.leave_attendance.model.AttendanceFailEntryData;

import java.util.ArrayList;

public class AttendanceFailEntryDAO extends TeamWorksDBDAO {

    public AttendanceFailEntryDAO(Context context) {
        super(context);
    }

    /**
     * Always inserts a new row, so repeated check-ins accumulate. Returns the new row id, -1 when
     * the insert fails, or 0 after a caught exception.
     */
    public long saveCheckIN(AttendanceFailEntryData data) {
        long newRowId = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("method_type", data.method_type);
            values.put("action_name", data.action_name);
            values.put("jsondata", data.jsondata);
            values.put("local_id", data.local_id);
            values.put("status", data.status);

            newRowId = database.insert("attendance_fail_entry", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (newRowId != -1) {
            Log.d("Insert Attendance Fail", "*********************************************successfull");
        } else {
            Log.d("Insert Attendance Fail", "*********************************************unsuccessfull");
        }
        return newRowId;
    }

    /**
     * When a row with action_name checkOut exists, every such row is overwritten with all five
     * fields and the result is the count of rows changed; otherwise a new row is inserted and its
     * id returned. The stored action_name comes from data, not from the fixed checkOut match.
     */
    public long saveCheckOUT(AttendanceFailEntryData data) {
        long newRowId = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("method_type", data.method_type);
            values.put("action_name", data.action_name);
            values.put("jsondata", data.jsondata);
            values.put("local_id", data.local_id);
            values.put("status", data.status);

            if (isCheckOutAlreadyExits()) {
                newRowId = database.update("attendance_fail_entry", values, "action_name=?",
                        new String[]{"checkOut"});
            } else {
                newRowId = database.insert("attendance_fail_entry", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (newRowId != -1) {
            Log.d("Insert Attendance Fail", "*********************************************successfull");
        } else {
            Log.d("Insert Attendance Fail", "*********************************************unsuccessfull");
        }
        return newRowId;
    }

    /**
     * True when at least one checkOut row exists; false when none does or the query throws.
     */
    public boolean isCheckOutAlreadyExits() {
        Cursor cursor = null;
        boolean status = false;
        try {
            cursor = database.rawQuery("select * from attendance_fail_entry where action_name='checkOut'", null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return status;
    }

    /**
     * Reads every row inside a transaction and maps columns by position, assuming the column order
     * id, method_type, action_name, jsondata, local_id, status. An empty table gives an empty
     * list. An exception stops the loop and returns the rows read so far, and the transaction then
     * ends without being marked successful.
     */
    public ArrayList<AttendanceFailEntryData> getAttendanceFailEntryList() {
        database.beginTransaction();
        ArrayList<AttendanceFailEntryData> itemList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String query = "SELECT * FROM attendance_fail_entry";
            cursor = database.rawQuery(query, null);

            while (cursor.moveToNext()) {
                AttendanceFailEntryData data = new AttendanceFailEntryData();
                data.id = cursor.getInt(0);
                data.method_type = cursor.getString(1);
                data.action_name = cursor.getString(2);
                data.jsondata = cursor.getString(3);
                data.local_id = cursor.getInt(4);
                data.status = cursor.getInt(5);

                itemList.add(data);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the transaction begun above is ended even when the query or the
            // loop throws.
            database.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
        }
        return itemList;
    }

    /**
     * Deletes the entry with the given id and returns how many rows were removed; exceptions are
     * not caught.
     */
    public int deleteFromID(String id) {
        int rows = database.delete(("attendance_fail_entry"), "id =?", new String[]{id + ""});
        if (rows != -1) {
            Log.d("Delete Attendance Fail", "++++++++++++++++++++++++++" + "successfully");
        } else {
            Log.d("Delete Attendance Fail", "++++++++++++++++++++++++++" + "unsuccessfully");
        }
        return rows;
    }
}
