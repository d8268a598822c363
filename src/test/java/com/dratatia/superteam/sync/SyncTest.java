package com.dratatia.superteam.sync;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import com.dratatia.superteam.R;
import com.dratatia.superteam.alarm.BackgroundServiceSwipeOutCheck;
import com.dratatia.superteam.dataObjs.NotificationInfo;
import com.dratatia.superteam.login_register.SyncActivity;
import com.dratatia.superteam.manager.ManagerDashboardNewActivity;
import com.dratatia.superteam.server.Json;
import com.dratatia.superteam.task.database.ApprovalsDAO;
import com.dratatia.superteam.task.database.NotificationssDAO;
import com.dratatia.superteam.task.database.OfflineDAO;
import com.dratatia.superteam.trip.TripModeDAO;
import com.dratatia.superteam.user.UserDashboardNewActivity;
import com.dratatia.superteam.util.SQLiteHelper;
import com.dratatia.superteam.util.SyncService;
import com.dratatia.superteam.util.Util;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S1, S2, S5: the sync screen and service after login, the offline queues, the heartbeat. */
public class SyncTest extends SyncTestBase {

	@Test
	public void s1s2_loginSyncsSeedNotificationsIntoStores() throws Exception {
		login("manager", "Manager@123");
		SyncActivity activity = Robolectric.buildActivity(SyncActivity.class).setup().get();
		// the screen starts the service too; the one login started runs
		startedService(SyncService.class);
		runSync();
		waitFor(() -> new ApprovalsDAO(app()).getCountFromTRId("N201") == 1);
		assertEquals(1, new NotificationssDAO(app()).getCountFromTRIdAndType("N201", 23));
		boolean shown = false;
		for (Notification n : notifications()) {
			if (String.valueOf(shadowOf(n).getContentText()).equals("Uday Kumar asked you to approve the project Store Audit")) {
				assertEquals(ManagerDashboardNewActivity.class.getName(), opens(n).getComponent().getClassName());
				assertEquals(3, opens(n).getIntExtra("pageno", -1));
				shown = true;
			}
		}
		assertTrue(shown);
		assertTrue(Util.ReadSharePrefrence(app(), "lastsync_notification_time").length() > 0);
		JsonArray logs = server.state().section("csvLogs");
		assertEquals(1, logs.size());
		assertEquals(3, Json.num(logs.get(0).getAsJsonObject(), "userId", 0));
		waitFor(activity::isFinishing);
	}

	/** S2: the sync that the login starts stores the company's holidays, leave types and setup (read by the reminder worker). */
	@Test
	public void s2_loginSyncStoresTheCompanyInfo() throws Exception {
		login("user", "User@123");
		runSync();
		waitFor(() -> Util.ReadSharePrefrence(app(), "company_setup_data").length() > 0
				&& android.database.DatabaseUtils.queryNumEntries(SQLiteHelper.getInstance(app()).getReadableDatabase(), SQLiteHelper.TABLE_COMPANY_LEAVES) == 2);
		assertEquals(3, android.database.DatabaseUtils.queryNumEntries(SQLiteHelper.getInstance(app()).getReadableDatabase(), SQLiteHelper.TABLE_HOLIDAYS));
		org.json.JSONObject setup = new org.json.JSONObject(Util.ReadSharePrefrence(app(), "company_setup_data"));
		assertEquals("Mon,Tue,Wed,Thu,Fri,Sat", setup.getString("workingDays"));
		assertTrue(setup.getBoolean("saturdayPolicy"));
		assertEquals("full,off,full,off,half", setup.getString("workingSaturday"));
		assertEquals("09:00:00", Util.ReadSharePrefrence(app(), "shiftStartTime"));
	}

	@Test
	public void s2_duplicateTransactionAndTypeIsSkipped() throws Exception {
		login("manager", "Manager@123");
		NotificationInfo known = new NotificationInfo();
		known.setTransactionID("N201");
		known.setType("23");
		new NotificationssDAO(app()).save(known);
		runSync();
		waitFor(() -> Util.ReadSharePrefrence(app(), "lastsync_notification_time").length() > 0);
		assertEquals(0, new ApprovalsDAO(app()).getCountFromTRId("N201"));
	}

	/** S2: a user's fix from the tracking the login armed reaches the server's location points. */
	@Test
	public void s2_trackedFixReachesTheServer() throws Exception {
		login("user", "User@123");
		track(12.9716, 77.5946);
		waitFor(() -> server.state().section("userLocations").size() == 1);
		JsonObject point = server.state().section("userLocations").get(0).getAsJsonObject();
		assertEquals(4, Json.num(point, "userId", 0));
		assertEquals("12.9716", Json.str(point, "latitude"));
		assertEquals("Tracking", Json.str(point, "trackingType"));
		assertTrue(new OfflineDAO(app()).getUpdateLocationOfflineData().isEmpty());
	}

	/** S2: offline, the user's tracked fix and a started trip are queued; the sync replays both. */
	@Test
	public void s2_offlineQueuesOfAUserAreReplayed() throws Exception {
		login("user", "User@123");
		Intent sync = startedService(SyncService.class);
		waitFor(() -> new TripModeDAO(app()).getTripModes().size() == 5);
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		track(12.9716, 77.5946);
		assertEquals("12.9716", new OfflineDAO(app()).getUpdateLocationOfflineData().get(0).Latitude);
		shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Activity trips = Robolectric.buildActivity(UserDashboardNewActivity.class,
				new Intent(app(), UserDashboardNewActivity.class).putExtra("pageno", 9)).setup().get();
		View screen = trips.getFragmentManager().findFragmentById(R.id.container).getView();
		((EditText) screen.findViewById(R.id.edt_reason)).setText("Offline visit");
		screen.findViewById(R.id.btn_trip).performClick();
		waitFor(() -> !new OfflineDAO(app()).getOfflineWorkData().isEmpty());
		assertEquals(0, server.state().section("userLocations").size());
		shadowOf(cm).setActiveNetworkInfo(network);

		runSync(sync);
		waitFor(() -> new OfflineDAO(app()).getUpdateLocationOfflineData().isEmpty() && new OfflineDAO(app()).getOfflineWorkData().isEmpty()
				&& server.state().section("userLocations").size() == 1);
		JsonObject point = server.state().section("userLocations").get(0).getAsJsonObject();
		assertEquals("12.9716", Json.str(point, "latitude"));
		assertEquals("Offline", Json.str(point, "trackingType"));
		assertEquals(4, Json.num(point, "userId", 0));
		assertNotNull(server.state().find("trips", "purpose", "Offline visit"));
	}

	@Test
	public void s2_adminIsNotTracked() throws Exception {
		login("admin", "Admin@123");
		track(12.9716, 77.5946);
		assertTrue(new OfflineDAO(app()).getUpdateLocationOfflineData().isEmpty());
		assertEquals(0, server.state().section("userLocations").size());
	}

	@Test
	public void s5_heartbeatMarksTheAppAlive() throws Exception {
		login("user", "User@123");
		Intent intent = startedService(BackgroundServiceSwipeOutCheck.class);
		assertNotNull(intent);
		Robolectric.buildService(BackgroundServiceSwipeOutCheck.class, intent).create().startCommand(0, 1);
		waitFor(() -> server.state().section("appHistory").size() == 1);
		assertEquals(4, Json.num(server.state().section("appHistory").get(0).getAsJsonObject(), "userId", 0));
	}
}
