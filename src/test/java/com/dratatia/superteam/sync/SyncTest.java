package com.dratatia.superteam.sync;

import android.app.Notification;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.dratatia.superteam.alarm.BackgroundServiceSwipeOutCheck;
import com.dratatia.superteam.dataObjs.NotificationInfo;
import com.dratatia.superteam.dataObjs.OfflineWork;
import com.dratatia.superteam.dataObjs.User_Location;
import com.dratatia.superteam.leave_attendance.database.AttendanceDAO;
import com.dratatia.superteam.leave_attendance.model.AttendanceOffline;
import com.dratatia.superteam.login_register.SyncActivity;
import com.dratatia.superteam.manager.ManagerDashboardNewActivity;
import com.dratatia.superteam.server.Json;
import com.dratatia.superteam.task.database.ApprovalsDAO;
import com.dratatia.superteam.task.database.NotificationssDAO;
import com.dratatia.superteam.task.database.OfflineDAO;
import com.dratatia.superteam.util.Constant;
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

	static SQLiteDatabase db() {
		return SQLiteHelper.getInstance(app()).getWritableDatabase();
	}

	static long queueLocation() {
		ContentValues cv = new ContentValues();
		cv.put(User_Location.USER_ID, Util.ReadSharePrefrence(app(), "user_id"));
		cv.put(User_Location.DATE_TIME, "2026/12/15 05:00:00");
		cv.put(User_Location.LATITUDE, "12.9716");
		cv.put(User_Location.LONGITUDE, "77.5946");
		cv.put(User_Location.isGPSOn, "true");
		cv.put(User_Location.isMockLocation, "0");
		return db().insert(User_Location.tableUser_Location_Offline, null, cv);
	}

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
				&& android.database.DatabaseUtils.queryNumEntries(db(), SQLiteHelper.TABLE_COMPANY_LEAVES) == 2);
		assertEquals(3, android.database.DatabaseUtils.queryNumEntries(db(), SQLiteHelper.TABLE_HOLIDAYS));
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

	@Test
	public void s2_offlineQueuesOfAUserAreReplayed() throws Exception {
		login("user", "User@123");
		AttendanceOffline local = new AttendanceOffline();
		local.date = "2026/12/15 00:00:00";
		local.checkin_time = "2026/12/15 09:30:00";
		final long localId = new AttendanceDAO(app()).saveCheckin(local);
		ContentValues checkIn = new ContentValues();
		checkIn.put("method_type", "2");
		checkIn.put("action_name", "checkIn");
		checkIn.put("jsondata", "{\"Date\":\"2026/12/15\",\"Time\":\"2026/12/15 04:00:00\",\"Type\":\"1\",\"local_id\":\"" + localId + "\"}");
		db().insert(Constant.OfflineDataLeaveAttendance, null, checkIn);
		queueLocation();
		ContentValues work = new ContentValues();
		work.put(OfflineWork.TOSEND, "{\"date\":\"2026/12/15 06:00:00\",\"latitude\":\"12.98\",\"longitude\":\"77.6\",\"trackingType\":\"Offline\"}");
		work.put(OfflineWork.URL, Constant.URL_TEAMWORKS + "updateUserLocation");
		work.put(OfflineWork.LOCALID, "41");
		db().insert(OfflineWork.OFFLINETABLE, null, work);

		runSync();
		waitFor(() -> new OfflineDAO(app()).getUpdateLocationOfflineData().isEmpty()
				&& new AttendanceDAO(app()).getAttendanceData(local.date).server_id > 0);
		assertTrue(new OfflineDAO(app()).getLeaveAttendanseOffline().isEmpty());
		assertTrue(new OfflineDAO(app()).getOfflineWorkData().isEmpty());
		JsonObject att = server.state().find("attendance", "localId", "" + localId);
		assertNotNull(att);
		assertEquals(Json.num(att, "id", 0), new AttendanceDAO(app()).getAttendanceData(local.date).server_id);
		JsonArray points = server.state().section("userLocations");
		assertEquals(2, points.size());
		assertEquals("Offline", Json.str(points.get(1).getAsJsonObject(), "trackingType"));
		assertEquals(4, Json.num(points.get(0).getAsJsonObject(), "userId", 0));
	}

	@Test
	public void s2_adminLocationsAreNotSent() throws Exception {
		login("admin", "Admin@123");
		queueLocation();
		runSync();
		Thread.sleep(500);
		waitFor(() -> true);
		assertEquals(1, new OfflineDAO(app()).getUpdateLocationOfflineData().size());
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
