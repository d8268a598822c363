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
 * Watches one LocationManager provider (here GPS) for the check-in proximity watcher and
 * broadcasts each fix under this class's name with extras latitude, longitude (text) and type.
 */
public class GPSTrackerForAttendanceAnother extends Service implements LocationListener {

	LocationManager locationManager;

	/** The provider watched. */
	protected String provider() {
		return LocationManager.GPS_PROVIDER;
	}

	/** The broadcast action: "com.dratatia.superteam.util." + the class name. */
	protected String action() {
		return "com.dratatia.superteam.util.GPSTrackerForAttendanceAnother";
	}

	@SuppressLint("MissingPermission")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			if (locationManager.getAllProviders().contains(provider())) {
				locationManager.requestLocationUpdates(provider(), 5000, 0, this);
				Location known = locationManager.getLastKnownLocation(provider());
				if (known != null) {
					onLocationChanged(known);
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return START_STICKY;
	}

	@Override
	public void onLocationChanged(Location location) {
		Intent intent = new Intent(action());
		intent.putExtra("latitude", String.valueOf(location.getLatitude()));
		intent.putExtra("longitude", String.valueOf(location.getLongitude()));
		intent.putExtra("type", provider());
		sendBroadcast(intent);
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

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
