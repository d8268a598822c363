package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for Google Play services' GoogleApiAvailability, which can't be had here: the Play
 * services host app does not exist on these machines. The stand-ins in this source root do the
 * work themselves, so the check always answers {@link ConnectionResult#SUCCESS}.
 */
public class GoogleApiAvailability {

	private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

	GoogleApiAvailability() {
	}

	public static GoogleApiAvailability getInstance() {
		return INSTANCE;
	}

	/** Always {@link ConnectionResult#SUCCESS}. */
	public int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	/** No error can be resolved by the user: there is no Play services app to install or update. */
	public boolean isUserResolvableError(int errorCode) {
		return false;
	}

	/**
	 * A plain dialog naming the error code. The request code is not used, as no resolution
	 * activity exists here.
	 */
	public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
		return new AlertDialog.Builder(activity)
				.setMessage("Google Play services are not available (error " + errorCode + ").")
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
