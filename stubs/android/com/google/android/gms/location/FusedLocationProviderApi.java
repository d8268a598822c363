package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play services' FusedLocationProviderApi, which can't be had here: the Play
 * services host app and its fused provider do not exist on these machines. Hands on to the real
 * android.location.LocationManager of the client's context, GPS or network provider. The caller
 * must hold the location permission, as with the real API.
 */
public class FusedLocationProviderApi {

	/** The LocationManager listener that passes fixes on to each app listener. */
	private final Map<LocationListener, android.location.LocationListener> forwarders = new HashMap<>();

	FusedLocationProviderApi() {
	}

	/**
	 * Asks LocationManager for updates every request interval on the main looper and passes each
	 * fix to the listener. A high-accuracy request uses GPS when it is enabled, otherwise the
	 * network provider; other requests prefer the network provider.
	 */
	public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
			final LocationListener listener) {
		LocationManager locationManager = locationManager(client);
		String first = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
				? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		String second = first.equals(LocationManager.GPS_PROVIDER)
				? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
		String provider = locationManager.isProviderEnabled(first) || !locationManager.isProviderEnabled(second)
				? first : second;
		android.location.LocationListener forwarder = new android.location.LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(location);
			}
		};
		removeLocationUpdates(client, listener);
		forwarders.put(listener, forwarder);
		locationManager.requestLocationUpdates(provider, request.getInterval(), 0f, forwarder, Looper.getMainLooper());
	}

	/** Stops the updates that requestLocationUpdates started for this listener. */
	public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
		android.location.LocationListener forwarder = forwarders.remove(listener);
		if (forwarder != null) {
			locationManager(client).removeUpdates(forwarder);
		}
	}

	/** The newer of the GPS and network providers' last known fixes, or null when neither has one. */
	public Location getLastLocation(GoogleApiClient client) {
		LocationManager locationManager = locationManager(client);
		Location gps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		Location network = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (gps == null) {
			return network;
		}
		if (network == null) {
			return gps;
		}
		return network.getTime() > gps.getTime() ? network : gps;
	}

	private static LocationManager locationManager(GoogleApiClient client) {
		return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
	}
}
