package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Google Play services' LocationServices, which can't be had here: the Play services
 * host app does not exist on these machines. Names the location API for GoogleApiClient and the
 * fused provider, which hands on to android.location.LocationManager.
 */
public final class LocationServices {

	public static final Api API = new Api();

	public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

	private LocationServices() {
	}
}
