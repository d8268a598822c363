package com.dratatia.superteam.trip;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.dratatia.superteam.R;
import com.dratatia.superteam.manager.ManagerDashboardNewActivity;
import com.dratatia.superteam.server.Json;
import com.dratatia.superteam.user.UserDashboardNewActivity;
import com.dratatia.superteam.util.ForegroundService;
import com.dratatia.superteam.util.GoogleMapDialogActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** TR1 and TR4: recording a trip (the user's trips section) and the trip modes. */
public class TripRecordTest extends TripTestBase {

	/** Logs the user in at the trip start point (location granted); the user's dashboard on the trips section (pageno 9). */
	static UserDashboardNewActivity tripsSection() throws Exception {
		loginWithModes("user", "User@123");
		grantLocation();
		pref("track_lat", "19.0760");
		pref("track_lng", "72.8777");
		return Robolectric.buildActivity(UserDashboardNewActivity.class,
				new Intent(app(), UserDashboardNewActivity.class).putExtra("pageno", 9)).setup().get();
	}

	/** Logs in and waits for the company's five modes that the login stores. */
	static void loginWithModes(String user, String password) throws Exception {
		login(user, password);
		waitFor(() -> new TripModeDAO(app()).getTripModes().size() == 5);
	}

	/** Whether the service was among those stopped since the last look. */
	static boolean stopped(Class<?> service) {
		Intent intent;
		while ((intent = shadowOf(app()).getNextStoppedService()) != null) {
			if (intent.getComponent().getClassName().equals(service.getName())) {
				return true;
			}
		}
		return false;
	}

	/** The first EditText under the view. */
	static EditText editText(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				EditText found = editText(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The local trips of this month with that purpose. */
	static List<TripModel> local(String purpose) {
		List<TripModel> list = new ArrayList<>();
		java.util.Calendar now = java.util.Calendar.getInstance();
		for (TripModel t : new TripDAO(app()).getTrips((now.get(java.util.Calendar.MONTH) + 1) + "/" + now.get(java.util.Calendar.YEAR))) {
			if (purpose.equals(t.purpose)) {
				list.add(t);
			}
		}
		return list;
	}

	@Test
	public void tr1StartAndEndRecordsTripWithPickedModeAndDistance() throws Exception {
		UserDashboardNewActivity dashboard = tripsSection();
		View screen = dashboard.getFragmentManager().findFragmentById(R.id.container).getView();
		Button button = (Button) screen.findViewById(R.id.btn_trip);
		Spinner modes = (Spinner) screen.findViewById(R.id.sp_mode);
		assertEquals(5, modes.getCount());
		// A tap's pick: the spinner reports it on the next layout pass.
		modes.setSelection(1);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		((EditText) screen.findViewById(R.id.edt_reason)).setText("Client visit");
		button.performClick();
		waitFor(() -> !rows("trips", "purpose", "Client visit").isEmpty() && ((ListView) screen.findViewById(R.id.trip_list)).getAdapter() != null);
		assertNotNull(startedService(ForegroundService.class));
		JsonObject trip = rows("trips", "purpose", "Client visit").get(0);
		assertEquals("Client visit", Json.str(trip, "purpose"));
		assertEquals("1", Json.str(trip, "isCompleted"));
		assertEquals("Car", Json.str(trip, "modeTypeName"));
		assertEquals("End Trip", button.getText().toString());

		pref("track_lat", "19.0860");
		button.performClick();
		waitFor(() -> Json.str(trip, "isCompleted").equals("0") && "Start Trip".equals(button.getText().toString()));
		assertEquals(1.11, Double.parseDouble(Json.str(trip, "distance")), 0.01);
		assertEquals("19.0860", Json.str(trip, "endLatitude"));
		assertEquals("Start Trip", button.getText().toString());
		assertTrue(stopped(ForegroundService.class));
		// The local row now carries the server's trip id.
		assertEquals(Json.str(trip, "tripID"), local("Client visit").get(0).tripID);
	}

	/** TR1: trips of the months opened with the arrow (last month, this month a year ago) stay out of this month's list when the section is opened again. */
	@Test
	public void tr1OtherMonthsTripsStayOutOfThisMonthsList() throws Exception {
		UserDashboardNewActivity dashboard = tripsSection();
		userTrip("Last month", monthsAgo(1));
		userTrip("A year ago", monthsAgo(12));
		settle();
		View screen = dashboard.getFragmentManager().findFragmentById(R.id.container).getView();
		ListView list = (ListView) screen.findViewById(R.id.trip_list);
		screen.findViewById(R.id.relativeLeftArrow).performClick();
		waitFor(() -> shown(list).contains("Purpose: Last month"));
		for (int i = 1; i < 12; i++) {
			screen.findViewById(R.id.relativeLeftArrow).performClick();
			settle();
		}
		waitFor(() -> shown(list).contains("Purpose: A year ago"));
		tapSection(dashboard, R.string.section_trips);
		settle();
		String again = shown((ListView) dashboard.getFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.trip_list));
		assertFalse(again, again.contains("Last month") || again.contains("A year ago"));
	}

	@Test
	public void tr1NeedsPurposeAndLocation() throws Exception {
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
	public void tr1OfflineStartIsQueuedForTheSync() throws Exception {
		UserDashboardNewActivity dashboard = tripsSection();
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		View screen = dashboard.getFragmentManager().findFragmentById(R.id.container).getView();
		((EditText) screen.findViewById(R.id.edt_reason)).setText("Offline visit");
		screen.findViewById(R.id.btn_trip).performClick();
		waitFor(() -> !new com.dratatia.superteam.task.database.OfflineDAO(app()).getOfflineWorkData().isEmpty());
		com.dratatia.superteam.task.model.Offline queued = new com.dratatia.superteam.task.database.OfflineDAO(app()).getOfflineWorkData().get(0);
		assertTrue(queued.url.endsWith("addStartTrip"));
		assertEquals(local("Offline visit").get(0).local_id, queued.localID);
		assertTrue(rows("trips", "purpose", "Offline visit").isEmpty());
	}

	@Test
	public void tr1ManagersTripNotificationOpensTheManagersTripsSection() throws Exception {
		Intent opened = next(login("manager", "Manager@123").get()).putExtra("pageno", 9);
		waitFor(() -> new TripModeDAO(app()).getTripModes().size() == 5);
		grantLocation();
		pref("track_lat", "19.0760");
		pref("track_lng", "72.8777");
		View screen = start(ManagerDashboardNewActivity.class, opened).getFragmentManager().findFragmentById(R.id.container).getView();
		((EditText) screen.findViewById(R.id.edt_reason)).setText("Site visit");
		screen.findViewById(R.id.btn_trip).performClick();
		waitFor(() -> !rows("trips", "purpose", "Site visit").isEmpty());
		ForegroundService service = Robolectric.buildService(ForegroundService.class, startedService(ForegroundService.class)).create().startCommand(0, 1).get();
		Intent opens = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
		assertEquals(ManagerDashboardNewActivity.class.getName(), opens.getComponent().getClassName());
		assertTrue(start(ManagerDashboardNewActivity.class, opens).getFragmentManager().findFragmentById(R.id.container) instanceof TripFragmentSaveLocal);
	}

	@Test
	public void tr4AdminAddsAndDeletesTripMode() throws Exception {
		loginWithModes("admin", "Admin@123");
		TripSettingsActivity activity = Robolectric.buildActivity(TripSettingsActivity.class).setup().get();
		activity.findViewById(R.id.rlCreate).performClick();
		android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
		editText(dialog.getWindow().getDecorView()).setText("Cycle");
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

	/** TR4: two modes deleted in quick succession (the second confirmed before the first answer) both leave list and store. */
	@Test
	public void tr4AdminDeletesTwoTripModesInQuickSuccession() throws Exception {
		loginWithModes("admin", "Admin@123");
		TripSettingsActivity activity = Robolectric.buildActivity(TripSettingsActivity.class).setup().get();
		for (String mode : new String[]{"Cycle", "Walk"}) {
			activity.findViewById(R.id.rlCreate).performClick();
			android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
			editText(dialog.getWindow().getDecorView()).setText(mode);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor(() -> new TripModeDAO(app()).getTripModes().stream().anyMatch(m -> m.modeTypeName.equals(mode)));
		}
		settle();
		final ListView list = (ListView) activity.findViewById(R.id.list_trip_mode);
		View cycle = row(list, 5), walk = row(list, 6);
		cycle.findViewById(R.id.img_del).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		synchronized (server) {
			// The server holds the first delete's answer until the second delete is confirmed.
			waitFor(() -> Thread.getAllStackTraces().keySet().stream()
					.anyMatch(t -> t.getName().equals("backend-server") && t.getState() == Thread.State.BLOCKED));
			walk.findViewById(R.id.img_del).performClick();
			((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		waitFor(() -> rows("tripModes", "modeTypeName", "Cycle").isEmpty() && rows("tripModes", "modeTypeName", "Walk").isEmpty());
		settle();
		assertEquals(5, list.getAdapter().getCount());
		assertEquals(5, new TripModeDAO(app()).getTripModes().size());
	}
}
