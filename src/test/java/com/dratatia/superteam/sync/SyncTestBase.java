package com.dratatia.superteam.sync;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;

import com.dratatia.superteam.AppTestBase;
import com.dratatia.superteam.FireBaseGCMIntentService;
import com.dratatia.superteam.util.SyncService;
import com.dratatia.superteam.util.Util;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the sync tests: running the services the app started, sending a push as the GCM
 * service would (server action sendPush, then the RECEIVE intent to the app's GCM receiver), and
 * reading the posted notifications.
 */
public abstract class SyncTestBase extends AppTestBase {

	/** Runs the SyncService the app started (or a new one) and waits for its CSV log upload. */
	static void runSync() throws Exception {
		Intent intent = startedService(SyncService.class);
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
	static void runGcmService() throws Exception {
		waitFor(() -> true);
		Intent intent = startedService(FireBaseGCMIntentService.class);
		assertNotNull("no intent reached FireBaseGCMIntentService", intent);
		Robolectric.buildIntentService(FireBaseGCMIntentService.class, intent).create().handleIntent();
	}

	/**
	 * Sends a push to the user through the server, then hands each queued push to the app as the
	 * GCM service does: a RECEIVE broadcast with the push's fields as extras ("data" as JSON text).
	 */
	void push(int toUserId, String json) throws Exception {
		post("Common/sendPush", "ToUserID", "" + toUserId, "JSON", json);
		JsonArray pushes = server.state().section("pushes");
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

	static List<Notification> notifications() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** The intent the notification opens. */
	static Intent opens(Notification n) {
		return shadowOf(n.contentIntent).getSavedIntent();
	}
}
