package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for Google Play services Maps' BitmapDescriptor, which can't be had here: the Maps
 * client is not served for the support library. Remembers what the marker image was made from
 * (see {@link BitmapDescriptorFactory}); nothing is drawn.
 */
public final class BitmapDescriptor {

	private final int resourceId;
	private final Bitmap bitmap;
	private final float hue;

	BitmapDescriptor(int resourceId, Bitmap bitmap, float hue) {
		this.resourceId = resourceId;
		this.bitmap = bitmap;
		this.hue = hue;
	}

	/** The drawable resource id, or 0 when not made from a resource. */
	public int getResourceId() {
		return resourceId;
	}

	/** The bitmap, or null when not made from a bitmap. */
	public Bitmap getBitmap() {
		return bitmap;
	}

	/** The default marker's hue in degrees, or NaN when not a default marker. */
	public float getHue() {
		return hue;
	}
}
