/*
 * Reads and writes rows of the alerts table through the database handle inherited from
 * TeamWorksDBDAO, matching rows by their Id column. save always writes a "Work Update" row, which
 * deleteTaskUpdate removes by that same type, while delete clears rows of every type for an Id.
 */
package com.dratatia.superteam.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dratatia.superteam.util.Constant;

import java.util.ArrayList;

public class AlertDAO extends TeamWorksDBDAO {

	public AlertDAO(Context context) {
		super(context);
	}

	// Select all pk values from AlertsTable
	public ArrayList<Integer> getPKListFromAlertTable() {
		ArrayList<Integer> listPk = new ArrayList<Integer>();
		Cursor cursor = null;
		try {
			cursor = database.query(Constant.AlertsTable, new String[] { "pk" }, null, null, null, null, null);
			// An empty result skips the do-while, which would otherwise read from an empty cursor;
			// a query failure is printed and an empty or partial list is returned.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					int colPkCount = cursor.getInt(0);
					listPk.add(colPkCount);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return listPk;
	}

	// Count rows in AlertsTable with the given Id
	public int getCountForTaskFromIdTable(int id) {
		Cursor cursor = null;
		int count = 0;
		try {

			cursor = database.query(Constant.AlertsTable, new String[] { "pk" }, "Id=" + id, null, null, null, null);

			// Returns 0 if the query throws, since count keeps its initial value.
			count = cursor.getCount();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return count;
	}

	public long save(String tasKId) {
		ContentValues initialValues = new ContentValues();

		initialValues.put("Id", tasKId);
		initialValues.put("Type", "Work Update");
		initialValues.put("Description", "Work Item Updated");

		// The result is the new row id, or -1 when the insert fails.
		return database.insert(Constant.AlertsTable, null, initialValues);
	}

	public void delete(int pK) {
		database.delete(Constant.AlertsTable, "Id=?", new String[] { pK + "" });
	}

	public void deleteTaskUpdate(int pK) {
		database.delete(Constant.AlertsTable, "Id=? AND Type=?", new String[] { pK + "", "Work Update" });
	}

}
