package com.dratatia.superteam.task.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dratatia.superteam.DB.TeamWorksDBDAO;
import com.dratatia.superteam.util.SQLiteHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * DAO over task_chat: the updates of a task (comments, queries, check-ins ...) as the server
 * sends them as <Chat> objects {taskChatID, taskID, userID, userName, picture, message,
 * messageType, updateType, filePath, createdTime, checkinCheckoutID, checkinCheckoutStatusID,
 * lattitude, longitude}. A chat is keyed by taskChatID, so saving it again replaces the stored row.
 */
public class TaskChatDAO extends TeamWorksDBDAO {

		public TaskChatDAO(Context context) {
		super(context);
	}

	/** Saves one chat of an open task. */
	public long save(JSONObject chat, Context context, String isMember) {
		return save(chat, isMember, "");
	}

	public void save(JSONArray chats, Context context, String isMember) {
		save(chats, context, isMember, "");
	}

	/** Saves chats with a list type ("close" for archived tasks, which TaskDAO clears by type). */
	public void save(JSONArray chats, Context context, String isMember, String type) {
		if (chats == null) {
			return;
		}
		for (int i = 0; i < chats.length(); i++) {
			JSONObject chat = chats.optJSONObject(i);
			if (chat != null) {
				save(chat, isMember, type);
			}
		}
	}

	/** As save(JSONArray, ...), in one transaction. A null array (no taskChats) does nothing. */
	public void saveWithTransaction(JSONArray chats, Context context, String isMember) {
		if (chats == null) {
			return;
		}
		database.beginTransaction();
		try {
			save(chats, context, isMember, "");
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public int deleteFromTaskID(int taskID) {
		return database.delete(SQLiteHelper.TABLE_TASK_CHAT, "taskid=?", new String[]{String.valueOf(taskID)});
	}

	/** The chats of one task, oldest first, as they were received. */
	public ArrayList<JSONObject> getChats(int taskID) {
		ArrayList<JSONObject> list = new ArrayList<>();
		Cursor cursor = database.query(SQLiteHelper.TABLE_TASK_CHAT, new String[]{"json"},
				"taskid=?", new String[]{String.valueOf(taskID)}, null, null, "createdTime, taskChatID");
		try {
			while (cursor.moveToNext()) {
				list.add(new JSONObject(cursor.getString(0)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return list;
	}

	private long save(JSONObject chat, String isMember, String type) {
		ContentValues values = new ContentValues();
		values.put("taskChatID", chat.optInt("taskChatID"));
		values.put("taskid", chat.optInt("taskID"));
		values.put("userid", chat.optInt("userID"));
		values.put("username", chat.optString("userName"));
		values.put("picture", chat.optString("picture"));
		values.put("message", chat.optString("message"));
		values.put("messageType", chat.optString("messageType"));
		values.put("updateType", chat.optString("updateType"));
		values.put("filePath", chat.optString("filePath"));
		values.put("createdTime", chat.optString("createdTime"));
		values.put("checkinCheckoutID", chat.optInt("checkinCheckoutID"));
		values.put("checkinCheckoutStatusID", chat.optInt("checkinCheckoutStatusID"));
		values.put("lattitude", chat.optString("lattitude"));
		values.put("longitude", chat.optString("longitude"));
		values.put("json", chat.toString());
		values.put("isMember", isMember);
		values.put("type", type);
		database.delete(SQLiteHelper.TABLE_TASK_CHAT, "taskChatID=?", new String[]{String.valueOf(chat.optInt("taskChatID"))});
		return database.insert(SQLiteHelper.TABLE_TASK_CHAT, null, values);
	}
}
