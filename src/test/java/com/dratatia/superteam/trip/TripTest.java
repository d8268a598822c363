package com.dratatia.superteam.trip;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.manager.ManagerDashboardNewActivity;
import com.dratatia.superteam.util.Util;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** TR2 and TR3: the team's trips of a day and one user's trip history. */
public class TripTest extends TripTestBase {

	@Test
	public void tr2ManagerSeesTeamTripAndOpensHistory() throws Exception {
		login("manager", "Manager@123");
		userTrip("Stock check");
		ManagerDashboardNewActivity dashboard = Robolectric.buildActivity(ManagerDashboardNewActivity.class).setup().get();
		tapSection(dashboard, R.string.section_team_trips);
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

	/** TR2: the dashboard's date control sends the picked day; the list shows that day's trip (the seed's). */
	@Test
	public void tr2DateControlShowsThePickedDaysTrips() throws Exception {
		Activity dashboard = dashboard("admin", "Admin@123", -1);
		final ListView list = teamTripsOfDecemberFirst(dashboard);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		String texts = texts(row(list, 0));
		assertTrue(texts, texts.contains("Uday Kumar") && texts.contains("Purpose: Stock delivery"));
		assertEquals("01 Dec 2026", ((android.widget.TextView) dashboard.findViewById(R.id.tvTrackingDate)).getText().toString());
	}

	/** TR2: the picked day's team trips are those started in its whole local day, none of the days around it. */
	@Test
	public void tr2APickedDaysTripsAreThoseOfItsWholeDay() throws Exception {
		Activity dashboard = dashboard("admin", "Admin@123", -1);
		// Uday's phone starts these trips at local times, sent as UTC.
		String[][] trips = {{"2026/11/30 23:59:59", "Eve run"}, {"2026/12/01 00:00:00", "Midnight run"},
				{"2026/12/01 23:59:59", "Late run"}, {"2026/12/02 00:00:00", "Morrow run"}};
		for (String[] trip : trips) {
			call("addStartTrip", new JSONObject().put("startTime", Util.locatToUTC(trip[0])).put("startLatitude", "19.0760")
					.put("startLongitude", "72.8777").put("startAddress", "").put("trip_mode_id", 1).put("purpose", trip[1])
					.put("isCompleted", 1).put("localID", "4-" + System.nanoTime()).toString(), "UserID", "4");
		}
		final ListView list = teamTripsOfDecemberFirst(dashboard);
		waitFor(() -> list.getAdapter() != null);
		String day = shown(list);
		assertTrue(day, day.contains("Purpose: Midnight run") && day.contains("Purpose: Late run"));
		assertFalse(day, day.contains("Eve run") || day.contains("Morrow run"));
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

	/** TR3: the month opened by the arrow while the list still has its footer lists each trip once (its first page is asked for once). */
	@Test
	public void tr3MonthOpenedByArrowListsEachTripOnce() throws Exception {
		login("manager", "Manager@123");
		userTrip("Stock check");
		userTrip("Stock count");
		JSONObject trip = userTrip("Depot visit", monthsAgo(1));
		TripActivity activity = Robolectric.buildActivity(TripActivity.class, new Intent(app(), TripActivity.class)
				.putExtra("uid", "4").putExtra("uname", "Uday Kumar")).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.trip_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		activity.findViewById(R.id.relativeLeftArrow).performClick();
		await(() -> texts(list).contains("Trip id " + trip.getString("tripID")));
		settle();
		int shown = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			shown += texts(row(list, i)).contains("Trip id " + trip.getString("tripID")) ? 1 : 0;
		}
		assertEquals(1, shown);
	}

	/** Opens Team trips, waits for today's empty list and picks 1 Dec 2026 with the dashboard's date control. */
	static ListView teamTripsOfDecemberFirst(Activity dashboard) throws Exception {
		tapSection(dashboard, R.string.section_team_trips);
		View shown = dashboard.getFragmentManager().findFragmentById(R.id.container).getView();
		waitFor(() -> shown.findViewById(R.id.tvNoHistory).isShown());
		pickDecemberFirst(dashboard.findViewById(R.id.tvTrackingDate));
		return (ListView) shown.findViewById(R.id.trip_user_list);
	}
}
