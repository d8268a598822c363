package com.dratatia.superteam.trip;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.widget.ListView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.geofence_implmntsn.GeoFenceLogsHistoryActivity;
import com.dratatia.superteam.geofence_implmntsn.GeofenceTransitionsIntentService;
import com.dratatia.superteam.geofence_implmntsn.GoogleMapGeofenceCircleActivity;
import com.dratatia.superteam.server.Json;
import com.dratatia.superteam.util.Util;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.maps.GoogleMap;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G1-G2: logging office enter/exit and the geofence log history with its map. */
public class GeofenceTest extends TripTestBase {

	/** The seed's office point. */
	static final double OFFICE_LAT = 19.0760;
	static final double OFFICE_LNG = 72.8777;

	/** Hands a geofence event to the service, as Play services' PendingIntent would. */
	static void transition(int type, double lat, double lng, float accuracy) {
		Location location = new Location("fused");
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setAccuracy(accuracy);
		Intent intent = new Intent(app(), GeofenceTransitionsIntentService.class)
				.putExtra(GeofencingEvent.EXTRA_TRANSITION, type)
				.putExtra(GeofencingEvent.EXTRA_TRIGGERING_LOCATION, location);
		Robolectric.buildIntentService(GeofenceTransitionsIntentService.class, intent).create().handleIntent();
	}

	/** No logs yet on the server, and the office point that the login's session start stored. */
	void officePrefs() throws Exception {
		server.state().data.add("geoFenceLogs", new com.google.gson.JsonArray());
		waitFor(() -> !Util.ReadSharePrefrence(app(), "location_details_lat").isEmpty());
		assertEquals(OFFICE_LAT, Double.parseDouble(Util.ReadSharePrefrence(app(), "location_details_lat")), 1e-9);
		assertEquals(OFFICE_LNG, Double.parseDouble(Util.ReadSharePrefrence(app(), "location_details_lng")), 1e-9);
	}

	@Test
	public void g1EnterWithin200mPostsActionOne() throws Exception {
		login("user", "User@123");
		officePrefs();
		// About 110 m north of the office.
		transition(Geofence.GEOFENCE_TRANSITION_ENTER, OFFICE_LAT + 0.001, OFFICE_LNG, 10);
		assertEquals(1, rows("geoFenceLogs", "userID", "4").size());
		JsonObject log = rows("geoFenceLogs", "userID", "4").get(0);
		assertEquals("1", Json.str(log, "action"));
		assertEquals("200", Json.str(log, "radius"));
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
	}

	@Test
	public void g1ExitNeeds200mAndAGoodFix() throws Exception {
		login("user", "User@123");
		officePrefs();
		// An exit reported 110 m away, and one with a fix worse than 200 m, are not logged.
		transition(Geofence.GEOFENCE_TRANSITION_EXIT, OFFICE_LAT + 0.001, OFFICE_LNG, 10);
		transition(Geofence.GEOFENCE_TRANSITION_EXIT, OFFICE_LAT + 0.01, OFFICE_LNG, 300);
		assertTrue(rows("geoFenceLogs", "userID", "4").isEmpty());
		// About 1.1 km away with a good fix.
		transition(Geofence.GEOFENCE_TRANSITION_EXIT, OFFICE_LAT + 0.01, OFFICE_LNG, 10);
		assertEquals("2", Json.str(rows("geoFenceLogs", "userID", "4").get(0), "action"));
	}

	@Test
	public void g1AdminsGetNoNotification() throws Exception {
		login("admin", "Admin@123");
		officePrefs();
		transition(Geofence.GEOFENCE_TRANSITION_ENTER, OFFICE_LAT, OFFICE_LNG, 10);
		assertEquals(1, rows("geoFenceLogs", "userID", "2").size());
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
	}

	/** G2 opened from the admin's team list: only the picked member's logs of today, and the name on the map. */
	@Test
	public void g2ListsTheMembersLogsOfTheDayAndShowsThemOnTheMap() throws Exception {
		Activity dashboard = dashboard("admin", "Admin@123", -1);
		String now = Util.locatToUTC(Util.sdf.format(new Date()));
		call("addEntryExitUserGeo", new JSONObject().put("radius", "200").put("latitude", "19.0765").put("longitude", "72.8777")
				.put("address", "Office gate").put("time", now).put("action", "1").toString(), "UserID", "4");
		call("addEntryExitUserGeo", new JSONObject().put("radius", "200").put("latitude", "19.0765").put("longitude", "72.8777")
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
}
