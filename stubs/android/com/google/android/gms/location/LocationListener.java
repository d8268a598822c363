package com.google.android.gms.location;

import android.location.Location;

/**
 * Stand-in for Google Play services' location LocationListener, which can't be had here: the Play
 * services host app does not exist on these machines. Told each new fix by
 * {@link FusedLocationProviderApi#requestLocationUpdates}.
 */
public interface LocationListener {
	void onLocationChanged(Location location);
}
