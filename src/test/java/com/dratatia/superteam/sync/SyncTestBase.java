package com.dratatia.superteam.sync;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;

import com.dratatia.superteam.AppTestBase;
import com.dratatia.superteam.CustomReceiverToStartServices;
import com.dratatia.superteam.FireBaseGCMIntentService;
import com.dratatia.superteam.server.BackendServer;
import com.dratatia.superteam.util.LocationService;
import com.dratatia.superteam.util.SyncService;
import com.dratatia.superteam.util.Util;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the sync tests: running the services the app started and the tracking it armed,
 * sending a push as the GCM service would (server action sendPush, then the RECEIVE intent to the
 * app's GCM receiver), and reading the posted notifications.
 */
public abstract class SyncTestBase extends AppTestBase {

	/** Runs the SyncService the app started (or a new one) and waits for its CSV log upload. */
	static void runSync() throws Exception {
		runSync(startedService(SyncService.class));
	}

	static void runSync(Intent intent) throws Exception {
		assertNotNull(intent);
		Robolectric.buildService(SyncService.class, intent).create().startCommand(0, 1);
		waitFor(() -> Util.ReadSharePrefrenceInteger(app(), "is_csv_uploaded") == 1);
	}

	/**
	 * Once the sync has stored the company's setup, runs the reminder work that the login enqueued
	 * through WorkManager's processor (as its scheduler starts it) and waits until it has run; it
	 * must have succeeded (an exception would ask for a retry).
	 */
	static void runReminder() throws Exception {
		waitFor(() -> Util.ReadSharePrefrence(app(), "company_setup_data").length() > 0);
		WorkManagerImpl workManager = WorkManagerImpl.getInstance(app());
		List<WorkInfo> work = workManager.getWorkInfosForUniqueWork("AttendanceReminderWorker").get();
		assertEquals(1, work.size());
		AtomicBoolean ran = new AtomicBoolean();
		workManager.getProcessor().addExecutionListener((id, reschedule) -> ran.set(true));
		workManager.startWork(work.get(0).getId().toString());
		waitFor(ran::get);
		assertEquals(0, workManager.getWorkInfoById(work.get(0).getId()).get().getRunAttemptCount());
	}

	/** Runs FireBaseGCMIntentService on the next intent the GCM receiver handed to it. */
	public static void runGcmService() throws Exception {
		waitFor(() -> true);
		Intent intent = startedService(FireBaseGCMIntentService.class);
		assertNotNull("no intent reached FireBaseGCMIntentService", intent);
		Robolectric.buildIntentService(FireBaseGCMIntentService.class, intent).create().handleIntent();
	}

	/** Sends a push to the user through the server, then hands it to the app (deliverPushes). */
	void push(int toUserId, String json) throws Exception {
		post("Common/sendPush", "ToUserID", "" + toUserId, "JSON", json);
		deliverPushes();
	}

	/**
	 * Hands each push the server queued to the app as the GCM service does: a RECEIVE broadcast with
	 * the push's fields as extras ("data" as JSON text); FireBaseGCMIntentService runs on it.
	 */
	public static void deliverPushes() throws Exception {
		JsonArray pushes = BackendServer.get().state().section("pushes");
		while (pushes.size() > 0) {
			JsonElement e = pushes.remove(0);
			Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
			intent.setPackage(app().getPackageName());
			intent.addCategory(app().getPackageName());
			for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().getAsJsonObject("data").entrySet()) {
				JsonElement v = field.getValue();
				intent.putExtra(field.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
			}
			app().sendBroadcast(intent);
		}
		runGcmService();
	}

	/**
	 * The user tracking that the login armed runs once: the job it scheduled (MyJobService) arms
	 * the alarm whose CustomReceiverToStartServices starts LocationService, which gets this GPS fix.
	 */
	static void track(double lat, double lng) throws Exception {
		JobInfo job = ((JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0);
		((JobService) Robolectric.buildService(Class.forName(job.getService().getClassName()).asSubclass(Service.class)).create().get()).onStartJob(null);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm[] tracking = new ShadowAlarmManager.ScheduledAlarm[1];
		waitFor(() -> {
			for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
				if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(CustomReceiverToStartServices.class.getName())) {
					tracking[0] = a;
				}
			}
			return tracking[0] != null;
		});
		alarms.fireAlarm(tracking[0]);
		Intent[] start = new Intent[1];
		waitFor(() -> (start[0] = startedService(LocationService.class)) != null);
		shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Robolectric.buildService(LocationService.class, start[0]).create().startCommand(0, 1);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).simulateLocation(fix);
		waitFor(() -> true);
	}

	static List<Notification> notifications() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** The intent the notification opens. */
	static Intent opens(Notification n) {
		return shadowOf(n.contentIntent).getSavedIntent();
	}
}
