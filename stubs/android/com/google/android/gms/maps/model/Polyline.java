package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Play services Maps' Polyline, which can't be had here: the Maps client is not
 * served for the support library. A line that GoogleMap.addPolyline keeps; nothing is drawn.
 */
public final class Polyline {

	private final List<LatLng> points;

	/** Made by GoogleMap.addPolyline. */
	public Polyline(PolylineOptions options) {
		this.points = Collections.unmodifiableList(new ArrayList<>(options.getPoints()));
	}

	public List<LatLng> getPoints() {
		return points;
	}
}
