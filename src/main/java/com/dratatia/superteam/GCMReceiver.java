package com.dratatia.superteam;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

/**
 * The GCM library's receiver, declared in the manifest, handing the registration and message
 * intents to FireBaseGCMIntentService (the library's default would be &lt;package&gt;.GCMIntentService).
 */
public class GCMReceiver extends GCMBroadcastReceiver {

	@Override
	protected String getGCMIntentServiceClassName(Context context) {
		return FireBaseGCMIntentService.class.getName();
	}
}
