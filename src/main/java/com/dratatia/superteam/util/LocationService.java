package com.dratatia.superteam.util;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Keeps the current location: listens to the GPS and network providers of LocationManager, writes
 * each fix to prefs track_lat/track_lng and broadcasts it as
 * "com.dratatia.superteam.util.LocationService.broadcast" with extras latitude, longitude (text)
 * and type (the provider). When the app's task is removed it asks CustomReceiverToStartServices
 * (extra FROM = "LocationService") to start it again.
 */
public class LocationService extends Service {

	public static final String BROADCAST = "com.dratatia.superteam.util.LocationService.broadcast";

	LocationManager locationManager;

	final LocationListener listener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			publish(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	@SuppressLint("MissingPermission")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
			Location last = null;
			for (String provider : providers) {
				if (locationManager.getAllProviders().contains(provider)) {
					locationManager.requestLocationUpdates(provider, 10000, 10, listener);
					Location known = locationManager.getLastKnownLocation(provider);
					if (known != null && (last == null || known.getTime() > last.getTime())) {
						last = known;
					}
				}
			}
			if (last != null) {
				publish(last);
			}
		} catch (SecurityException e) {
			// Without the location permission the stored location stays as it is.
			e.printStackTrace();
		}
		return START_STICKY;
	}

	void publish(Location location) {
		String lat = String.valueOf(location.getLatitude());
		String lng = String.valueOf(location.getLongitude());
		Util.WriteSharePrefrence(this, "track_lat", lat);
		Util.WriteSharePrefrence(this, "track_lng", lng);
		Intent intent = new Intent(BROADCAST);
		intent.putExtra("latitude", lat);
		intent.putExtra("longitude", lng);
		intent.putExtra("type", location.getProvider());
		sendBroadcast(intent);
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		Intent restart = new Intent(this, com.dratatia.superteam.CustomReceiverToStartServices.class);
		restart.putExtra("FROM", "LocationService");
		sendBroadcast(restart);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (locationManager != null) {
			locationManager.removeUpdates(listener);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
