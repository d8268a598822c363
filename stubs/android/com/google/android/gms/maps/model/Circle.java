package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services Maps' Circle, which can't be had here: the Maps client is not
 * served for the support library. A circle that GoogleMap.addCircle keeps; nothing is drawn.
 */
public final class Circle {

	private final LatLng center;
	private final double radius;
	private final int strokeColor;
	private final float strokeWidth;
	private final int fillColor;

	/** Made by GoogleMap.addCircle. */
	public Circle(CircleOptions options) {
		this.center = options.getCenter();
		this.radius = options.getRadius();
		this.strokeColor = options.getStrokeColor();
		this.strokeWidth = options.getStrokeWidth();
		this.fillColor = options.getFillColor();
	}

	public LatLng getCenter() {
		return center;
	}

	/** Radius in metres. */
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
