package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services Maps' OnMapReadyCallback, which can't be had here: the Maps
 * client is not served for the support library. Told the map by getMapAsync.
 */
public interface OnMapReadyCallback {
	void onMapReady(GoogleMap googleMap);
}
