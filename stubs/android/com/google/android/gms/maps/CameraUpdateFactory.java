package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for Google Play services Maps' CameraUpdateFactory, which can't be had here: the Maps
 * client is not served for the support library. Makes {@link CameraUpdate}s.
 */
public final class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	/** Centres on latLng and keeps the zoom. */
	public static CameraUpdate newLatLng(LatLng latLng) {
		return new CameraUpdate(null, latLng, Float.NaN, null, 0);
	}

	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate(null, latLng, zoom, null, 0);
	}

	/** Keeps the target. */
	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate(null, null, zoom, null, 0);
	}

	/** Shows the bounds with padding px left free on each side. */
	public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
		return new CameraUpdate(null, null, Float.NaN, bounds, padding);
	}

	public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
		return new CameraUpdate(cameraPosition, null, Float.NaN, null, 0);
	}
}
