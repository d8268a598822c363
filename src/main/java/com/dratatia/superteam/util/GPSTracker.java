package com.dratatia.superteam.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * One-shot position: the newest last known fix of the GPS or network provider of LocationManager.
 * canGetLocation is false when neither provider is on or has a fix.
 */
public class GPSTracker {

	private final Context context;
	private Location location;

	public GPSTracker(Context context) {
		this.context = context;
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
				if (locationManager.isProviderEnabled(provider)) {
					Location known = locationManager.getLastKnownLocation(provider);
					if (known != null && (location == null || known.getTime() > location.getTime())) {
						location = known;
					}
				}
			}
		} catch (SecurityException e) {
			// Without the location permission there is no fix.
			e.printStackTrace();
		}
	}

	public boolean canGetLocation() {
		return location != null;
	}

	public double getLatitude() {
		return location == null ? 0 : location.getLatitude();
	}

	public double getLongitude() {
		return location == null ? 0 : location.getLongitude();
	}

	/**
	 * Asks the user to turn location on. From an activity this is a dialog; from a service the
	 * location settings screen opens directly.
	 */
	public void showSettingsAlert() {
		final Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		if (!(context instanceof Activity)) {
			settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(settings);
			return;
		}
		new AlertDialog.Builder(context)
				.setTitle("GPS settings")
				.setMessage("GPS is not enabled. Do you want to go to the settings menu?")
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(settings);
					}
				})
				.setNegativeButton("Cancel", null)
				.show();
	}
}
