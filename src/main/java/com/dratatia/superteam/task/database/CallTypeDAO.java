/*
 * Keeps a list of text entries for each integer type in the task_call_type table. save adds one
 * entry, getCallData returns a type's entries as an array, and the two delete methods remove one
 * type's entries or every row.
 */
package com.dratatia.superteam.task.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratatia.superteam.DB.TeamWorksDBDAO;

public class CallTypeDAO extends TeamWorksDBDAO {

	public CallTypeDAO(Context mContext) {
		super(mContext);
	}

	/**
	 * Returns the new row id, or -1 on failure; nothing stops the same data being stored several
	 * times for one type.
	 */
	public long save(String data, int type) {
		ContentValues values = new ContentValues();

		values.put("data", data);
		values.put("type", type);

		long rC = database.insert("task_call_type", null, values);
		if (rC != -1)
			Log.d("Insert Task Call", "*********************************************successfull");
		else
			Log.d("Insert Task Call", "*********************************************unsuccessfull");
		return rC;
	}

	public String[] getCallData(int type) {
		String[] callData = new String[] {};
		Cursor c = null;

		try {
			c = database.query("task_call_type", new String[] { "data" }, "type" + "=" + type, null, null, null, null);

			// The array is sized from the row count before reading, so each row fills one slot. If
			// the query throws, the empty array set above is returned.
			callData = new String[c.getCount()];
			int i = 0;
			while (c.moveToNext()) {
				callData[i] = c.getString(0);
				i++;

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return callData;
	}

	public int delete(int type) {
		return database.delete("task_call_type", "type" + "=?", new String[] { type + "" });

	}

	public int delete() {
		return database.delete("task_call_type", null, null);

	}
}
