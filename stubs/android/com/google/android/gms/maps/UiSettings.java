package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services Maps' UiSettings, which can't be had here: the Maps client is
 * not served for the support library. No controls are drawn, so the settings the app makes are
 * not kept.
 */
public final class UiSettings {

	UiSettings() {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}

	public void setCompassEnabled(boolean enabled) {
	}
}
