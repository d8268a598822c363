package com.dratatia.superteam.sync;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dratatia.superteam.AppTestBase;
import com.dratatia.superteam.FireBaseGCMIntentService;
import com.dratatia.superteam.server.BackendServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the sync tests: running the services the app started, sending a push as the GCM
 * service would (server action sendPush, then the RECEIVE intent to the app's GCM receiver), and
 * reading the posted notifications.
 */
public abstract class SyncTestBase extends AppTestBase {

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

	static List<Notification> notifications() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** The intent the notification opens. */
	static Intent opens(Notification n) {
		return shadowOf(n.contentIntent).getSavedIntent();
	}
}
