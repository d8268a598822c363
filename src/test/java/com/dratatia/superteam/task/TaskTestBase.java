package com.dratatia.superteam.task;

import android.database.Cursor;
import android.view.View;

import com.dratatia.superteam.AppTestBase;
import com.dratatia.superteam.server.Json;
import com.dratatia.superteam.task.database.TaskDAO;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the task tests: seed tasks into the local store, read tables, click and read toasts. */
public abstract class TaskTestBase extends AppTestBase {

	/** The server's task as JSON. */
	JsonObject serverTask(int taskId) {
		return server.state().find("tasks", "taskID", String.valueOf(taskId));
	}

	/** Stores server tasks locally the way the list calls do (member: task_master_member). */
	void storeTasks(boolean member, int... taskIds) throws Exception {
		JSONArray array = new JSONArray();
		for (int id : taskIds) {
			array.put(new JSONObject(Json.GSON.toJson(serverTask(id))));
		}
		new TaskDAO(app()).save(array, member ? "true" : "false", app());
	}

	/** Count of rows of a local table matching where (with args). */
	static int count(String table, String where, String... args) {
		Cursor c = new TaskDAO(app()).getDB().query(table, null, where, args, null, null, null);
		try {
			return c.getCount();
		} finally {
			c.close();
		}
	}

	/** The server chats of a task. */
	List<JsonObject> serverChats(int taskId) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : server.state().section("taskChats")) {
			if (Json.num(e.getAsJsonObject(), "taskID", 0) == taskId) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	/**
	 * Clicks the view, then idles the main looper: ButterKnife's debouncing listener drops a click
	 * until the previous one's re-enable has run on the looper.
	 */
	static void click(View view) {
		view.performClick();
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
