package com.dratatia.superteam.task.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dratatia.superteam.DB.TeamWorksDBDAO;
import com.dratatia.superteam.task.model.TaskMember;
import com.dratatia.superteam.util.SQLiteHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * DAO over task_member (SQLiteHelper.TABLE_TASK_MEMBER): the assignees, CC users and customers/vendors of each task, told apart by
 * membertype.
 */
public class TaskMemberDAO extends TeamWorksDBDAO {

		public TaskMemberDAO(Context context) {
		super(context);
	}

	public long save(TaskMember member) {
		ContentValues values = new ContentValues();
		values.put("taskid", member.TaskID);
		values.put("userid", member.userID);
		values.put("membertype", member.memberType);
		values.put("username", member.userName);
		values.put("active", member.active ? "true" : "false");
		values.put("contact_num", member.contact_num);
		return database.insert(SQLiteHelper.TABLE_TASK_MEMBER, null, values);
	}

	/** Saves users {userId, firstName, lastName} of one task under the given member type. */
	public void saveWithArrayForAssin(JSONArray array, String memberType, String taskID) {
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			TaskMember member = new TaskMember();
			member.TaskID = Integer.parseInt(taskID);
			member.userID = obj.optInt("userId");
			member.memberType = memberType;
			member.userName = obj.optString("firstName") + " " + obj.optString("lastName");
			save(member);
		}
	}

	/** Saves a task's taskCustVend entries; each carries its own taskID and custVendType. */
	public void saveWithArrayForCustVend(JSONArray array) {
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			TaskMember member = new TaskMember();
			member.TaskID = obj.optInt("taskID");
			member.userID = obj.optInt("custVendorID");
			member.userName = obj.optString("name");
			member.memberType = obj.optString("custVendType");
			member.active = obj.optBoolean("active");
			member.contact_num = obj.optString("contact_num");
			save(member);
		}
	}

	public int deleteFromTaskID(int taskID) {
		return database.delete(SQLiteHelper.TABLE_TASK_MEMBER, "taskid=?", new String[]{String.valueOf(taskID)});
	}

	public ArrayList<TaskMember> getTaskMemberDataByTaskId(int taskID) {
		return query("taskid=?", new String[]{String.valueOf(taskID)});
	}

	public ArrayList<TaskMember> getTaskMemberDataByTaskIdAndMemberType(int taskID, String memberType) {
		return query("taskid=? AND membertype=?", new String[]{String.valueOf(taskID), memberType});
	}

	/** The customer ("U") of a task, 0 when it has none or it is "Others". */
	public int getTaskCustomerID(String taskID) {
		ArrayList<TaskMember> list = query("taskid=? AND membertype=?", new String[]{taskID, "U"});
		return list.isEmpty() ? 0 : list.get(0).userID;
	}

	private ArrayList<TaskMember> query(String where, String[] args) {
		ArrayList<TaskMember> list = new ArrayList<>();
		Cursor cursor = database.query(SQLiteHelper.TABLE_TASK_MEMBER, new String[]{"taskid", "userid", "membertype", "username", "active", "contact_num"},
				where, args, null, null, "id");
		try {
			while (cursor.moveToNext()) {
				TaskMember member = new TaskMember();
				member.TaskID = cursor.getInt(0);
				member.userID = cursor.getInt(1);
				member.memberType = cursor.getString(2);
				member.userName = cursor.getString(3);
				member.active = Boolean.parseBoolean(cursor.getString(4));
				member.contact_num = cursor.getString(5);
				list.add(member);
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
