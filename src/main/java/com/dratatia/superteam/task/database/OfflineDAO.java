/*
 * Queues work made while offline in three tables so it can be sent later and cleared once done.
 * Generic work rows go to OfflineWork.OFFLINETABLE, and leave and attendance requests are read
 * from Constant.OfflineDataLeaveAttendance. Location points go to
 * User_Location.tableUser_Location_Offline. Each getter returns every row of its table with no
 * filter or order. Each table has its own delete keyed by a different column, so the value a
 * caller passes must come from the matching field of the Offline read back.
 */
package com.dratatia.superteam.task.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratatia.superteam.DB.TeamWorksDBDAO;
import com.dratatia.superteam.dataObjs.OfflineWork;
import com.dratatia.superteam.dataObjs.User_Location;
import com.dratatia.superteam.task.model.Offline;
import com.dratatia.superteam.util.Constant;

import java.util.ArrayList;

public class OfflineDAO extends TeamWorksDBDAO {

	public OfflineDAO(Context ctx) {
		super(ctx);
	}

	/**
	 * Returns the new row id, or -1 when the insert fails. The id column is not set here and is
	 * read back by getOfflineWorkData.
	 */
	public long save(Offline dataObj) {
		ContentValues cv = new ContentValues();
		cv.put(OfflineWork.TOSEND, dataObj.toSend);
		cv.put(OfflineWork.LOCAL, dataObj.local);
		cv.put(OfflineWork.PATH, dataObj.path);
		cv.put(OfflineWork.URL, dataObj.url);
		cv.put(OfflineWork.LOCALID, dataObj.localID);

		long result = -1;

		result = database.insert(OfflineWork.OFFLINETABLE, null, cv);

		if (result != -1) {
			Log.d("Insert in Offline",
					"*********************************************successfull");
		} else {
			Log.d("Insert in Offline",
					"*********************************************unsuccessfull");
		}

		return result;
	}

	public ArrayList<Offline> getOfflineWorkData() {

		Cursor cursor = null;
		ArrayList<Offline> dataList = new ArrayList<Offline>();

		try {
			// Fills in only the work fields of each Offline object, so the leave and location
			// fields stay at their defaults. Returns an empty list when there are no rows or on
			// error.
			cursor = database.query(OfflineWork.OFFLINETABLE, new String[] {
					"id", "toSend", "local", "path", "url", "localID" }, null,
					null, null, null, null);
			while (cursor.moveToNext()) {
				Offline obj = new Offline();
				obj.id = cursor.getInt(0);
				obj.toSend = cursor.getString(1);
				obj.local = cursor.getString(2);
				obj.path = cursor.getString(3);
				obj.url = cursor.getString(4);
				obj.localID = cursor.getString(5);

				dataList.add(obj);
			}
		} catch (Exception exp) {

			exp.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return dataList;
	}

	public ArrayList<Offline> getLeaveAttendanseOffline() {

		Cursor cursor = null;
		ArrayList<Offline> dataList = new ArrayList<Offline>();

		try {
			// Maps rows to method_type, action_name and jsondata, with id kept as the key
			// deleteFromLeaveAttendance expects.
			cursor = database.query(Constant.OfflineDataLeaveAttendance,
					new String[] { "id", "method_type", "action_name",
							"jsondata" }, null, null, null, null, null);
			while (cursor.moveToNext()) {
				Offline obj = new Offline();
				obj.id = cursor.getInt(0);
				obj.method_type = cursor.getString(1);
				obj.action_name = cursor.getString(2);
				obj.jsondata = cursor.getString(3);

				dataList.add(obj);
			}
		} catch (Exception exp) {

			exp.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return dataList;
	}

	public ArrayList<Offline> getUpdateLocationOfflineData() {

		Cursor cursor = null;
		ArrayList<Offline> dataList = new ArrayList<Offline>();

		try {
			// Location rows are keyed by pk, not id, and that pk is what deleteFromOfflineLocation
			// expects. Every value, including the coordinates and the GPS and mock flags, is read
			// as a string.
			cursor = database.query(User_Location.tableUser_Location_Offline,
					new String[] { "pk", "User_ID", "DateTime", "Location",
							"Latitude", "Longitude", "isGPSOn",
							"isMockLocation" }, null, null, null, null, null);
			while (cursor.moveToNext()) {
				Offline obj = new Offline();
				obj.pk = cursor.getInt(0);
				obj.User_ID = cursor.getString(1);
				obj.DateTime = cursor.getString(2);
				obj.Location = cursor.getString(3);

				obj.Latitude = cursor.getString(4);
				obj.Longitude = cursor.getString(5);
				obj.isGPSOn = cursor.getString(6);
				obj.isMockLocation = cursor.getString(7);

				dataList.add(obj);
			}
		} catch (Exception exp) {

			exp.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return dataList;
	}

	/** Keeps a location point taken offline for SyncService to replay. */
	public long saveOfflineLocation(Offline dataObj) {
		ContentValues cv = new ContentValues();
		cv.put(User_Location.USER_ID, dataObj.User_ID);
		cv.put(User_Location.DATE_TIME, dataObj.DateTime);
		cv.put(User_Location.LOCATION, dataObj.Location);
		cv.put(User_Location.LATITUDE, dataObj.Latitude);
		cv.put(User_Location.LONGITUDE, dataObj.Longitude);
		cv.put(User_Location.isGPSOn, dataObj.isGPSOn);
		cv.put(User_Location.isMockLocation, dataObj.isMockLocation);
		// Returns the row id from insert, or -1 on failure.
		return database.insert(User_Location.tableUser_Location_Offline, null, cv);
	}

	public int deleteFromOfflineLocation(int id) {
		return database.delete(User_Location.tableUser_Location_Offline, "pk =?",
				new String[] { id + "" });
	}

	public int deleteFromLeaveAttendance(int id) {
		return database.delete(Constant.OfflineDataLeaveAttendance,
				"id =?", new String[] { id + "" });
	}

	/**
	 * Matches the localID column, not id, so the value to pass is a localID rather than the id
	 * read by getOfflineWorkData. The int is sent as the text argument, e.g. 5 becomes "5".
	 * Returns the number of rows deleted.
	 */
	public int deleteOfflineWorkData(int id) {
		return database.delete(OfflineWork.OFFLINETABLE, "localID =?",
				new String[] { id + "" });
	}

}
