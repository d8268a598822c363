package com.dratatia.superteam.task;

import android.app.Activity;
import android.content.Intent;

import com.dratatia.superteam.R;
import com.dratatia.superteam.server.Json;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** T10 check-in / check-out at a task site. */
public class TaskSiteTest extends TaskTestBase {

	Activity openCheckIn(int taskId) {
		Intent intent = new Intent(app(), TaskCheckInCheckOutActivity.class).putExtra("taskmodel", "" + taskId).putExtra("isMember", false);
		return Robolectric.buildActivity(TaskCheckInCheckOutActivity.class, intent).setup().get();
	}

	@Test
	public void t10_checkInStoresAChatThenCheckOut() throws Exception {
		login("user", "User@123");
		sync(1);
		pref("track_lat", "12.9716");
		pref("track_lng", "77.5946");
		final Activity in = openCheckIn(1);
		click(in.findViewById(R.id.btnCheckIn));
		waitFor(() -> in.isFinishing());
		assertEquals(1, server.state().section("taskCheckIns").size());
		assertEquals(1, count("task_chat", "taskid=? AND updateType=?", "1", "CheckIn"));
		final Activity out = openCheckIn(1);
		click(out.findViewById(R.id.btnCheckOut));
		waitFor(() -> !Json.str(server.state().find("taskCheckIns", "taskID", "1"), "checkOutTime").isEmpty());
	}

	@Test
	public void t10_serviceCallCheckInAwayFromTheCustomerAsksFirst() throws Exception {
		login("user", "User@123");
		sync(2);
		pref("track_lat", "13.0500");
		pref("track_lng", "77.7000");
		final Activity a = openCheckIn(2);
		click(a.findViewById(R.id.btnCheckIn));
		waitFor(() -> server.state().section("taskCheckIns").size() == 1);
		JsonObject row = server.state().section("taskCheckIns").get(0).getAsJsonObject();
		assertEquals(0, Json.num(row, "checkinCheckoutStatusID", -1));
	}
}
