/*
 * Persists notifications in the table named by Constant.NotificationTable and answers lookups on
 * it. One save copies a NotificationInfo field by field. The other maps a JSON array of server
 * entries into rows inside one transaction, stamping each row with the user id read from shared
 * preferences. getCountFromTRIdAndType and isNotificationExits both match on transaction id plus
 * type, and getNotifications lists every row.
 */
package com.dratatia.superteam.task.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratatia.superteam.DB.TeamWorksDBDAO;
import com.dratatia.superteam.dataObjs.NotificationInfo;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationssDAO extends TeamWorksDBDAO {

	public NotificationssDAO(Context ctx) {
		super(ctx);
	}

	/**
	 * Every value is turned into text with + "", so a null getter result is stored as the string
	 * "null". Returns the new row id, -1 if the insert fails, or 0 if an exception stops it first.
	 */
	public long save(NotificationInfo dataObj) {
		long result = 0;
		try {

			ContentValues cv = new ContentValues();

			cv.put(NotificationInfo.ID, dataObj.getId() + "");
			cv.put(NotificationInfo.TITLE, dataObj.getTitle() + "");
			cv.put(NotificationInfo.DESCRIPTION, dataObj.getDescription() + "");
			cv.put(NotificationInfo.IMAGE_URL, dataObj.getImage_Url() + "");
			cv.put(NotificationInfo.TYPE, dataObj.getType() + "");
			cv.put(NotificationInfo.TIME, dataObj.getTime() + "");
			cv.put(NotificationInfo.USER_ID, dataObj.getUser_Id() + "");
			cv.put(NotificationInfo.EXTRA, dataObj.getExtra() + "");
			cv.put(NotificationInfo.TRANSACTION_ID,
					dataObj.getTransactionID() + "");

			result = database.insert(Constant.NotificationTable, null, cv);
			if (result != -1) {
				Log.d("Insert Notification",
						"*********************************************successfull");
			} else {
				Log.d("Insert Notification",
						"*********************************************unsuccessfull");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public int getCountFromTRIdAndType(String trId, int type) {
		Cursor cursor = null;
		int count = 0;
		try {
			// The transaction id is bound as an argument while the int type is spliced into the
			// text. For example, trId "abc" with type 2 gives "TransactionID=? AND Type=2".
			// Returns 0 on error.
			cursor = database.query(Constant.NotificationTable,
					new String[] { "ID" }, "TransactionID=? AND "
							+ "Type=" + type,
					new String[] { String.valueOf(trId) }, null, null, null);
			count = cursor.getCount();

		} catch (Exception exp) {

			exp.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return count;
	}

	public ArrayList<NotificationInfo> getNotifications() {

		Cursor cursor = null;
		ArrayList<NotificationInfo> dataList = new ArrayList<NotificationInfo>();

		try {
			// Reads all rows ordered ascending by the TIME column and fills in only title,
			// description, time and image url.
			cursor = database.query(Constant.NotificationTable, new String[] {
					NotificationInfo.TITLE, NotificationInfo.DESCRIPTION,
					NotificationInfo.TIME, NotificationInfo.IMAGE_URL }, null,
					null, null, null, NotificationInfo.TIME);
			while (cursor.moveToNext()) {
				NotificationInfo obj = new NotificationInfo();

				obj.setTitle(cursor.getString(0));

				obj.setDescription(cursor.getString(1));
				obj.setTime(cursor.getString(2));

				obj.setImage_Url(cursor.getString(3));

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

	/**
	 * Returns true when at least one row has the given transaction id and type, and false on no
	 * match or on any exception.
	 */
	public boolean isNotificationExits(String TransactionID, int Type) {
		Cursor cursor = null;
		try {
			String query = "select * from " + Constant.NotificationTable
					+ " where " + NotificationInfo.TRANSACTION_ID + "=?"
					+ " AND " + NotificationInfo.TYPE
					+ "=" + Type;
			cursor = database.rawQuery(query,
					new String[] { String.valueOf(TransactionID) });

			if (cursor != null && cursor.getCount() > 0) {
				cursor.close();
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();

		}
		return false;
	}

	/**
	 * All inserts share one transaction. If any entry throws, for instance one without a "data"
	 * object, setTransactionSuccessful is skipped and endTransaction rolls back every row of the
	 * batch. The returned value is the last insert's result, or 0 for an empty array.
	 */
	public long save(JSONArray notificationArray, Context context) {
		database.beginTransaction();
		long result = 0;
		try {

			for (int i = 0; i < notificationArray.length(); i++) {

				ContentValues cv = new ContentValues();
				JSONObject job = notificationArray.getJSONObject(i);
				cv.put(NotificationInfo.ID, job.getJSONObject("data")
						.optString("ID") + "");
				// optString yields "" for a missing key, so first name "A" and last name "B" give
				// "A B", and both missing give a single space.
				cv.put(NotificationInfo.TITLE,
						job.getJSONObject("data").optString("FirstName") + ""
								+ " "
								+ job.getJSONObject("data").optString(
										"LastName"));

				cv.put(NotificationInfo.DESCRIPTION, job.optString("message")
						+ "");
				cv.put(NotificationInfo.IMAGE_URL,
						job.getJSONObject("data").optString("Picture") + "");
				cv.put(NotificationInfo.TYPE, job.optString("Type") + "");
				cv.put(NotificationInfo.TIME, job.optString("LastModified")
						+ "");
				cv.put(NotificationInfo.USER_ID,
						Util.ReadSharePrefrence(context, "user_id")
								+ "");
				cv.put(NotificationInfo.TRANSACTION_ID,
						job.optString("TransactionID") + "");
				// Stores the whole data object as its JSON text.
				cv.put(NotificationInfo.EXTRA,
						job.getJSONObject("data") + "");

				result = database.insert(Constant.NotificationTable, null, cv);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}

		return result;
	}

}
