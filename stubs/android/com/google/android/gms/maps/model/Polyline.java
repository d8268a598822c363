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
	private final int color;
	private final float width;
	private final boolean visible;

	/** Made by GoogleMap.addPolyline. */
	public Polyline(PolylineOptions options) {
		this.points = Collections.unmodifiableList(new ArrayList<>(options.getPoints()));
		this.color = options.getColor();
		this.width = options.getWidth();
		this.visible = options.isVisible();
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public int getColor() {
		return color;
	}

	public float getWidth() {
		return width;
	}

	public boolean isVisible() {
		return visible;
	}
}
