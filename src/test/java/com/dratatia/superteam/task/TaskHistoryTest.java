package com.dratatia.superteam.task;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.server.Json;

import org.junit.Test;
import org.robolectric.Robolectric;

/** T11: a task's check-in/check-out history. */
public class TaskHistoryTest extends TaskTestBase {

	@Test
	public void t11_historyListsTheTasksCheckIns() throws Exception {
		login("user", "User@123");
		server.state().section("taskCheckIns").add(Json.obj("id", 1, "taskID", 1, "userID", 4, "createdByName", "Uday Kumar",
				"checkInTime", "2026/12/15 05:00:00", "checkOutTime", "2026/12/15 06:00:00", "lattitude", "12.97", "longitude", "77.59"));
		Intent intent = new Intent(app(), TaskCheckinCheckoutHistoryActivity.class).putExtra("taskID", "1");
		final Activity h = Robolectric.buildActivity(TaskCheckinCheckoutHistoryActivity.class, intent).setup().get();
		final ListView list = (ListView) h.findViewById(R.id.lvHistory);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
	}
}
