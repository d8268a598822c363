package com.dratatia.superteam.trip;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.geofence_implmntsn.GeoFenceLogsHistoryActivity;
import com.dratatia.superteam.geofence_implmntsn.GeofenceTransitionsIntentService;
import com.dratatia.superteam.geofence_implmntsn.GoogleMapGeofenceCircleActivity;
import com.dratatia.superteam.leave_attendance.AttendanceTestBase;
import com.dratatia.superteam.server.Json;
import com.dratatia.superteam.util.Util;
import com.google.android.gms.maps.GoogleMap;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G1-G2: logging office enter/exit and the geofence log history with its map. */
public class GeofenceTest extends TripTestBase {

	/** The seed's office (attendanceSettings), the work location of its users. */
	static final double OFFICE_LAT = 18.5204;
	static final double OFFICE_LNG = 73.8567;

	/** Logs in with the location allowed; waits for the session's settings, after which the geofence is registered. */
	void watchedLogin(String user, String password) throws Exception {
		grantLocation();
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		login(user, password);
		waitFor(() -> !Util.ReadSharePrefrence(app(), "location_details_lat").isEmpty());
	}

	/** The device's GPS fix moves there; answers whether that sent a geofence event, which then runs as a started service does. */
	static boolean walkTo(double lat, double lng) {
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(AttendanceTestBase.fix(lat, lng));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent event = startedService(GeofenceTransitionsIntentService.class);
		if (event != null) {
			Robolectric.buildIntentService(GeofenceTransitionsIntentService.class, event).create().handleIntent();
		}
		return event != null;
	}

	/** G1: a geofencing user's fix walking into the office circle logs an enter on the server, walking out an exit. */
	@Test
	public void g1WalkingIntoTheOfficeLogsAnEnterAndOutAnExit() throws Exception {
		watchedLogin("user", "User@123");
		int before = rows("geoFenceLogs", "userID", "4").size();
		// About 1.1 km north: outside, no event.
		assertFalse(walkTo(OFFICE_LAT + 0.01, OFFICE_LNG));
		// About 110 m north: inside.
		assertTrue(walkTo(OFFICE_LAT + 0.001, OFFICE_LNG));
		List<JsonObject> logs = rows("geoFenceLogs", "userID", "4");
		assertEquals(before + 1, logs.size());
		assertEquals("1", Json.str(logs.get(before), "action"));
		assertEquals("200", Json.str(logs.get(before), "radius"));
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
		// Still inside: no new event; then out again.
		assertFalse(walkTo(OFFICE_LAT + 0.0005, OFFICE_LNG));
		assertTrue(walkTo(OFFICE_LAT + 0.01, OFFICE_LNG));
		logs = rows("geoFenceLogs", "userID", "4");
		assertEquals(before + 2, logs.size());
		assertEquals("2", Json.str(logs.get(before + 1), "action"));
	}

	/** G1: an admin's entry is logged with no notification. */
	@Test
	public void g1AdminsGetNoNotification() throws Exception {
		watchedLogin("admin", "Admin@123");
		assertTrue(walkTo(OFFICE_LAT, OFFICE_LNG));
		assertEquals(1, rows("geoFenceLogs", "userID", "2").size());
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
	}

	/** G2 opened from the manager's team list: only the picked member's logs of today, and the name on the map. */
	@Test
	public void g2ListsTheMembersLogsOfTheDayAndShowsThemOnTheMap() throws Exception {
		Activity dashboard = dashboard("manager", "Manager@123", -1);
		String now = Util.locatToUTC(Util.sdf.format(new Date()));
		call("addEntryExitUserGeo", new JSONObject().put("radius", "200").put("latitude", "18.5209").put("longitude", "73.8567")
				.put("address", "Office gate").put("time", now).put("action", "1").toString(), "UserID", "4");
		call("addEntryExitUserGeo", new JSONObject().put("radius", "200").put("latitude", "18.5209").put("longitude", "73.8567")
				.put("address", "Side gate").put("time", now).put("action", "1").toString(), "UserID", "5");
		GeoFenceLogsHistoryActivity activity = start(GeoFenceLogsHistoryActivity.class,
				fromTeamList(dashboard, "Uday Kumar", DialogInterface.BUTTON_NEUTRAL));
		final ListView list = (ListView) activity.findViewById(R.id.trip_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		String texts = texts(row(list, 0));
		assertTrue(texts, texts.contains("In time"));
		assertTrue(texts, texts.contains("Office gate"));

		activity.findViewById(R.id.img_map).performClick();
		Intent open = next(activity);
		assertEquals(GoogleMapGeofenceCircleActivity.class.getName(), open.getComponent().getClassName());
		// The map gets the entries of the answer, not an empty list.
		assertEquals(1, new JSONArray(open.getStringExtra("json")).length());
		GoogleMapGeofenceCircleActivity mapScreen = Robolectric.buildActivity(GoogleMapGeofenceCircleActivity.class, open).setup().get();
		assertEquals("Uday Kumar", ((android.widget.TextView) mapScreen.findViewById(R.id.txt_header_title)).getText().toString());
		GoogleMap map = map(mapScreen);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(200, map.getCircles().get(0).getRadius(), 0);
		assertEquals(OFFICE_LAT, map.getCircles().get(0).getCenter().latitude, 1e-6);
		assertEquals(1, map.getMarkers().size());
	}

	/** G2: a past day picked in one opening of the logs, then picked again in the next opening, shows that day's logs. */
	@Test
	public void g2ADayPickedAgainInTheNextOpeningShowsItsLogs() throws Exception {
		Intent open = fromTeamList(dashboard("manager", "Manager@123", -1), "Uday Kumar", DialogInterface.BUTTON_NEUTRAL);
		for (int opening = 0; opening < 2; opening++) {
			GeoFenceLogsHistoryActivity activity = start(GeoFenceLogsHistoryActivity.class, open);
			pickDecemberFirst(activity.findViewById(R.id.rlTrackingDate));
			final ListView list = (ListView) activity.findViewById(R.id.trip_list);
			waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
			assertEquals("01 DEC, ", ((TextView) activity.findViewById(R.id.tvTrackingDate)).getText().toString());
			String day = texts(row(list, 0)) + texts(row(list, 1));
			assertTrue(day, day.contains("MG Road, Pune") && day.contains("01 Dec 2026"));
			activity.finish();
		}
	}

	/** G2: the picked day's logs are those of its whole local day, from 00:00:00 to 23:59:59, and none of the days around it. */
	@Test
	public void g2APickedDaysLogsAreThoseOfItsWholeDay() throws Exception {
		Intent open = fromTeamList(dashboard("manager", "Manager@123", -1), "Uday Kumar", DialogInterface.BUTTON_NEUTRAL);
		// Uday's phone logs these local times, sent as UTC.
		String[][] logs = {{"2026/11/30 23:59:59", "Eve gate"}, {"2026/12/01 00:00:00", "Midnight gate"},
				{"2026/12/01 23:59:59", "Late gate"}, {"2026/12/02 00:00:00", "Morrow gate"}};
		for (String[] log : logs) {
			call("addEntryExitUserGeo", new JSONObject().put("radius", "200").put("latitude", "18.5209").put("longitude", "73.8567")
					.put("address", log[1]).put("time", Util.locatToUTC(log[0])).put("action", "1").toString(), "UserID", "4");
		}
		GeoFenceLogsHistoryActivity activity = start(GeoFenceLogsHistoryActivity.class, open);
		pickDecemberFirst(activity.findViewById(R.id.rlTrackingDate));
		final ListView list = (ListView) activity.findViewById(R.id.trip_list);
		waitFor(() -> list.getAdapter() != null);
		String day = shown(list);
		assertTrue(day, day.contains("Midnight gate") && day.contains("Late gate"));
		assertFalse(day, day.contains("Eve gate") || day.contains("Morrow gate"));
	}
}
