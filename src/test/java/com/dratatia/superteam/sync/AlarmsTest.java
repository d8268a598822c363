package com.dratatia.superteam.sync;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.dratatia.superteam.CustomReceiverToStartServices;
import com.dratatia.superteam.DB.LogDAO;
import com.dratatia.superteam.MyJobService;
import com.dratatia.superteam.alarm.AttendanceFailEntryReceiver;
import com.dratatia.superteam.alarm.UploadLogReceiver;
import com.dratatia.superteam.leave_attendance.database.AttendanceDAO;
import com.dratatia.superteam.leave_attendance.database.AttendanceFailEntryDAO;
import com.dratatia.superteam.leave_attendance.model.AttendanceFailEntryData;
import com.dratatia.superteam.leave_attendance.model.AttendanceOffline;
import com.dratatia.superteam.server.Json;
import com.dratatia.superteam.user.UserDashboardNewActivity;
import com.dratatia.superteam.util.AlarmReceiver;
import com.dratatia.superteam.util.LocationService;
import com.dratatia.superteam.util.Util;
import com.dratatia.superteam.workers.AttendanceReminderWorker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** R1-R5: the receivers, alarms and the reminder worker, for a logged-in user (role 4). */
public class AlarmsTest extends SyncTestBase {

	@Before
	public void loginUser() throws Exception {
		login("user", "User@123");
	}

	/** The extras of the pending alarm that targets the receiver, or null. */
	static Intent alarmFor(Class<?> receiver) {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
		for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
			Intent i = shadowOf(a.operation).getSavedIntent();
			if (i.getComponent() != null && i.getComponent().getClassName().equals(receiver.getName())) {
				return i;
			}
		}
		return null;
	}

	static void offline() {
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static String notificationText() {
		StringBuilder texts = new StringBuilder();
		for (Notification n : notifications()) {
			texts.append(shadowOf(n).getContentText()).append('|');
		}
		return texts.toString();
	}

	@Test
	public void r1_jobAndLocationServiceRestartTracking() throws Exception {
		assertEquals(null, alarmFor(CustomReceiverToStartServices.class));
		Robolectric.buildService(MyJobService.class).create().get().onStartJob(null);
		waitFor(() -> alarmFor(CustomReceiverToStartServices.class) != null);
		assertEquals("LocationService", alarmFor(CustomReceiverToStartServices.class).getStringExtra("FROM"));
		new CustomReceiverToStartServices().onReceive(app(), alarmFor(CustomReceiverToStartServices.class));
		assertNotNull(startedService(LocationService.class));
	}

	@Test
	public void r2_refreshLogsAreUploadedInBatches() throws Exception {
		LogDAO logDAO = new LogDAO(app());
		for (int i = 0; i < 12; i++) {
			logDAO.insertLog("CheckInLocationService", "onReceive", "row " + i, "2026/12/15 05:00:00", "1", "12.97", "77.59", "" + i);
		}
		new UploadLogReceiver().onReceive(app(), new Intent());
		waitFor(() -> new LogDAO(app()).getLogData().isEmpty());
		assertEquals(12, server.state().section("refreshLogs").size());
		assertEquals("row 11", Json.str(server.state().section("refreshLogs").get(11).getAsJsonObject(), "Comment"));
	}

	static long queueFailedCheckIn() {
		AttendanceOffline local = new AttendanceOffline();
		local.date = "2026/12/15 00:00:00";
		local.checkin_time = "2026/12/15 09:30:00";
		long localId = new AttendanceDAO(app()).saveCheckin(local);
		AttendanceFailEntryData row = new AttendanceFailEntryData();
		row.method_type = "2";
		row.action_name = "checkIn";
		row.local_id = localId;
		row.jsondata = "{\"Date\":\"2026/12/15\",\"Time\":\"2026/12/15 04:00:00\",\"Type\":\"1\",\"local_id\":\"" + localId + "\"}";
		new AttendanceFailEntryDAO(app()).saveCheckIN(row);
		return localId;
	}

	@Test
	public void r3_failedCheckInIsReplayedAndDeleted() throws Exception {
		long localId = queueFailedCheckIn();
		new AttendanceFailEntryReceiver().onReceive(app(), new Intent());
		waitFor(() -> new AttendanceFailEntryDAO(app()).getAttendanceFailEntryList().isEmpty());
		int serverId = Json.num(server.state().find("attendance", "localId", "" + localId), "id", 0);
		assertTrue(serverId > 0);
		assertEquals(serverId, new AttendanceDAO(app()).getAttendanceData("2026/12/15 00:00:00").server_id);
	}

	@Test
	public void r3_offlineTheRowIsKeptAndTheAlarmArmed() throws Exception {
		queueFailedCheckIn();
		int attendance = server.state().section("attendance").size();
		offline();
		new AttendanceFailEntryReceiver().onReceive(app(), new Intent());
		assertEquals(1, new AttendanceFailEntryDAO(app()).getAttendanceFailEntryList().size());
		assertNotNull(alarmFor(AttendanceFailEntryReceiver.class));
		assertEquals(attendance, server.state().section("attendance").size());
	}

	static AttendanceReminderWorker worker() {
		return new AttendanceReminderWorker(app(), new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
				Collections.<String>emptyList(), new WorkerParameters.RuntimeExtras(), 0,
				Executors.newSingleThreadExecutor(), null, null, null, null));
	}

	static void shift(String workingDays) {
		Util.WriteSharePrefrence(app(), "shiftStartTime", "00:00:00");
		Util.WriteSharePrefrence(app(), "shiftEndTime", "23:59:59");
		Util.WriteSharePrefrence(app(), "company_setup_data", "{\"workingDays\":\"" + workingDays + "\",\"saturdayPolicy\":false}");
	}

	@Test
	public void r4_reminderInsideTheShiftOnAWorkingDay() throws Exception {
		shift("Mon,Tue,Wed,Thu,Fri,Sat,Sun");
		worker().doWork();
		assertTrue(notificationText().contains("Do you want to checkin"));
		assertEquals(1, Util.ReadSharePrefrenceInteger(app(), "checkin_checkout_alaram_status"));
	}

	@Test
	public void r4_noReminderOnADayOff() throws Exception {
		String today = new SimpleDateFormat("EEE").format(new Date());
		shift("Mon,Tue,Wed,Thu,Fri,Sat,Sun".replace(today, "Xxx"));
		worker().doWork();
		assertTrue(notifications().isEmpty());
		assertEquals(0, Util.ReadSharePrefrenceInteger(app(), "checkin_checkout_alaram_status"));
	}

	@Test
	public void r5_deadlineAlarmShowsTheTaskNotification() {
		Intent alarm = new Intent("com.dratatia.teamworks.WORK_ITEM");
		alarm.putExtra("message", "Visit warehouse \nThe time for this work item is up.");
		alarm.putExtra("taskID", "1");
		new AlarmReceiver().onReceive(app(), alarm);
		Notification n = notifications().get(0);
		assertEquals("Visit warehouse \nThe time for this work item is up.", shadowOf(n).getContentText().toString());
		assertEquals(UserDashboardNewActivity.class.getName(), opens(n).getComponent().getClassName());
		assertEquals(0, opens(n).getIntExtra("pageno", -1));
	}
}
