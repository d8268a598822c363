package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Google Play services Maps' PolylineOptions, which can't be had here: the Maps client
 * is not served for the support library. What GoogleMap.addPolyline makes a {@link Polyline} from;
 * the colour, width and visibility are not kept, as nothing is drawn.
 */
public final class PolylineOptions {

	private final List<LatLng> points = new ArrayList<>();

	/** Appends the points in order. */
	public PolylineOptions add(LatLng... points) {
		this.points.addAll(Arrays.asList(points));
		return this;
	}

	public PolylineOptions color(int color) {
		return this;
	}

	public PolylineOptions width(float width) {
		return this;
	}

	public PolylineOptions visible(boolean visible) {
		return this;
	}

	public List<LatLng> getPoints() {
		return points;
	}
}
