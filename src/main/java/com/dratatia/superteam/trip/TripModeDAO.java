/*
 * Keeps the trip modes, each a numeric trip_mode_id and a display name, in the Trip_mode table.
 * Both save methods insert inside a transaction and skip any mode whose id is already stored.
 * getTripModes reads them all back, and delete removes one by id.
 */
package com.dratatia.superteam.trip;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratatia.superteam.DB.TeamWorksDBDAO;

import java.util.ArrayList;
import java.util.List;

public class TripModeDAO extends TeamWorksDBDAO {

    String tableName = "Trip_mode";

    public TripModeDAO(Context context) {
        super(context);
    }

    /**
     * Inserts the whole list in one transaction. The existence check runs inside that transaction,
     * so a mode repeated in the list is inserted only once. Returns the row id of the last insert
     * made, or 0 when every mode was already present. An exception skips setTransactionSuccessful,
     * so endTransaction rolls back every insert from this call.
     */
    public long save(List<TripModel> countryCodesList) {
        long insertRowId = 0;
        try {
            database.beginTransaction();
            for (int index = 0; index < countryCodesList.size(); index++) {

                TripModel tripModel = countryCodesList.get(index);
                ContentValues contentVal = new ContentValues();
                contentVal.put("modeTypeName", tripModel.modeTypeName);
                contentVal.put("trip_mode_id", tripModel.trip_mode_id);
                Log.e("", "========== MOdE tripModel.modeTypeName: " + tripModel.trip_mode_id + " inserted successfully");
                if (!checkIfTaskAlreadyExits(tripModel.trip_mode_id)) {
                    insertRowId = database.insert(tableName, null, contentVal);
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }

        if (insertRowId != -1) {
            Log.d("Insert Country Code", "*********************************************successfull");
        } else {
            Log.d("Insert Country Code", "*********************************************unsuccessfull");
        }

        return insertRowId;
    }


    /**
     * Single-mode form of the list save with the same skip rule. It returns 0 when the id already
     * exists, else the insert result.
     */
    public long save(TripModel tripModel) {
        long insertRowId = 0;
        try {
            database.beginTransaction();

            ContentValues contentVal = new ContentValues();
            contentVal.put("modeTypeName", tripModel.modeTypeName);
            contentVal.put("trip_mode_id", tripModel.trip_mode_id);

            if (!checkIfTaskAlreadyExits(tripModel.trip_mode_id)) {
                insertRowId = database.insert(tableName, null, contentVal);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }

        if (insertRowId != -1) {
            Log.d("Insert Country Code", "*********************************************successfull");
        } else {
            Log.d("Insert Country Code", "*********************************************unsuccessfull");
        }

        return insertRowId;
    }

    public ArrayList<TripModel> getTripModes() {
        Cursor c = null;
        TripModel tripModel;
        ArrayList<TripModel> tripModelArrayList = new ArrayList<>();
        database.beginTransaction();
        try {
            String sql = "SELECT * FROM " + tableName;
            c = database.rawQuery(sql, null);

            // Columns are read by position from SELECT *, so this relies on the table keeping the
            // name second and trip_mode_id third. Each row gives a new model with only those two
            // fields set.
            while (c.moveToNext()) {
                tripModel = new TripModel();
                tripModel.trip_mode_id = c.getInt(2);
                tripModel.modeTypeName = c.getString(1);
                tripModelArrayList.add(tripModel);
            }
            database.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            if (c != null) {
                c.close();
            }
        }
        return tripModelArrayList;
    }

    public boolean checkIfTaskAlreadyExits(long trip_mode_id) {
        Cursor cursor = null;
        // The id is a long, so it is joined into the SQL without quotes or binding. The method
        // returns true when any row has that id, and false when none does or the query throws.
        String strSQL = "select * from " + tableName + " where trip_mode_id=" + trip_mode_id;
        try {
            cursor = database.rawQuery(strSQL, null);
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

    /**
     * Returns the number of rows removed. The key is trip_mode_id, not the row's own id.
     */
    public int delete(int tripModelId) {
        return database.delete(tableName, "trip_mode_id =?",
                new String[]{tripModelId + ""});
    }
}
