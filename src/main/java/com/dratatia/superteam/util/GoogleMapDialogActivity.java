package com.dratatia.superteam.util;

import android.app.Activity;
import android.content.Intent;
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

	void useLocation() {
		GPSTracker gps = new GPSTracker(this);
		if (!gps.canGetLocation()) {
			((TextView) findViewById(R.id.tvLocationMessage)).setText(R.string.task_location_unavailable);
			return;
		}
		Util.WriteSharePrefrence(this, "track_lat", String.valueOf(gps.getLatitude()));
		Util.WriteSharePrefrence(this, "track_lng", String.valueOf(gps.getLongitude()));
		finish();
	}
}
