package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for Google Play services Maps' CameraUpdate, which can't be had here: the Maps client is
 * not served for the support library. A change of camera made by {@link CameraUpdateFactory};
 * GoogleMap applies it to its current position.
 */
public final class CameraUpdate {

	/** Side of a map tile in dp at zoom 0: the whole world is this wide. */
	private static final double TILE_DP = 256;
	private static final float MAX_ZOOM = 21;

	private final CameraPosition position;
	private final LatLng target;
	private final float zoom;
	private final LatLngBounds bounds;
	private final int paddingPx;

	/**
	 * position replaces the camera; otherwise bounds (with padding) is fitted; otherwise target
	 * and zoom replace the current ones where given (null / NaN keep them).
	 */
	CameraUpdate(CameraPosition position, LatLng target, float zoom, LatLngBounds bounds, int paddingPx) {
		this.position = position;
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
		this.paddingPx = paddingPx;
	}

	/**
	 * The camera after this update. Fitting bounds centres them and picks the largest zoom (up to
	 * 21) that shows them inside the map view less the padding, on a Web Mercator map; while the
	 * view has no size yet the zoom stays.
	 */
	CameraPosition applyTo(CameraPosition current, int widthPx, int heightPx, float density) {
		if (position != null) {
			return position;
		}
		if (bounds != null) {
			float newZoom = current.zoom;
			if (widthPx > 0 && heightPx > 0) {
				double width = Math.max(1, (widthPx - 2 * paddingPx) / density);
				double height = Math.max(1, (heightPx - 2 * paddingPx) / density);
				double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
				double latFraction = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
				double fit = MAX_ZOOM;
				if (lngFraction > 0) {
					fit = Math.min(fit, log2(width / TILE_DP / lngFraction));
				}
				if (latFraction > 0) {
					fit = Math.min(fit, log2(height / TILE_DP / latFraction));
				}
				newZoom = (float) Math.max(0, fit);
			}
			return new CameraPosition(bounds.getCenter(), newZoom, current.tilt, current.bearing);
		}
		return new CameraPosition(target != null ? target : current.target,
				Float.isNaN(zoom) ? current.zoom : zoom, current.tilt, current.bearing);
	}

	private static double mercatorY(double latitude) {
		double lat = Math.toRadians(Math.max(-85, Math.min(85, latitude)));
		return Math.log(Math.tan(Math.PI / 4 + lat / 2));
	}

	private static double log2(double x) {
		return Math.log(x) / Math.log(2);
	}
}
