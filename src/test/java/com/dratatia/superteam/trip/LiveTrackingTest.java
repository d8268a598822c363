package com.dratatia.superteam.trip;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.live_tracking.ForegroundServiceForLiveTracking;
import com.dratatia.superteam.live_tracking.LiveTrackingActivityJustToShowAdmin;
import com.dratatia.superteam.live_tracking.LiveTrackingHistoryDrawRoute;
import com.dratatia.superteam.live_tracking.LiveTrackingHistoryList;
import com.dratatia.superteam.server.Json;
import com.dratatia.superteam.sync.SyncTestBase;
import com.dratatia.superteam.user.UserDashboardNewActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * LT1-LT4: sharing the live location (started by the push of a session that a manager starts from a
 * team trip), watching it, the sessions of a day and the route of one.
 */
public class LiveTrackingTest extends TripTestBase {

	static Location fix(double lat, double lng, float accuracy) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setAccuracy(accuracy);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	/** A session of user 4 with the given points sent, as the tracked phone sends them; its ID. */
	static String session(double... latLngs) throws Exception {
		String id = call("startStopLiveTracking", new JSONObject().put("isLiveTracking", "1").put("userID", "4").toString())
				.getJSONObject("data").getString("ID");
		for (int i = 0; i + 1 < latLngs.length; i += 2) {
			call("addUserLiveTracking", new JSONObject().put("latitude", "" + latLngs[i]).put("longitude", "" + latLngs[i + 1])
					.put("liveTrackStatusID", id).put("isGPSEnable", true).toString(),
					"UserID", "4", "LiveTrackStatusID", id, "IsUserLive", "1");
		}
		return id;
	}

	/** The member's phone sends a point of the session, as LT1 does. */
	String sendPoint(String id, double lat, double lng) throws Exception {
		return post("TeamWorks/addUserLiveTracking", "JSON", new JSONObject().put("latitude", "" + lat).put("longitude", "" + lng)
				.put("liveTrackStatusID", id).put("isGPSEnable", true).toString(), "UserID", "4", "LiveTrackStatusID", id, "IsUserLive", "1");
	}

	/** The manager's phone starts ("1") or stops ("0") the member's session, as TR2's row and LT2 do. */
	String startStop(String isLiveTracking, String id) throws Exception {
		return new JSONObject(post("TeamWorks/startStopLiveTracking", "UserID", "3", "JSON", new JSONObject().put("isLiveTracking", isLiveTracking)
				.put("userID", "4").put("ID", id).put("isUserLive", 0).toString())).getJSONObject("data").getString("ID");
	}

	/** The member logs in with the location allowed; the manager starts a session, whose push asks to start LT1 with its ID. */
	Intent pushedStart() throws Exception {
		login("user", "User@123");
		SyncTestBase.runGcmService();
		waitFor(() -> !Json.str(server.state().user(4), "gcmId").isEmpty());
		grantLocation();
		String id = startStop("1", "");
		SyncTestBase.deliverPushes();
		Intent start = startedService(ForegroundServiceForLiveTracking.class);
		assertEquals(id, start.getStringExtra("liveTrackStatusID"));
		return start;
	}

	@Test
	public void lt1ThePushOfAStartedSessionSendsTheMembersAccurateFixesUntilItsStop() throws Exception {
		LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Intent start = pushedStart();
		String id = start.getStringExtra("liveTrackStatusID");
		Robolectric.buildService(ForegroundServiceForLiveTracking.class, start).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(manager).simulateLocation(fix(19.0760, 72.8777, 10));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		waitFor(() -> !rows("liveTracking", "latitude", "19.076").isEmpty());
		JsonObject point = rows("liveTracking", "latitude", "19.076").get(0);
		assertEquals(id, Json.str(point, "liveTrackStatusID"));
		assertEquals("4", Json.str(point, "userID"));
		assertEquals("true", Json.str(point, "isGPSEnable"));

		// A fix worse than 50 m is ignored: the next update still carries the last accurate one.
		shadowOf(manager).simulateLocation(fix(19.2, 72.9, 80));
		int sent = rows("liveTracking", "userID", "4").size();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		waitFor(() -> rows("liveTracking", "userID", "4").size() > sent);
		List<JsonObject> points = rows("liveTracking", "userID", "4");
		assertEquals("19.076", Json.str(points.get(points.size() - 1), "latitude"));
		assertTrue(rows("liveTracking", "latitude", "19.2").isEmpty());

		// The stop reaches the phone the same way and ends the service.
		startStop("0", id);
		SyncTestBase.deliverPushes();
		assertTrue(TripRecordTest.stopped(ForegroundServiceForLiveTracking.class));
	}

	/** LT1: once the stop push has ended the service, it no longer listens for location updates. */
	@Test
	public void lt1TheStoppedServiceNoLongerListensForFixes() throws Exception {
		LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Intent start = pushedStart();
		ServiceController<ForegroundServiceForLiveTracking> service =
				Robolectric.buildService(ForegroundServiceForLiveTracking.class, start).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());

		startStop("0", start.getStringExtra("liveTrackStatusID"));
		SyncTestBase.deliverPushes();
		assertTrue(TripRecordTest.stopped(ForegroundServiceForLiveTracking.class));
		service.destroy();
		assertEquals(0, shadowOf(manager).getLocationUpdateListeners().size());
	}

	/** LT1: the tracked member taps "Live tracking is on" and the dashboard opens on the trips page. */
	@Test
	public void lt1TheTrackingNotificationOpensTheTripsPage() throws Exception {
		ForegroundServiceForLiveTracking service = Robolectric.buildService(ForegroundServiceForLiveTracking.class, pushedStart())
				.create().startCommand(0, 1).get();
		Intent opens = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
		assertEquals(UserDashboardNewActivity.class.getName(), opens.getComponent().getClassName());
		assertTrue(start(UserDashboardNewActivity.class, opens).getFragmentManager().findFragmentById(R.id.container) instanceof TripFragmentSaveLocal);
	}

	@Test
	public void lt2ManagerStartsTrackingFromTeamTripsAndSeesThePointsMove() throws Exception {
		Activity dashboard = dashboard("manager", "Manager@123", 0);
		userTrip("Stock check");
		tapSection(dashboard, R.string.section_team_trips);
		final ListView list = (ListView) dashboard.getFragmentManager().findFragmentById(R.id.container).getView()
				.findViewById(R.id.trip_user_list);
		waitFor(() -> list.getAdapter() != null);
		assertTrue(row(list, 0).performLongClick());
		waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
		Intent watch = next(dashboard);
		assertEquals(LiveTrackingActivityJustToShowAdmin.class.getName(), watch.getComponent().getClassName());
		assertEquals("Uday Kumar", watch.getStringExtra("uname"));
		String id = watch.getStringExtra("id");
		final JsonObject stored = rows("liveTrackStatus", "ID", id).get(0);
		assertEquals("4", Json.str(stored, "userID"));
		assertEquals("1", Json.str(stored, "isLiveTracking"));

		sendPoint(id, 19.0760, 72.8777);
		LiveTrackingActivityJustToShowAdmin activity = start(LiveTrackingActivityJustToShowAdmin.class, watch);
		final GoogleMap map = map(activity);
		// The first answer arms the screen, the next poll (15 s later) draws the point.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		waitFor(() -> !map.getMarkers().isEmpty() && map.getMarkers().get(0).getPosition().latitude == 19.0760);
		assertEquals("Uday Kumar", map.getMarkers().get(0).getTitle());
		sendPoint(id, 19.0770, 72.8787);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		waitFor(() -> map.getMarkers().size() == 1 && map.getMarkers().get(0).getPosition().latitude == 19.0770);

		activity.findViewById(R.id.rlStopLiveTrack).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> Json.str(stored, "isLiveTracking").equals("0") && activity.isFinishing());
	}

	/** LT3 opened from the manager's team list: only the picked member's sessions of today. */
	@Test
	public void lt3ListsTheMembersSessionsOfTheDayAndOpensTheRoute() throws Exception {
		Activity dashboard = dashboard("manager", "Manager@123", -1);
		String id = session(19.0760, 72.8777, 19.0770, 72.8787);
		call("startStopLiveTracking", new JSONObject().put("isLiveTracking", "1").put("userID", "5").toString());
		LiveTrackingHistoryList activity = start(LiveTrackingHistoryList.class,
				fromTeamList(dashboard, "Uday Kumar", DialogInterface.BUTTON_NEGATIVE));
		final ListView list = (ListView) activity.findViewById(R.id.list_live_track);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		android.view.View row = row(list, 0);
		assertTrue(texts(row), texts(row).contains("End: 19.077, 72.8787"));
		row.performClick();
		Intent route = next(activity);
		assertEquals(LiveTrackingHistoryDrawRoute.class.getName(), route.getComponent().getClassName());
		assertEquals(id, route.getStringExtra("ID"));
		assertEquals("4", route.getStringExtra("userID"));
	}

	@Test
	public void lt4DrawsThePolylineThroughTheSessionsPoints() throws Exception {
		login("admin", "Admin@123");
		String id = session(19.0760, 72.8777, 0.0, 0.0, 19.0770, 72.8787, 19.0780, 72.8797);
		LiveTrackingHistoryDrawRoute activity = Robolectric.buildActivity(LiveTrackingHistoryDrawRoute.class,
				new Intent(app(), LiveTrackingHistoryDrawRoute.class).putExtra("userID", "4").putExtra("ID", id)).setup().get();
		final GoogleMap map = map(activity);
		waitFor(() -> !map.getPolylines().isEmpty());
		Polyline line = map.getPolylines().get(0);
		// The "0.0" point is left out of the route.
		assertEquals(3, line.getPoints().size());
		assertEquals(19.0780, line.getPoints().get(2).latitude, 1e-6);
		assertFalse(activity.findViewById(R.id.rlStopLiveTrack).isShown());
	}
}
