package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services Maps' MarkerOptions, which can't be had here: the Maps client
 * is not served for the support library. What GoogleMap.addMarker makes a {@link Marker} from.
 */
public final class MarkerOptions {

	private LatLng position;
	private String title;
	private BitmapDescriptor icon;
	private boolean draggable;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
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
}
