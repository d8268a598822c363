/*
 * Keeps task file attachments in the task_attachment table, each row holding a task id, a file
 * path and an uploaded marker. Rows are added with save, listed per task, rewritten by row id in
 * update, and removed per task with delete.
 */
package com.dratatia.superteam.task.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratatia.superteam.DB.TeamWorksDBDAO;
import com.dratatia.superteam.task.model.TaskAttachment;

import java.util.ArrayList;

public class TaskAttachmentDAO extends TeamWorksDBDAO {

	public TaskAttachmentDAO(Context ctx) {
		super(ctx);
	}

	/**
	 * Returns the new row id, or -1 when the insert fails.
	 */
	public long save(TaskAttachment dataObj) {
		ContentValues cv = new ContentValues();
		cv.put("taskid", dataObj.taskid);
		cv.put("path", dataObj.path);
		cv.put("uploaded", dataObj.uploaded);

		long result = -1;

		result = database.insert("task_attachment", null, cv);

		if (result != -1) {
			Log.d("Insert Task Attachment",
					"*********************************************successfull");
		} else {
			Log.d("Insert Task Attachment",
					"*********************************************unsuccessfull");
		}

		return result;
	}

	public ArrayList<TaskAttachment> getTaskAttachmentList(String taskId) {

		Cursor cursor = null;
		ArrayList<TaskAttachment> dataList = new ArrayList<TaskAttachment>();

		try {
			// The task id is spliced into the filter text, so "12" gives "taskid=12". Returns an
			// empty list on no match or on error.
			cursor = database.query("task_attachment", new String[] { "id",
					"taskid", "path", "uploaded" }, "taskid=" + taskId, null,
					null, null, null);
			while (cursor.moveToNext()) {
				TaskAttachment obj = new TaskAttachment();
				obj.id = cursor.getInt(0);
				obj.taskid = cursor.getLong(1);
				obj.path = cursor.getString(2);
				obj.uploaded = cursor.getString(3);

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
	 * Overwrites the task id, path and uploaded flag of the row whose id matches dataObj.id. The
	 * result is the number of rows changed, which is 0 when no row has that id.
	 */
	public long update(TaskAttachment dataObj) {
		ContentValues cv = new ContentValues();
		cv.put("taskid", dataObj.taskid);
		cv.put("path", dataObj.path);
		cv.put("uploaded", dataObj.uploaded);

		long result = -1;

		result = database.update("task_attachment", cv, "id = ?",
				new String[] { dataObj.id + "" });

		if (result != -1) {
			Log.d("Update Task Attachment",
					"*********************************************successfull");
		} else {
			Log.d("Update Task Attachment",
					"*********************************************unsuccessfull");
		}

		return result;
	}

	// Deletes every attachment of the given task, not a single row by id.
	public int delete(int id) {
		return database.delete("task_attachment", "taskid =?",
				new String[] { id + "" });
	}
}
