package com.dratatia.superteam.trip;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.manager.ManagerDashboardNewActivity;
import com.dratatia.superteam.server.Json;
import com.dratatia.superteam.user.UserDashboardNewActivity;
import com.dratatia.superteam.util.ForegroundService;
import com.dratatia.superteam.util.GoogleMapDialogActivity;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** TR1-TR4: recording a trip, the team's trips, one user's trip history and the trip modes. */
public class TripTest extends TripTestBase {

	/** The user's dashboard on the trips section (pageno 9). */
	static UserDashboardNewActivity tripsSection() {
		return Robolectric.buildActivity(UserDashboardNewActivity.class,
				new Intent(app(), UserDashboardNewActivity.class).putExtra("pageno", 9)).setup().get();
	}

	/** The local trips of this month with that purpose. */
	static List<TripModel> local(String purpose) {
		List<TripModel> list = new ArrayList<>();
		for (TripModel t : new TripDAO(app()).getTrips(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1))) {
			if (purpose.equals(t.purpose)) {
				list.add(t);
			}
		}
		return list;
	}

	@Test
	public void tr1StartAndEndRecordsTripWithDistanceOnServer() throws Exception {
		login("user", "User@123");
		grantLocation();
		pref("track_lat", "19.0760");
		pref("track_lng", "72.8777");
		UserDashboardNewActivity dashboard = tripsSection();
		View screen = dashboard.getFragmentManager().findFragmentById(R.id.container).getView();
		Button button = (Button) screen.findViewById(R.id.btn_trip);
		((EditText) screen.findViewById(R.id.edt_reason)).setText("Client visit");
		button.performClick();
		waitFor(() -> !rows("trips", "purpose", "Client visit").isEmpty() && ((ListView) screen.findViewById(R.id.trip_list)).getAdapter() != null);
		assertEquals(ForegroundService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
		JsonObject trip = rows("trips", "purpose", "Client visit").get(0);
		assertEquals("Client visit", Json.str(trip, "purpose"));
		assertEquals("1", Json.str(trip, "isCompleted"));
		assertEquals("End Trip", button.getText().toString());

		pref("track_lat", "19.0860");
		button.performClick();
		waitFor(() -> Json.str(trip, "isCompleted").equals("0"));
		assertEquals(1.11, Double.parseDouble(Json.str(trip, "distance")), 0.01);
		assertEquals("19.0860", Json.str(trip, "endLatitude"));
		assertEquals("Start Trip", button.getText().toString());
		assertEquals(ForegroundService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		// The local row now carries the server's trip id.
		assertEquals(Json.str(trip, "tripID"), local("Client visit").get(0).tripID);
	}

	@Test
	public void tr1NeedsPurposeAndLocation() throws Exception {
		login("user", "User@123");
		grantLocation();
		pref("track_lat", "19.0760");
		pref("track_lng", "72.8777");
		UserDashboardNewActivity dashboard = tripsSection();
		View screen = dashboard.getFragmentManager().findFragmentById(R.id.container).getView();
		screen.findViewById(R.id.btn_trip).performClick();
		assertEquals("Please enter purpose of the Trip.", ShadowToast.getTextOfLatestToast());

		pref("track_lat", "0.0");
		((EditText) screen.findViewById(R.id.edt_reason)).setText("Client visit");
		screen.findViewById(R.id.btn_trip).performClick();
		assertEquals(GoogleMapDialogActivity.class.getName(), next(dashboard).getComponent().getClassName());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(rows("trips", "purpose", "Client visit").isEmpty());
		assertTrue(local("Client visit").isEmpty());
	}

	@Test
	public void tr2ManagerSeesTeamTripAndOpensHistory() throws Exception {
		login("manager", "Manager@123");
		userTrip("Stock check");
		ManagerDashboardNewActivity dashboard = Robolectric.buildActivity(ManagerDashboardNewActivity.class).setup().get();
		ListView sections = (ListView) dashboard.findViewById(R.id.lvSections);
		int position = -1;
		for (int i = 0; i < sections.getAdapter().getCount(); i++) {
			if (dashboard.getString(R.string.section_team_trips).equals(sections.getAdapter().getItem(i))) {
				position = i;
			}
		}
		sections.performItemClick(null, position, 0);
		final ListView list = (ListView) dashboard.getFragmentManager().findFragmentById(R.id.container).getView()
				.findViewById(R.id.trip_user_list);
		waitFor(() -> list.getAdapter() != null);
		View row = row(list, 0);
		String texts = texts(row);
		assertTrue(texts, texts.contains("Uday Kumar"));
		assertTrue(texts, texts.contains("Purpose: Stock check"));
		assertTrue(texts, texts.contains("1.11 kms"));
		row.performClick();
		Intent history = next(dashboard);
		assertEquals(TripActivity.class.getName(), history.getComponent().getClassName());
		assertEquals("4", history.getStringExtra("uid"));
	}

	@Test
	public void tr3ListsOneUsersTripsOfTheMonth() throws Exception {
		login("manager", "Manager@123");
		JSONObject trip = userTrip("Stock check");
		TripActivity activity = Robolectric.buildActivity(TripActivity.class, new Intent(app(), TripActivity.class)
				.putExtra("uid", "4").putExtra("uname", "Uday Kumar")).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.trip_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		String texts = texts(row(list, 0));
		assertTrue(texts, texts.contains("Trip id " + trip.getString("tripID")));
		assertTrue(texts, texts.contains("Purpose: Stock check"));
		assertEquals("Uday Kumar's Trips", ((android.widget.TextView) activity.findViewById(R.id.txt_username)).getText().toString());
	}

	@Test
	public void tr4AdminAddsAndDeletesTripMode() throws Exception {
		login("admin", "Admin@123");
		// The company's five fixed modes, stored locally as a synced device has them.
		List<TripModel> fixed = new ArrayList<>();
		for (JsonObject m : rows("tripModes", "companyID", "1")) {
			TripModel model = new TripModel();
			model.modeTypeName = Json.str(m, "modeTypeName");
			model.trip_mode_id = Json.num(m, "trip_mode_id", 0);
			fixed.add(model);
		}
		new TripModeDAO(app()).save(fixed);
		TripSettingsActivity activity = Robolectric.buildActivity(TripSettingsActivity.class).setup().get();
		activity.findViewById(R.id.rlCreate).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		EditText input = (EditText) shadowOf(dialog).getView();
		input.setText("Cycle");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !rows("tripModes", "modeTypeName", "Cycle").isEmpty() && new TripModeDAO(app()).getTripModes().size() == 6);
		final ListView list = (ListView) activity.findViewById(R.id.list_trip_mode);
		assertEquals(6, list.getAdapter().getCount());

		View row = row(list, 5);
		assertTrue(texts(row).contains("Cycle"));
		row.findViewById(R.id.img_del).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> rows("tripModes", "modeTypeName", "Cycle").isEmpty() && list.getAdapter().getCount() == 5);
		assertEquals(5, new TripModeDAO(app()).getTripModes().size());
		assertNotNull(ShadowToast.getTextOfLatestToast());
	}
}
