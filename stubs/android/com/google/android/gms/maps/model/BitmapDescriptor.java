package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services Maps' BitmapDescriptor, which can't be had here: the Maps
 * client is not served for the support library. A marker image made by
 * {@link BitmapDescriptorFactory}; nothing is drawn, so it keeps nothing.
 */
public final class BitmapDescriptor {

	BitmapDescriptor() {
	}
}
