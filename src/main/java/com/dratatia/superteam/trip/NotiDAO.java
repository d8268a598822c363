/*
 * Saves, deletes and reads notification rows in the push_noty table, using the database handle
 * inherited from TeamWorksDBDAO. Each row holds a message, a datetime string and an activity
 * string, and the id column is filled by the database rather than taken from the model. NotiModel
 * objects go in through save and come back from getNotifications, while delete and deleteAll
 * remove rows by id or all at once.
 */
package com.dratatia.superteam.trip;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratatia.superteam.DB.TeamWorksDBDAO;

import java.util.ArrayList;
import java.util.Calendar;

public class NotiDAO extends TeamWorksDBDAO {
    /**
     * Table that every method here uses; it must have id, message, datetime and activity columns.
     */
    String tableName = "push_noty";
    public NotiDAO(Context context) {
        super(context);
    }

    /**
     * Writes only message, datetime and activity, so model.id is ignored; the returned row id is
     * -1 when the insert fails, which is the case the log branch below checks.
     */
    public long save(NotiModel model) {
        ContentValues values = new ContentValues();
        Calendar accountDate = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        int monthCurrent = c.get(Calendar.MONTH);
        values.put("message", model.message);
        values.put("datetime", model.datetime);
        values.put("activity", model.activity);
        long id = database.insert(tableName, null, values);
        if (id != -1)
            Log.d("Insert Trip Master", "*********************************************successfull");
        else
            Log.d("Insert Trip Master", "*********************************************unsuccessfull");
        return id;
    }

    public int delete(int id) {
        // The id is bound as a string argument; the result is the number of rows removed, 0 when
        // no row had that id.
        return database.delete(tableName, "id =?", new String[]{id + ""});
    }

    public int deleteAll() {
        Log.d("", "************* All Holidays has been deleted ");
        // A null where clause matches every row, so the table is emptied and the count of removed
        // rows is returned.
        return database.delete(tableName, null, null);
    }
    public ArrayList<NotiModel> getNotifications() {
        ArrayList<NotiModel> notiModels = new ArrayList<>();
        Cursor cursor = null;
        try {
            // No selection or ordering is given, so all rows come back in the database's own
            // order; the column indexes 0 to 3 below follow this projection array.
            cursor = database.query(tableName, new String[]{"id", "message", "datetime",
                    "activity"}, null, null, null, null, null);
            while (cursor.moveToNext()) {
                NotiModel notiModel = new NotiModel();
                notiModel.id = cursor.getInt(0);
                notiModel.message = cursor.getString(1);
                notiModel.datetime = cursor.getString(2);
                notiModel.activity = cursor.getString(3);
                notiModels.add(notiModel);
            }
        } catch (Exception e) {
            // A failure while reading is only printed, so the caller gets the rows read so far,
            // possibly an empty list.
            e.printStackTrace();
        } finally {
            // The cursor is null only if query itself threw; closing it in finally frees it after
            // an exception too.
            if (cursor != null) {
                cursor.close();
            }
        }
        return notiModels;
    }
}
