/*
 * Stores and reads task expense rows in the Expense table through the database handle inherited
 * from TeamWorksDBDAO. save writes one expense together with a member flag and a type supplied by
 * the caller. getExpenseDataFromTaskId reads expenses back by task and that same flag. The three
 * delete methods remove rows by row id, chat id or task id.
 */
package com.dratatia.superteam.task.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratatia.superteam.DB.TeamWorksDBDAO;
import com.dratatia.superteam.task.model.Expense;

import java.util.ArrayList;

public class ExpenceDAO extends TeamWorksDBDAO {
	public ExpenceDAO(Context ctx) {
		super(ctx);
	}

	/**
	 * Wraps the single insert in a transaction and returns the new row id, or -1 when the insert
	 * fails. The model's expenseDate goes to the expDate column and taskID goes to taskId.
	 */
	public long save(Expense dataObj, String isMem, String type) {
		database.beginTransaction();
		ContentValues cv = new ContentValues();
		cv.put("expenseId", dataObj.expenseId);
		cv.put("taskId", dataObj.taskID);
		cv.put("taskChatID", dataObj.taskChatID);
		cv.put("expenseAmount", dataObj.expenseAmount);
		cv.put("createdOn", dataObj.createdOn);
		cv.put("lastModifiedBy", dataObj.lastModifiedBy);
		cv.put("expDate", dataObj.expenseDate);
		cv.put("expenseDetail", dataObj.expenseDetail);
		cv.put("isMember", isMem);
		cv.put("type", type);
		long result = -1;

		result = database.insert("Expense", null, cv);

		if (result != -1) {
			Log.d("Insert Task Expense",
					"*********************************************successfull");
		} else {
			Log.d("Insert Task Expense",
					"*********************************************unsuccessfull");
		}
		database.setTransactionSuccessful();
		database.endTransaction();
		return result;
	}

	public ArrayList<Expense> getExpenseDataFromTaskId(int taskId,
			String isMember) {

		Cursor cursor = null;
		ArrayList<Expense> dataList = new ArrayList<Expense>();

		try {
			// For taskId 7 and isMember "1" the filter is "taskId=7 And isMember=?" with "1"
			// bound. Only amount, creation time, date and detail are filled in, and an empty list
			// comes back on no match or on error.
			cursor = database.query("Expense", new String[] { "expenseAmount",
					"createdOn", "expDate", "expenseDetail" }, "taskId="
					+ taskId + " And isMember=?",
					new String[] { String.valueOf(isMember) }, null,
					null, null);
			while (cursor.moveToNext()) {
				Expense obj = new Expense();
				obj.expenseAmount = cursor.getDouble(0);
				obj.createdOn = cursor.getString(1);
				obj.expenseDate = cursor.getString(2);
				obj.expenseDetail = cursor.getString(3);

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

	public int delete(int id) {
		return database.delete("Expense", "id =?", new String[] { id + "" });
	}

	public int deleteFromChatID(String id) {
		return database.delete("Expense", "taskChatID=?", new String[] { id });

	}

	public int deleteFromTaskID(int id) {
		return database.delete("Expense", "taskId =?",
				new String[] { id + "" });
	}

}
