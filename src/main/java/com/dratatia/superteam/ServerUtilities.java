package com.dratatia.superteam;

import android.content.Context;

import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;
import com.google.android.gcm.GCMRegistrar;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the app's server the device's GCM registration id (action updateGCMID, param GCMID; an
 * empty id when the device unregisters) and records the outcome in GCMRegistrar. Called from
 * FireBaseGCMIntentService, off the main thread.
 */
public final class ServerUtilities {

	private ServerUtilities() {
	}

	public static void register(Context context, String regId) {
		GCMRegistrar.setRegisteredOnServer(context, send(context, regId));
	}

	public static void unregister(Context context, String regId) {
		send(context, "");
		GCMRegistrar.setRegisteredOnServer(context, false);
	}

	/** True when the server answered Success. */
	private static boolean send(Context context, String regId) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("GCMID", regId));
		String result = Util.makeServiceCall(Constant.URL_COMMON + "updateGCMID", 2, pairs, context);
		try {
			return result != null && new JSONObject(result).optString("status").equals("Success");
		} catch (Exception e) {
			return false;
		}
	}
}
