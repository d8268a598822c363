package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for Google Play services Maps' BitmapDescriptorFactory, which can't be had here: the
 * Maps client is not served for the support library. Makes {@link BitmapDescriptor}s.
 */
public final class BitmapDescriptorFactory {

	public static final float HUE_GREEN = 120.0f;

	private BitmapDescriptorFactory() {
	}

	/** The default marker pin tinted with the given hue (degrees, 0 to 360). */
	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor();
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor();
	}

	public static BitmapDescriptor fromBitmap(Bitmap image) {
		return new BitmapDescriptor();
	}
}
