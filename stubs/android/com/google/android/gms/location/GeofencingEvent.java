package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

/**
 * Stand-in for Google Play services' GeofencingEvent, which can't be had here: the Play services
 * host app, which watches geofences and sends their intents, does not exist on these machines.
 * The event is read from extras of the geofence intent, which {@link GeofencingClient} puts in
 * when a fix crosses a watched circle:
 * <ul>
 * <li>{@link #EXTRA_TRANSITION} (int): one of Geofence.GEOFENCE_TRANSITION_ENTER (1), _EXIT (2),
 * _DWELL (4); -1 when missing.</li>
 * <li>{@link #EXTRA_TRIGGERING_LOCATION} (android.location.Location, Parcelable): the fix that
 * triggered the transition; null when missing.</li>
 * <li>{@link #EXTRA_ERROR_CODE} (int): an error code; with it the event has an error. Missing or
 * -1 means no error.</li>
 * </ul>
 */
public class GeofencingEvent {

	public static final String EXTRA_TRANSITION = "com.google.android.gms.location.extra.TRANSITION";
	public static final String EXTRA_TRIGGERING_LOCATION = "com.google.android.gms.location.extra.TRIGGERING_LOCATION";
	public static final String EXTRA_ERROR_CODE = "com.google.android.gms.location.extra.ERROR_CODE";

	private final int transition;
	private final Location triggeringLocation;
	private final int errorCode;

	private GeofencingEvent(int transition, Location triggeringLocation, int errorCode) {
		this.transition = transition;
		this.triggeringLocation = triggeringLocation;
		this.errorCode = errorCode;
	}

	public static GeofencingEvent fromIntent(Intent intent) {
		return new GeofencingEvent(intent.getIntExtra(EXTRA_TRANSITION, -1),
				(Location) intent.getParcelableExtra(EXTRA_TRIGGERING_LOCATION),
				intent.getIntExtra(EXTRA_ERROR_CODE, -1));
	}

	public boolean hasError() {
		return errorCode != -1;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public int getGeofenceTransition() {
		return transition;
	}

	public Location getTriggeringLocation() {
		return triggeringLocation;
	}
}
