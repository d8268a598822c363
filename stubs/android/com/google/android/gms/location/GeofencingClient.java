package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play services' GeofencingClient, which can't be had here: the Play services
 * host app, which watches geofences, does not exist on these machines. Watches each geofence with
 * the real android.location.LocationManager of the context (GPS and network fixes, on the main
 * looper): a fix inside the circle after one outside (or as the first fix) is an enter, a fix
 * outside after one inside an exit, and still being inside after the loitering delay a dwell. Each
 * transition of the geofence's types sends its PendingIntent with the event's extras (see
 * {@link GeofencingEvent}). A geofence added again under the same request id replaces the old one.
 * The caller must hold the location permission, as with the real API.
 */
public class GeofencingClient {

	/** The geofences watched in this process, by request id. */
	private static final Map<String, Watch> WATCHES = new HashMap<>();

	private final Context context;

	GeofencingClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public void addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (Geofence geofence : request.geofences) {
			Watch watch = new Watch(context, locationManager, (Geofence.Builder.Circle) geofence, pendingIntent);
			Watch old = WATCHES.put(watch.fence.requestId, watch);
			if (old != null) {
				old.stop();
			}
			for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
				if (locationManager.getAllProviders().contains(provider)) {
					locationManager.requestLocationUpdates(provider, 0, 0f, watch, Looper.getMainLooper());
				}
			}
		}
	}

	/** One watched geofence: where the last fix was, and the pending dwell. */
	private static final class Watch implements LocationListener, Runnable {
		final Context context;
		final LocationManager locationManager;
		final Geofence.Builder.Circle fence;
		final PendingIntent pendingIntent;
		final Location center = new Location("");
		final Handler handler = new Handler(Looper.getMainLooper());
		/** Null until the first fix. */
		Boolean inside;
		Location last;

		Watch(Context context, LocationManager locationManager, Geofence.Builder.Circle fence, PendingIntent pendingIntent) {
			this.context = context;
			this.locationManager = locationManager;
			this.fence = fence;
			this.pendingIntent = pendingIntent;
			center.setLatitude(fence.latitude);
			center.setLongitude(fence.longitude);
		}

		@Override
		public void onLocationChanged(Location fix) {
			if (System.currentTimeMillis() > fence.expiresAt) {
				stop();
				return;
			}
			boolean in = fix.distanceTo(center) <= fence.radius;
			boolean crossed = inside == null ? in : in != inside;
			inside = in;
			last = fix;
			if (crossed) {
				handler.removeCallbacks(this);
				send(in ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT, fix);
				if (in && (fence.transitionTypes & Geofence.GEOFENCE_TRANSITION_DWELL) != 0) {
					handler.postDelayed(this, fence.loiteringDelay);
				}
			}
		}

		/** The loitering delay has passed since the enter. */
		@Override
		public void run() {
			if (inside) {
				send(Geofence.GEOFENCE_TRANSITION_DWELL, last);
			}
		}

		void send(int transition, Location fix) {
			if ((fence.transitionTypes & transition) == 0) {
				return;
			}
			Intent event = new Intent().putExtra(GeofencingEvent.EXTRA_TRANSITION, transition)
					.putExtra(GeofencingEvent.EXTRA_TRIGGERING_LOCATION, fix);
			try {
				pendingIntent.send(context, 0, event);
			} catch (PendingIntent.CanceledException e) {
				stop();
			}
		}

		void stop() {
			locationManager.removeUpdates(this);
			handler.removeCallbacks(this);
			WATCHES.remove(fence.requestId, this);
		}
	}
}
