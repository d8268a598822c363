package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Google Play services Maps' PolylineOptions, which can't be had here: the Maps client
 * is not served for the support library. What GoogleMap.addPolyline makes a {@link Polyline} from.
 * Defaults: black, 10 px wide, visible.
 */
public final class PolylineOptions {

	private final List<LatLng> points = new ArrayList<>();
	private int color = 0xff000000;
	private float width = 10;
	private boolean visible = true;

	/** Appends the points in order. */
	public PolylineOptions add(LatLng... points) {
		this.points.addAll(Arrays.asList(points));
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	/** Width in screen pixels. */
	public PolylineOptions width(float width) {
		this.width = width;
		return this;
	}

	public PolylineOptions visible(boolean visible) {
		this.visible = visible;
		return this;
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
