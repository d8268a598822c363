package com.dratatia.superteam.sync;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.dratatia.superteam.CustomReceiverToStartServices;
import com.dratatia.superteam.DB.LogDAO;
import com.dratatia.superteam.MyJobService;
import com.dratatia.superteam.R;
import com.dratatia.superteam.alarm.AttendanceFailEntryReceiver;
import com.dratatia.superteam.alarm.UploadLogReceiver;
import com.dratatia.superteam.leave_attendance.AttendanceTest;
import com.dratatia.superteam.leave_attendance.database.AttendanceDAO;
import com.dratatia.superteam.leave_attendance.database.AttendanceFailEntryDAO;
import com.dratatia.superteam.leave_attendance.model.AttendanceFailEntryData;
import com.dratatia.superteam.server.Json;
import com.dratatia.superteam.user.UserDashboardNewActivity;
import com.dratatia.superteam.util.AlarmReceiver;
import com.dratatia.superteam.util.CheckInLocationService;
import com.dratatia.superteam.util.LocationService;
import com.dratatia.superteam.util.Util;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static com.dratatia.superteam.leave_attendance.AttendanceTestBase.OFFICE_LAT;
import static com.dratatia.superteam.leave_attendance.AttendanceTestBase.OFFICE_LNG;
import static com.dratatia.superteam.leave_attendance.AttendanceTestBase.moveTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** R1-R5: the receivers, alarms and the reminder worker, for a logged-in user (role 4). */
public class AlarmsTest extends SyncTestBase {

	static final String EVERY_DAY = "Mon,Tue,Wed,Thu,Fri,Sat,Sun";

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
		login("user", "User@123");
		assertEquals(null, alarmFor(CustomReceiverToStartServices.class));
		Robolectric.buildService(MyJobService.class).create().get().onStartJob(null);
		waitFor(() -> alarmFor(CustomReceiverToStartServices.class) != null);
		assertEquals("LocationService", alarmFor(CustomReceiverToStartServices.class).getStringExtra("FROM"));
		new CustomReceiverToStartServices().onReceive(app(), alarmFor(CustomReceiverToStartServices.class));
		assertNotNull(startedService(LocationService.class));
	}

	/**
	 * R2 (S3, AL13): "Refresh location" on the check-in page has the watcher log its fixes until it
	 * reaches the office; the log alarm that the login armed uploads them.
	 */
	@Test
	public void r2_refreshedLocationLogsAreUploaded() throws Exception {
		moveTo(OFFICE_LAT + 0.01, OFFICE_LNG);
		View page = AttendanceTest.checkInPage("user", "User@123", R.string.att_not_in_radius);
		page.findViewById(R.id.LL_refresh_location).performClick();
		Robolectric.buildService(CheckInLocationService.class, startedService(CheckInLocationService.class)).create().startCommand(0, 1);
		moveTo(OFFICE_LAT, OFFICE_LNG);
		assertEquals("false", Util.ReadSharePrefrence(app(), "Refreshing"));
		assertFalse(new LogDAO(app()).getLogData().isEmpty());
		new UploadLogReceiver().onReceive(app(), alarmFor(UploadLogReceiver.class));
		waitFor(() -> new LogDAO(app()).getLogData().isEmpty());
		JsonArray logs = server.state().section("refreshLogs");
		assertTrue(logs.size() >= 3);
		JsonObject last = logs.get(logs.size() - 1).getAsJsonObject();
		assertEquals("STOP Everything - before return", Json.str(last, "Comment"));
		assertEquals("" + OFFICE_LAT, Json.str(last, "Lattitude"));
	}

	/** The user checks in on the check-in page while offline: the page keeps it in attendance_fail_entry. */
	static AttendanceFailEntryData checkInOffline() throws Exception {
		moveTo(OFFICE_LAT, OFFICE_LNG);
		View page = AttendanceTest.checkInPage("user", "User@123", R.string.att_ready);
		offline();
		page.findViewById(R.id.btnCheckIn).performClick();
		List<AttendanceFailEntryData> queued = new AttendanceFailEntryDAO(app()).getAttendanceFailEntryList();
		assertEquals(1, queued.size());
		return queued.get(0);
	}

	@Test
	public void r3_failedCheckInIsReplayedAndDeleted() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		AttendanceFailEntryData queued = checkInOffline();
		shadowOf(cm).setActiveNetworkInfo(network);
		new AttendanceFailEntryReceiver().onReceive(app(), new Intent());
		waitFor(() -> new AttendanceFailEntryDAO(app()).getAttendanceFailEntryList().isEmpty());
		int serverId = Json.num(server.state().find("attendance", "localId", "" + queued.local_id), "id", 0);
		assertTrue(serverId > 0);
		assertEquals(serverId, new AttendanceDAO(app()).getAttendanceData(new SimpleDateFormat("yyyy/MM/dd").format(new Date()) + " 00:00:00").server_id);
	}

	@Test
	public void r3_offlineTheRowIsKeptAndTheAlarmArmed() throws Exception {
		checkInOffline();
		int attendance = server.state().section("attendance").size();
		new AttendanceFailEntryReceiver().onReceive(app(), new Intent());
		assertEquals(1, new AttendanceFailEntryDAO(app()).getAttendanceFailEntryList().size());
		assertNotNull(alarmFor(AttendanceFailEntryReceiver.class));
		assertEquals(attendance, server.state().section("attendance").size());
	}

	/**
	 * Before the user's login, the admin sets the company's office hours (CS1's action) to the whole
	 * day on these working days, so that the reminder's shift holds at any time of day.
	 */
	void officeHours(String workingDays) throws Exception {
		post("TeamWorks/saveAttendanceSetup", "UserID", "2", "JSON", "{\"workingDays\":\"" + workingDays
				+ "\",\"startTime\":\"00:00:00\",\"endTime\":\"23:59:59\",\"saturdayPolicy\":false}");
	}

	/** R4: the reminder work that the login enqueues, run by WorkManager inside the shift, asks to check in. */
	@Test
	public void r4_reminderInsideTheShiftOnAWorkingDay() throws Exception {
		officeHours(EVERY_DAY);
		login("user", "User@123");
		runSync();
		runReminder();
		assertTrue(notificationText().contains("Do you want to checkin"));
		assertEquals(1, Util.ReadSharePrefrenceInteger(app(), "checkin_checkout_alaram_status"));
	}

	@Test
	public void r4_noReminderOnADayOff() throws Exception {
		officeHours(EVERY_DAY.replace(new SimpleDateFormat("EEE").format(new Date()), "Xxx"));
		login("user", "User@123");
		runSync();
		runReminder();
		assertFalse(notificationText().contains("Do you want to checkin"));
		assertEquals(0, Util.ReadSharePrefrenceInteger(app(), "checkin_checkout_alaram_status"));
	}

	/**
	 * R4 (AL13): the check-in page keeps the day's check-in as the reminder reads it (checkin_checkout,
	 * the day's row), so after a check-in and check-out the reminder stays quiet inside the shift.
	 */
	@Test
	public void r4_noReminderAfterTheDaysCheckIn() throws Exception {
		officeHours(EVERY_DAY);
		moveTo(OFFICE_LAT, OFFICE_LNG);
		View page = AttendanceTest.checkInPage("user", "User@123", R.string.att_ready);
		page.findViewById(R.id.btnCheckIn).performClick();
		await(() -> "Checked in successfully".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, Util.ReadSharePrefrenceInteger(app(), "checkin_checkout"));
		page.findViewById(R.id.btnCheckOut).performClick();
		await(() -> "Checked out successfully".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, Util.ReadSharePrefrenceInteger(app(), "checkin_checkout"));
		runSync();
		runReminder();
		assertFalse(notificationText().contains("Do you want to checkin"));
		assertEquals(0, Util.ReadSharePrefrenceInteger(app(), "checkin_checkout_alaram_status"));
	}

	@Test
	public void r5_deadlineAlarmShowsTheTaskNotification() throws Exception {
		login("user", "User@123");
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
