package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services Maps' UiSettings, which can't be had here: the Maps client is
 * not served for the support library. Keeps the settings the app makes; no controls are drawn.
 */
public final class UiSettings {

	private boolean zoomControlsEnabled;
	private boolean compassEnabled = true;

	UiSettings() {
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compassEnabled = enabled;
	}

	public boolean isZoomControlsEnabled() {
		return zoomControlsEnabled;
	}

	public boolean isCompassEnabled() {
		return compassEnabled;
	}
}
