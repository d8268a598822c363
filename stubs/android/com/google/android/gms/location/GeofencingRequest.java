package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' GeofencingRequest, which can't be had here: the Play services
 * host app does not exist on these machines. The geofences that {@link GeofencingClient} is asked
 * to watch. A fix inside a circle when watching begins counts as entering it (the real API's
 * default initial trigger).
 */
public class GeofencingRequest {

	final List<Geofence> geofences;

	GeofencingRequest(List<Geofence> geofences) {
		this.geofences = geofences;
	}

	public static final class Builder {
		private final List<Geofence> geofences = new ArrayList<>();

		public Builder addGeofence(Geofence geofence) {
			geofences.add(geofence);
			return this;
		}

		public GeofencingRequest build() {
			if (geofences.isEmpty()) {
				throw new IllegalArgumentException("No geofence has been added to this request");
			}
			return new GeofencingRequest(new ArrayList<>(geofences));
		}
	}
}
