package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the old GCM client library's GCMBroadcastReceiver, which can't be had here: the
 * library is not served and there is no GCM server. Hands every intent it gets (actions
 * com.google.android.c2dm.intent.RECEIVE and REGISTRATION, see {@link GCMBaseIntentService}) on,
 * unchanged, to the service named by {@link #getGCMIntentServiceClassName(Context)}.
 */
public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		intent.setClassName(context, getGCMIntentServiceClassName(context));
		context.startService(intent);
	}

	/** The service's class name: &lt;package&gt;.GCMIntentService unless overridden. */
	protected String getGCMIntentServiceClassName(Context context) {
		return context.getPackageName() + ".GCMIntentService";
	}
}
