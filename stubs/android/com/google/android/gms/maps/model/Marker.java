package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services Maps' Marker, which can't be had here: the Maps client is not
 * served for the support library. A marker that GoogleMap.addMarker keeps; nothing is drawn.
 */
public final class Marker {

	private final LatLng position;
	private final String title;

	/** Made by GoogleMap.addMarker. */
	public Marker(MarkerOptions options) {
		this.position = options.getPosition();
		this.title = options.getTitle();
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	/** No title window is drawn. */
	public void showInfoWindow() {
	}
}
