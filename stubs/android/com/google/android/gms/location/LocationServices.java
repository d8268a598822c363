package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Google Play services' LocationServices, which can't be had here: the Play services
 * host app does not exist on these machines. Names the location API for GoogleApiClient and the
 * fused provider, which hands on to android.location.LocationManager, and the geofencing client.
 */
public final class LocationServices {

	public static final Api API = new Api();

	public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

	/** Watches geofences for the app of that context. */
	public static GeofencingClient getGeofencingClient(Context context) {
		return new GeofencingClient(context);
	}

	private LocationServices() {
	}
}
