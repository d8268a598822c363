package com.dratatia.superteam.geofence_implmntsn;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.util.Util;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Map of the office geofence: a 200 m circle around the office point (extras lat/lng, else prefs
 * location_details_lat/lng) and a marker for each geofence log entry of the extra "json"
 * (latitude, longitude, action 1 = in, 2 = out, time). Opened from the geofence log history and
 * from the enter/exit notification.
 */
public class GoogleMapGeofenceCircleActivity extends AppCompatActivity implements OnMapReadyCallback {

	/** The radius the geofence service checks and sends. */
	static final double RADIUS = 200;

	String json = "";
	String lat = "";
	String lng = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_livetrack);
		Bundle b = getIntent().getExtras();
		String userName = null;
		if (b != null) {
			json = b.getString("json", "");
			userName = b.getString("UserName");
			lat = b.getString("lat", "");
			lng = b.getString("lng", "");
		}
		if (lat == null || lat.equals("")) {
			lat = Util.ReadSharePrefrence(this, "location_details_lat");
			lng = Util.ReadSharePrefrence(this, "location_details_lng");
		}
		((TextView) findViewById(R.id.txt_header_title)).setText(userName == null
				? getString(R.string.geofence_title) : userName);
		findViewById(R.id.rlStopLiveTrack).setVisibility(View.GONE);
		findViewById(R.id.rlBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		try {
			LatLng office = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
			googleMap.addCircle(new CircleOptions().center(office).radius(RADIUS)
					.strokeColor(Color.BLUE).strokeWidth(2).fillColor(0x220000FF));
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(office, 16));
		} catch (Exception e) {
			// No office point is known: only the log entries are shown.
			e.printStackTrace();
		}
		try {
			JSONArray entries = new JSONArray(json == null || json.equals("") ? "[]" : json);
			for (int i = 0; i < entries.length(); i++) {
				JSONObject entry = entries.getJSONObject(i);
				if (entry.optDouble("latitude", 0) == 0) {
					continue;
				}
				String title = (entry.optString("action").equals("1") ? "In time: " : "Out time: ")
						+ Util.utcToLocalTime1(entry.optString("time"));
				googleMap.addMarker(new MarkerOptions()
						.position(new LatLng(entry.getDouble("latitude"), entry.getDouble("longitude")))
						.title(title));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
