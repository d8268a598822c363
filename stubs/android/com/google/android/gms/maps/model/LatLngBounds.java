package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services Maps' LatLngBounds, which can't be had here: the Maps client is
 * not served for the support library. The smallest box (no wrap at the 180th meridian) around the
 * points a {@link Builder} includes.
 */
public final class LatLngBounds {

	public final LatLng southwest;
	public final LatLng northeast;

	public LatLngBounds(LatLng southwest, LatLng northeast) {
		this.southwest = southwest;
		this.northeast = northeast;
	}

	public LatLng getCenter() {
		return new LatLng((southwest.latitude + northeast.latitude) / 2,
				(southwest.longitude + northeast.longitude) / 2);
	}

	public static final class Builder {
		private final List<LatLng> points = new ArrayList<>();

		public Builder include(LatLng point) {
			points.add(point);
			return this;
		}

		/** Throws IllegalStateException when no point was included. */
		public LatLngBounds build() {
			if (points.isEmpty()) {
				throw new IllegalStateException("no included points");
			}
			double south = Double.MAX_VALUE;
			double west = Double.MAX_VALUE;
			double north = -Double.MAX_VALUE;
			double east = -Double.MAX_VALUE;
			for (LatLng p : points) {
				south = Math.min(south, p.latitude);
				north = Math.max(north, p.latitude);
				west = Math.min(west, p.longitude);
				east = Math.max(east, p.longitude);
			}
			return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
		}
	}
}
