/*
 * Stores and reads the tasks a given task depends on, one row per dependency in the dependant_task
 * table. saveWithArray writes id and name pairs from two parallel JSON arrays for one task in a
 * single transaction. getDependantTaskFromTaskId reads those rows back as DependantTask objects,
 * and deleteFromTaskID clears a task's rows.
 */
package com.dratatia.superteam.task.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratatia.superteam.DB.TeamWorksDBDAO;
import com.dratatia.superteam.task.model.DependantTask;

import java.util.ArrayList;

import org.json.JSONArray;

public class DependantTaskDAO extends TeamWorksDBDAO {

	public DependantTaskDAO(Context mContext) {
		super(mContext);
	}

	/**
	 * Pairs dependantTaskId[i] with dependentTaskName[i] by index. A name array shorter than the
	 * id array gives "" for the missing names, and an id that is missing or not a number is stored
	 * as 0. Nothing is inserted when either array is null or the id array is empty, and 0 is then
	 * returned; otherwise the row id of the last insert is returned.
	 */
	public long saveWithArray(JSONArray dependantTaskId, JSONArray dependentTaskName, String isMember, String taskId) {
		ContentValues values = new ContentValues();
		long rC = 0;
		try {
			database.beginTransaction();
			if(dependantTaskId != null && dependentTaskName != null && dependantTaskId.length() > 0){
				for (int i = 0; i < dependantTaskId.length(); i++) {

					// One ContentValues is reused; each put replaces the previous row's value, so
					// every row gets all four columns afresh.
					values.put("taskid", taskId);
					values.put("dependanttaskid", dependantTaskId.optInt(i));
					values.put("dependenttaskname", dependentTaskName.optString(i));
					values.put("isMember", isMember);

					rC = database.insert("dependant_task", null, values);
				}
			}
		
			
			// If any insert throws, this call is skipped and endTransaction rolls back every row
			// written by this call.
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
		if (rC != -1)
			Log.d("Insert Dependant Task", "*********************************************successfull");
		else
			Log.d("Insert Dependant Task", "*********************************************unsuccessfull");

		return rC;
	}

	public int deleteFromTaskID(int taskId) {
		return database.delete("dependant_task", "taskid" + " =?", new String[] { taskId + "" });

	}

	public ArrayList<DependantTask> getDependantTaskFromTaskId(int taskId) {
		ArrayList<DependantTask> dependantTasks = new ArrayList<DependantTask>();

		Cursor c = null;

		try {

			// Rows come back in no set order, since no ORDER BY is given; an exception part way
			// through returns the rows read so far.
			c = database.query("dependant_task", new String[] { "id", "taskid", "dependanttaskid", "dependenttaskname", "isMember" }, "taskid" + "=" + taskId, null, null, null, null);

			while (c.moveToNext()) {
				DependantTask dependantTask = new DependantTask();
				dependantTask.id = c.getInt(0);
				dependantTask.taskId = c.getInt(1);
				dependantTask.dependantTaskId = c.getInt(2);
				dependantTask.dependantTaskName = c.getString(3);
				dependantTask.isMember = c.getString(4);
				
				dependantTasks.add(dependantTask);
				
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return dependantTasks;
	}
}
