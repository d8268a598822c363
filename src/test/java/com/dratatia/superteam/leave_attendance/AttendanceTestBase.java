package com.dratatia.superteam.leave_attendance;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratatia.superteam.AppTestBase;
import com.dratatia.superteam.util.LocationService;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the attendance and leave tests: the position, today's server records, list rows. */
public abstract class AttendanceTestBase extends AppTestBase {

	/** The office of the seed (attendanceSettings), radius 200 m. */
	public static final double OFFICE_LAT = 18.5204, OFFICE_LNG = 73.8567;

	/** The server's attendance records of the user for today (yyyy/MM/dd). */
	List<com.google.gson.JsonObject> records(int userId) {
		String today = new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date());
		List<com.google.gson.JsonObject> list = new ArrayList<com.google.gson.JsonObject>();
		for (com.google.gson.JsonElement e : server.state().section("attendance")) {
			com.google.gson.JsonObject a = e.getAsJsonObject();
			if (a.get("userId").getAsInt() == userId && a.get("attendanceDate").getAsString().equals(today)) {
				list.add(a);
			}
		}
		return list;
	}

	/** The device reports this position: LocationService runs and LocationManager gives a GPS fix. */
	public static void moveTo(double lat, double lng) {
		shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
		shadowOf(lm).simulateLocation(fix(lat, lng));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	public static Location fix(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setAccuracy(5);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
		return location;
	}

	/** Every text of every row of a list (rows made by its adapter). */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		Adapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			StringBuilder row = new StringBuilder();
			texts(adapter.getView(i, null, list), row);
			rows.add(row.toString());
		}
		return rows;
	}

	static void texts(View view, StringBuilder out) {
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append(" | ");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
