package com.dratatia.superteam.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.dratatia.superteam.R;

/**
 * Shown when no location is stored yet (track_lat is 0): asks the user to turn on location.
 * "Use my location" stores the newest known fix in track_lat/track_lng and closes; "Settings"
 * opens the location settings.
 */
public class GoogleMapDialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_dialog);
		findViewById(R.id.btnUseLocation).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				useLocation();
			}
		});
		findViewById(R.id.btnLocationSettings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
	}

	@SuppressLint("MissingPermission")
	void useLocation() {
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		try {
			for (String provider : manager.getAllProviders()) {
				Location known = manager.getLastKnownLocation(provider);
				if (known != null && (best == null || known.getTime() > best.getTime())) {
					best = known;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		if (best == null) {
			((TextView) findViewById(R.id.tvLocationMessage)).setText(R.string.task_location_unavailable);
			return;
		}
		Util.WriteSharePrefrence(this, "track_lat", String.valueOf(best.getLatitude()));
		Util.WriteSharePrefrence(this, "track_lng", String.valueOf(best.getLongitude()));
		finish();
	}
}
