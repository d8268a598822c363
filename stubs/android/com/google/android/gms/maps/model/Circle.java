package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services Maps' Circle, which can't be had here: the Maps client is not
 * served for the support library. A circle that GoogleMap.addCircle keeps; nothing is drawn.
 */
public final class Circle {

	private final LatLng center;
	private final double radius;

	/** Made by GoogleMap.addCircle. */
	public Circle(CircleOptions options) {
		this.center = options.getCenter();
		this.radius = options.getRadius();
	}

	public LatLng getCenter() {
		return center;
	}

	/** Radius in metres. */
	public double getRadius() {
		return radius;
	}
}
