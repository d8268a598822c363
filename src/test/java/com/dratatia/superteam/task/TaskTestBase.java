package com.dratatia.superteam.task;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.dratatia.superteam.AppTestBase;
import com.dratatia.superteam.server.Json;
import com.dratatia.superteam.task.database.TaskDAO;
import com.dratatia.superteam.util.SyncService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;

/** Helpers of the task tests: run the login's sync, read tables, click and read toasts. */
public abstract class TaskTestBase extends AppTestBase {

	/** The server's task as JSON. */
	JsonObject serverTask(int taskId) {
		return server.state().find("tasks", "taskID", String.valueOf(taskId));
	}

	/**
	 * Runs the sync that the app started last (the login's, or the Sync entry's): it brings the
	 * notifications, which bring own tasks and call types; waits until these own tasks are stored.
	 */
	static void sync(int... ownTaskIds) throws Exception {
		Intent intent = startedService(SyncService.class);
		assertNotNull("the app started no sync", intent);
		Robolectric.buildService(SyncService.class, intent).create().startCommand(0, 1);
		for (int id : ownTaskIds) {
			waitFor(() -> count("task_master", "taskid=?", "" + id) == 1);
		}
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
