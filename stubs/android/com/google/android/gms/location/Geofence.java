package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' Geofence, which can't be had here: the Play services host app
 * does not exist on these machines. The transition types that a {@link GeofencingEvent} reports,
 * and the builder of a circular geofence that {@link GeofencingClient} watches.
 */
public interface Geofence {
	int GEOFENCE_TRANSITION_ENTER = 1;
	int GEOFENCE_TRANSITION_EXIT = 2;
	int GEOFENCE_TRANSITION_DWELL = 4;

	/** An expiration duration: the geofence stays until it is replaced. */
	long NEVER_EXPIRE = -1L;

	/** Builds a circular geofence; the request id, region, expiration and transition types are required. */
	final class Builder {
		private String requestId;
		private double latitude;
		private double longitude;
		private float radius;
		private Long expiration;
		private int transitionTypes;
		private int loiteringDelay;

		public Builder setRequestId(String requestId) {
			this.requestId = requestId;
			return this;
		}

		public Builder setCircularRegion(double latitude, double longitude, float radius) {
			this.latitude = latitude;
			this.longitude = longitude;
			this.radius = radius;
			return this;
		}

		/** Milliseconds from now that the geofence is watched, or NEVER_EXPIRE. */
		public Builder setExpirationDuration(long millis) {
			this.expiration = millis;
			return this;
		}

		/** ENTER, EXIT and DWELL or-ed together. */
		public Builder setTransitionTypes(int transitionTypes) {
			this.transitionTypes = transitionTypes;
			return this;
		}

		/** Milliseconds inside the circle before DWELL is reported. */
		public Builder setLoiteringDelay(int millis) {
			this.loiteringDelay = millis;
			return this;
		}

		public Geofence build() {
			if (requestId == null || radius <= 0 || expiration == null || transitionTypes == 0) {
				throw new IllegalArgumentException("Request id, circular region, expiration and transition types are required");
			}
			return new Circle(this);
		}

		/** The built geofence, as GeofencingClient reads it. */
		static final class Circle implements Geofence {
			final String requestId;
			final double latitude;
			final double longitude;
			final float radius;
			/** System.currentTimeMillis() after which the geofence is dropped; Long.MAX_VALUE for never. */
			final long expiresAt;
			final int transitionTypes;
			final int loiteringDelay;

			Circle(Builder b) {
				requestId = b.requestId;
				latitude = b.latitude;
				longitude = b.longitude;
				radius = b.radius;
				expiresAt = b.expiration < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + b.expiration;
				transitionTypes = b.transitionTypes;
				loiteringDelay = b.loiteringDelay;
			}
		}
	}
}
