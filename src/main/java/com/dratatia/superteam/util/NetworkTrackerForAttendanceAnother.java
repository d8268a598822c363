package com.dratatia.superteam.util;

import android.location.LocationManager;

/**
 * The network-provider twin of GPSTrackerForAttendanceAnother; broadcasts under this class's name.
 */
public class NetworkTrackerForAttendanceAnother extends GPSTrackerForAttendanceAnother {

	@Override
	protected String provider() {
		return LocationManager.NETWORK_PROVIDER;
	}

	@Override
	protected String action() {
		return "com.dratatia.superteam.util.NetworkTrackerForAttendanceAnother";
	}
}
