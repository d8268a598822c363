package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services Maps' Marker, which can't be had here: the Maps client is not
 * served for the support library. A marker that GoogleMap.addMarker keeps; nothing is drawn.
 */
public final class Marker {

	private final LatLng position;
	private final String title;
	private final BitmapDescriptor icon;
	private final boolean draggable;
	private boolean infoWindowShown;

	/** Made by GoogleMap.addMarker. */
	public Marker(MarkerOptions options) {
		this.position = options.getPosition();
		this.title = options.getTitle();
		this.icon = options.getIcon();
		this.draggable = options.isDraggable();
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	/** Null means the default marker. */
	public BitmapDescriptor getIcon() {
		return icon;
	}

	public boolean isDraggable() {
		return draggable;
	}

	/** Marks the title window as shown. */
	public void showInfoWindow() {
		infoWindowShown = true;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}
}
