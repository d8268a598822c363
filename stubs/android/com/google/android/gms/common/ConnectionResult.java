package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' ConnectionResult, which can't be had here: the Play services
 * host app does not exist on these machines. Only the status code the app compares against.
 */
public final class ConnectionResult {

	/** Play services are usable; the only status the stand-ins answer. */
	public static final int SUCCESS = 0;

	private ConnectionResult() {
	}
}
