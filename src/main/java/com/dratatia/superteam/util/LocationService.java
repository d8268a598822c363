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

import com.dratatia.superteam.dataObjs.User_Location;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.task.database.OfflineDAO;
import com.dratatia.superteam.task.model.Offline;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Keeps the current location: listens to the GPS and network providers of LocationManager, writes
 * each fix to prefs track_lat/track_lng and broadcasts it as
 * "com.dratatia.superteam.util.LocationService.broadcast" with extras latitude, longitude (text)
 * and type (the provider). When the app's task is removed it asks CustomReceiverToStartServices
 * (extra FROM = "LocationService") to start it again. Started by the user tracking that the login
 * arms (MyJobService, CustomReceiverToStartServices), it sends a team member's (role 3 or 4) fixes
 * to updateUserLocation; offline, or without an answer, they wait in User_Location_Offline for
 * SyncService.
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
		String role = Util.ReadSharePrefrence(this, "role_id");
		if (Util.ReadSharePrefrence(this, "is_loggedin").equals("true") && (role.equals("3") || role.equals("4"))) {
			track(location, lat, lng);
		}
	}

	void track(Location location, String lat, String lng) {
		final Offline point = new Offline();
		point.User_ID = Util.ReadSharePrefrence(this, "user_id");
		point.DateTime = Util.getCurrentTimeForRefreshLog();
		point.Latitude = lat;
		point.Longitude = lng;
		point.isGPSOn = "" + locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		point.isMockLocation = "" + location.isFromMockProvider();
		final Context context = getApplicationContext();
		if (!Util.isOnline(this)) {
			new OfflineDAO(context).saveOfflineLocation(point);
			return;
		}
		try {
			point.Location = Util.getAddressForTravel(this, location.getLatitude(), location.getLongitude());
			JSONObject json = new JSONObject().put("date", point.DateTime).put("latitude", lat).put("longitude", lng)
					.put("location", point.Location).put(User_Location.isGPSOn, point.isGPSOn)
					.put(User_Location.isMockLocation, point.isMockLocation).put("trackingType", "Tracking");
			RestClient.getTeamWork().updateUserLocation(point.User_ID, Util.ReadSharePrefrence(this, "token"),
					Util.ReadSharePrefrence(this, "company_id"), json.toString(), new Callback<Response>() {
						@Override
						public void success(Response response, Response response2) {
						}

						@Override
						public void failure(RetrofitError error) {
							new OfflineDAO(context).saveOfflineLocation(point);
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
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
