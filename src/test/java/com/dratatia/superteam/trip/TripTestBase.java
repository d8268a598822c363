package com.dratatia.superteam.trip;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dratatia.superteam.AppTestBase;
import com.dratatia.superteam.R;
import com.dratatia.superteam.leave_attendance.UserListForLeaveActivity;
import com.dratatia.superteam.server.Json;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the trip, live-tracking and geofence tests: server calls, server rows, list rows, maps.
 * Native graphics: the screens load their font from the assets (Typeface.createFromAsset).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class TripTestBase extends AppTestBase {

	/** The local database is a process-wide singleton: each test starts with empty tables. */
	@Before
	public void clearLocalTables() {
		com.dratatia.superteam.util.SQLiteHelper.getInstance(app()).clearTables();
	}

	static void grantLocation() {
		shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	/** Taps the member in the dashboard's reporting-members list and that member's dialog button; the screen it opens. */
	static Intent fromTeamList(Activity dashboard, String member, int button) throws Exception {
		UserListForLeaveActivity members = start(UserListForLeaveActivity.class, tapSection(dashboard, R.string.entry_reporting_members));
		final ListView list = (ListView) members.findViewById(R.id.lv_users);
		await(() -> list.getCount() > 0);
		int i = 0;
		while (!texts(row(list, i)).contains(member)) {
			i++;
		}
		row(list, i).performClick();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& member.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return next(members);
	}

	/** Calls a TeamWorks action as the logged-in user would (JSON plus more name/value pairs). */
	static JSONObject call(String action, String json, String... pairs) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (json != null) {
			params.add(new BasicNameValuePair("JSON", json));
		}
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			params.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
		}
		return new JSONObject(Util.makeServiceCall(Constant.URL_TEAMWORKS + action, 2, params, app()));
	}

	/** Server rows of a section whose key has that value. */
	List<JsonObject> rows(String section, String key, String value) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : server.state().section(section)) {
			if (Json.str(e.getAsJsonObject(), key).equals(value)) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	/** A trip of user 4 started now and ended about 1.1 km north; returns the start answer's data. */
	static JSONObject userTrip(String purpose) throws Exception {
		return userTrip(purpose, new java.util.Date());
	}

	/** A trip of user 4 started at that time (sent later, as the offline queue does) and ended then about 1.1 km north. */
	static JSONObject userTrip(String purpose, java.util.Date started) throws Exception {
		String now = Util.sdf.format(started);
		String start = new JSONObject().put("startTime", Util.locatToUTC(now)).put("startLatitude", "19.0760")
				.put("startLongitude", "72.8777").put("startAddress", "").put("trip_mode_id", 1)
				.put("purpose", purpose).put("isCompleted", 1).put("localID", "4-" + System.nanoTime()).toString();
		JSONObject trip = call("addStartTrip", start, "UserID", "4").getJSONObject("data");
		String end = new JSONObject().put("endTime", Util.locatToUTC(now)).put("endLatitude", "19.0860")
				.put("endLogitude", "72.8777").put("endAddress", "").put("distance", "1.11").put("isCompleted", 0)
				.put("localID", trip.getString("localID")).toString();
		call("addEndTrip", end, "UserID", "4");
		return trip;
	}

	/** The texts of every row the list's adapter draws ("" without an adapter). */
	static String shown(ListView list) {
		StringBuilder texts = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			texts.append(texts(row(list, i))).append('\n');
		}
		return texts.toString();
	}

	/** Taps a date control and picks 1 Dec 2026 in the picker that it opens. */
	static void pickDecemberFirst(View dateControl) {
		dateControl.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2026, Calendar.DECEMBER, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** The 15th of the month that many months before this one. */
	static java.util.Date monthsAgo(int months) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.MONTH, -months);
		day.set(Calendar.DAY_OF_MONTH, 15);
		return day.getTime();
	}

	/** The row the adapter draws at that position. */
	static View row(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		return adapter.getView(position, null, list);
	}

	/** The map of the activity's map fragment (R.id.map), once the stand-in has answered. */
	static GoogleMap map(android.support.v4.app.FragmentActivity activity) throws Exception {
		final GoogleMap[] map = new GoogleMap[1];
		((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(com.dratatia.superteam.R.id.map))
				.getMapAsync(new OnMapReadyCallback() {
					@Override
					public void onMapReady(GoogleMap googleMap) {
						map[0] = googleMap;
					}
				});
		waitFor(() -> map[0] != null);
		return map[0];
	}
}
