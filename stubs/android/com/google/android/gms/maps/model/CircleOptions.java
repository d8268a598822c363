package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services Maps' CircleOptions, which can't be had here: the Maps client
 * is not served for the support library. What GoogleMap.addCircle makes a {@link Circle} from;
 * the colours and stroke width are not kept, as nothing is drawn.
 */
public final class CircleOptions {

	private LatLng center;
	private double radius;

	public CircleOptions center(LatLng center) {
		this.center = center;
		return this;
	}

	/** Radius in metres. */
	public CircleOptions radius(double radius) {
		this.radius = radius;
		return this;
	}

	public CircleOptions strokeColor(int color) {
		return this;
	}

	public CircleOptions strokeWidth(float width) {
		return this;
	}

	public CircleOptions fillColor(int color) {
		return this;
	}

	public LatLng getCenter() {
		return center;
	}

	public double getRadius() {
		return radius;
	}
}
