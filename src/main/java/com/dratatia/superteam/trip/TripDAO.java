/*
 * Reads and writes trips in the local Trip table through the database handle inherited from
 * TeamWorksDBDAO. save inserts a trip unless a row with its local_id already exists. update writes
 * the end fields and sets is_closed to 0 on every row whose is_closed is 1, and getRunningTrip
 * reads such a row back. updateFromAPI rewrites a row found by its id, getTrips lists one month by
 * its current_month key, and delete removes a row by id.
 */
package com.dratatia.superteam.trip;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratatia.superteam.DB.TeamWorksDBDAO;

import java.util.ArrayList;
import java.util.Calendar;

public class TripDAO extends TeamWorksDBDAO {

    String tableName = "Trip";

    public TripDAO(Context context) {
        super(context);
    }

    /**
     * Returns the new row id, or -1 when the insert fails. It returns 0 when a row with this
     * local_id already exists, because insertRowId starts at 0 and the insert is then skipped.
     */
    public long save(TripModel tripModel) {
        ContentValues contentValues = new ContentValues();
        long insertRowId = 0;
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based. Adding 1 gives 1–12, e.g. March 2026 gives "3/2026".
        int month = calendar.get(Calendar.MONTH);

        contentValues.put("start_lat", tripModel.start_lat);
        contentValues.put("start_lng", tripModel.start_lng);
        contentValues.put("end_lat", tripModel.end_lat);
        contentValues.put("end_lng", tripModel.end_lng);
        contentValues.put("start_time", tripModel.start_time);
        contentValues.put("end_time", tripModel.end_time);
        contentValues.put("distance", tripModel.distance);
        contentValues.put("userId", tripModel.userId);
        contentValues.put("is_closed", tripModel.is_closed);
        contentValues.put("start_add", tripModel.start_add);
        contentValues.put("end_add", tripModel.end_add);
        contentValues.put("trip_id", tripModel.tripID);
        contentValues.put("google_dis", tripModel.googleDistance);
        contentValues.put("local_id", tripModel.local_id);
        // current_month is the caller's month/year key when it set one, else the month and year of
        // the save time, not of start_time. getTrips filters only on this value.
        contentValues.put("current_month", tripModel.current_month != null ? tripModel.current_month : (month + 1) + "/" + calendar.get(Calendar.YEAR));
        contentValues.put("purpose", tripModel.purpose);
        contentValues.put("modeTypeName", tripModel.modeTypeName);


        //check if trip already exist/not
        if (!checkIfTripAlreadyExits(tripModel.local_id)) {
            insertRowId = database.insert(tableName, null, contentValues);


            if (insertRowId != -1) {
                Log.d("Insert Trip Master", "*********************************************successfull");
            } else {
                Log.d("Insert Trip Master", "*********************************************unsuccessfull");
            }
        } else {
            Log.d("Insert Trip Master", "******** Trip already exist");
        }

        return insertRowId;
    }

    /**
     * Overwrites every column but current_month of the row whose id equals flag, so a trip stays
     * under the month it started in. update returns the count of changed rows, so 0 means no row
     * had that id.
     */
    public long updateFromAPI(TripModel tripModel, String flag) {
        long rowUpdated = 0;
        database.beginTransaction();
        ContentValues contentValues = new ContentValues();

        contentValues.put("start_lat", tripModel.start_lat);
        contentValues.put("start_lng", tripModel.start_lng);
        contentValues.put("end_lat", tripModel.end_lat);
        contentValues.put("end_lng", tripModel.end_lng);
        contentValues.put("start_time", tripModel.start_time);
        contentValues.put("end_time", tripModel.end_time);
        contentValues.put("distance", tripModel.distance);
        contentValues.put("userId", tripModel.userId);
        contentValues.put("is_closed", tripModel.is_closed);
        contentValues.put("start_add", tripModel.start_add);
        contentValues.put("end_add", tripModel.end_add);
        contentValues.put("trip_id", tripModel.tripID);
        contentValues.put("userId", tripModel.userId);
        contentValues.put("google_dis", tripModel.googleDistance);
        contentValues.put("local_id", tripModel.local_id);
        contentValues.put("purpose", tripModel.purpose);
        contentValues.put("modeTypeName", tripModel.modeTypeName);

        Log.e("", "address end : " + tripModel.end_add);
        // flag is bound as text against the id column, so "7" rewrites the row with id 7.
        rowUpdated = database.update(tableName, contentValues, "id = ?",
                new String[]{flag});
        if (rowUpdated != -1) {
            Log.d("Update Trip", "*********************************************successful");
        } else {
            Log.d("Update Trip", "*********************************************unsuccessful");
        }

        // Only one statement runs inside the transaction, and it commits at endTransaction.
        database.setTransactionSuccessful();
        database.endTransaction();
        return rowUpdated;
    }

    /**
     * Returns the number of rows removed, 0 when no row has that id.
     */
    public int delete(int id) {
        return database.delete(tableName, "id =?",
                new String[]{id + ""});
    }

    /**
     * Closes the trip. Every row whose is_closed is 1 gets the same end point, end time, distance
     * and end address, and is_closed becomes 0, so afterwards getRunningTrip finds no row. No id
     * is used, so the result is the number of rows that were running. Start fields, purpose and
     * mode keep their saved values.
     */
    public long update(TripModel tripModel) {
        long rowUpdated = 0;
        database.beginTransaction();
        ContentValues contentValues = new ContentValues();

        contentValues.put("end_lat", tripModel.end_lat);
        contentValues.put("end_lng", tripModel.end_lng);
        contentValues.put("end_time", tripModel.end_time);
        contentValues.put("distance", tripModel.distance);
        contentValues.put("is_closed", 0);
        contentValues.put("end_add", tripModel.end_add);

        Log.e("", "address end : " + tripModel.end_add);

        rowUpdated = database.update(tableName, contentValues, "is_closed = ?", new String[]{1 + ""});
        if (rowUpdated != -1) {
            Log.d("Update Task Master", "*********************************************successful");
        } else {
            Log.d("Update Task Master", "*********************************************unsuccessfull");
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        return rowUpdated;
    }


    /**
     * Returns a single model even when several rows are running: the loop fills the same object,
     * so the last row the cursor yields wins. With no running row, the model comes back exactly as
     * constructed. End coordinates, end time, distance, purpose and mode are not read.
     */
    public TripModel getRunningTrip() {
        Cursor cursor = null;
        TripModel newTripModel = new TripModel();

        try {
            cursor = database.query(tableName, new String[]{"id",
                    "start_lat", "start_lng", "start_time", "userId", "is_closed",
                    "start_add", "end_add", "trip_id", "google_dis", "local_id"}, "is_closed=1", null, null, null, null);

            while (cursor.moveToNext()) {
                newTripModel.id = cursor.getInt(0);
                newTripModel.start_lat = cursor.getString(1);
                newTripModel.start_lng = cursor.getString(2);
                newTripModel.start_time = cursor.getString(3);
                newTripModel.userId = cursor.getString(4);
                newTripModel.is_closed = cursor.getInt(5);
                newTripModel.start_add = cursor.getString(6);
                newTripModel.end_add = cursor.getString(7);
                newTripModel.tripID = cursor.getString(8);
                newTripModel.googleDistance = cursor.getString(9);
                newTripModel.local_id = cursor.getString(10);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            cursor.close();
        }
        return newTripModel;
    }


    /**
     * Returns the table's total row count, so 0 means the table is empty. The projection has no
     * effect on the count.
     */
    public int checkIftableEmpty() {
        Cursor cursor = null;

        try {
            cursor = database.query(tableName, new String[]{"id",
                    "start_lat", "start_lng", "start_time", "userId", "is_closed"}, null, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor.getCount();
    }

    /**
     * Returns every trip whose stored month/year string equals currentMonth, e.g. "3/2026". The
     * list is empty when none match or the query throws.
     */
    public ArrayList<TripModel> getTrips(String currentMonth) {
        Cursor cursor = null;
        TripModel newTripModel;
        ArrayList<TripModel> allTrips = new ArrayList<TripModel>();

        try {
            // The getters below read by index, so this column list and their order must change
            // together; for example, index 9 is is_closed.
            cursor = database.query(tableName, new String[]{"id",
                            "start_lat", "start_lng", "end_lat", "end_lng", "start_time", "end_time", "userId", "distance",
                            "is_closed", "start_add", "end_add", "trip_id", "google_dis", "local_id", "purpose", "modeTypeName"},
                    "current_month=?", new String[]{currentMonth}, null, null, null);

            while (cursor.moveToNext()) {
                newTripModel = new TripModel();
                newTripModel.id = cursor.getInt(0);
                newTripModel.start_lat = cursor.getString(1);
                newTripModel.start_lng = cursor.getString(2);
                newTripModel.end_lat = cursor.getString(3);
                newTripModel.end_lng = cursor.getString(4);
                newTripModel.start_time = cursor.getString(5);
                newTripModel.end_time = cursor.getString(6);
                newTripModel.userId = cursor.getString(7);
                newTripModel.distance = cursor.getString(8);
                newTripModel.is_closed = cursor.getInt(9);
                newTripModel.start_add = cursor.getString(10);
                newTripModel.end_add = cursor.getString(11);
                newTripModel.tripID = cursor.getString(12);
                newTripModel.googleDistance = cursor.getString(13);
                newTripModel.local_id = cursor.getString(14);
                newTripModel.purpose = cursor.getString(15);
                newTripModel.modeTypeName = cursor.getString(16);
                allTrips.add(newTripModel);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return allTrips;
    }

    /**
     * The value is compared with local_id, and save passes tripModel.local_id here. It is bound
     * through the placeholder. Any matching row gives true; no match or a query error gives false.
     */
    public boolean checkIfTripAlreadyExits(String trip_id) {
        Cursor cursor = null;
        String strSQL = "select * from " + tableName + " where local_id=?";

        try {
            cursor = database.rawQuery(strSQL, new String[]{trip_id});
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
        return false;
    }


}
