package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for Google Play services' GooglePlayServicesUtil, which can't be had here: the Play
 * services host app does not exist on these machines. Hands on to {@link GoogleApiAvailability},
 * so the check always answers {@link ConnectionResult#SUCCESS}.
 */
public final class GooglePlayServicesUtil {

	private GooglePlayServicesUtil() {
	}

	public static int isGooglePlayServicesAvailable(Context context) {
		return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return GoogleApiAvailability.getInstance().getErrorDialog(activity, errorCode, requestCode);
	}
}
