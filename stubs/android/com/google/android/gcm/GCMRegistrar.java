package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the old GCM client library's GCMRegistrar, which can't be had here: the library is
 * not served and there is no GCM server. Keeps, in its own preferences file "gcm", whether the app
 * told its server about the device, and the registration id that {@link GCMBaseIntentService}
 * was last given.
 */
public final class GCMRegistrar {

	private static final String PREFS = "gcm";
	private static final String KEY_ON_SERVER = "onServer";
	private static final String KEY_REGISTRATION_ID = "regId";

	private GCMRegistrar() {
	}

	/** Whether setRegisteredOnServer(context, true) was the last call; false at first. */
	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean(KEY_ON_SERVER, false);
	}

	/** Records whether the app's server knows this device (the app calls it after telling it). */
	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean(KEY_ON_SERVER, flag).apply();
	}

	static String getStoredRegistrationId(Context context) {
		return prefs(context).getString(KEY_REGISTRATION_ID, "");
	}

	static void storeRegistrationId(Context context, String registrationId) {
		prefs(context).edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
