package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services Maps' MarkerOptions, which can't be had here: the Maps client
 * is not served for the support library. What GoogleMap.addMarker makes a {@link Marker} from;
 * the icon and draggability are not kept, as nothing is drawn.
 */
public final class MarkerOptions {

	private LatLng position;
	private String title;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}
}
