package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' Geofence, which can't be had here: the Play services host app
 * does not exist on these machines. Only the transition types that a {@link GeofencingEvent}
 * reports.
 */
public interface Geofence {
	int GEOFENCE_TRANSITION_ENTER = 1;
	int GEOFENCE_TRANSITION_EXIT = 2;
	int GEOFENCE_TRANSITION_DWELL = 4;
}
