package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' LocationRequest, which can't be had here: the Play services
 * host app does not exist on these machines. Carries what {@link FusedLocationProviderApi} needs
 * to ask android.location.LocationManager for updates.
 */
public final class LocationRequest {

	/** Ask for the most accurate fixes: the GPS provider is preferred. */
	public static final int PRIORITY_HIGH_ACCURACY = 100;

	/** 0 when no priority was given: the network provider is preferred. */
	private int priority;
	/** Milliseconds between updates, handed to LocationManager as its minimum time. */
	private long interval;

	private LocationRequest() {
	}

	public static LocationRequest create() {
		return new LocationRequest();
	}

	public LocationRequest setPriority(int priority) {
		this.priority = priority;
		return this;
	}

	public LocationRequest setInterval(long millis) {
		this.interval = millis;
		return this;
	}

	/** LocationManager has no such setting, so the value is not used. */
	public LocationRequest setFastestInterval(long millis) {
		return this;
	}

	int getPriority() {
		return priority;
	}

	long getInterval() {
		return interval;
	}
}
