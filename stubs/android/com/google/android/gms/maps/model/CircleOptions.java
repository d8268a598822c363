package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services Maps' CircleOptions, which can't be had here: the Maps client
 * is not served for the support library. What GoogleMap.addCircle makes a {@link Circle} from.
 * Defaults: no center, radius 0, black 10 px stroke, transparent fill.
 */
public final class CircleOptions {

	private LatLng center;
	private double radius;
	private int strokeColor = 0xff000000;
	private float strokeWidth = 10;
	private int fillColor;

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
		this.strokeColor = color;
		return this;
	}

	/** Stroke width in screen pixels. */
	public CircleOptions strokeWidth(float width) {
		this.strokeWidth = width;
		return this;
	}

	public CircleOptions fillColor(int color) {
		this.fillColor = color;
		return this;
	}

	public LatLng getCenter() {
		return center;
	}

	public double getRadius() {
		return radius;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public int getFillColor() {
		return fillColor;
	}
}
