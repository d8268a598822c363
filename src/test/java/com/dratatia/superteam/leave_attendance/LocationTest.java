package com.dratatia.superteam.leave_attendance;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.model.Customer;
import com.dratatia.superteam.task.database.CustomerVendorDAO;
import com.dratatia.superteam.util.CheckInLocationService;
import com.dratatia.superteam.util.CheckInLocationServiceForTracking;
import com.dratatia.superteam.util.GPSTrackerForAttendanceAnother;
import com.dratatia.superteam.util.LocationService;
import com.dratatia.superteam.util.Util;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S3, S4, AL5, AL6, AL7: the location watchers and the screens around the check-in position. */
public class LocationTest extends AttendanceTestBase {

	/** S3: "ready to check-in" (notification and one broadcast) only once inside the radius. */
	@Test
	public void s3_watcherPostsReadyOnlyInsideTheRadius() throws Exception {
		login("user", "User@123");
		waitFor(() -> !Util.ReadSharePrefrence(app(), "radius").isEmpty());
		moveTo(OFFICE_LAT + 0.01, OFFICE_LNG);
		final List<Intent> ready = new ArrayList<Intent>();
		app().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				ready.add(intent);
			}
		}, new IntentFilter(CheckInLocationService.BROADCAST_CHECKIN_OUT));
		Intent start = new Intent().putExtra("lat", "" + OFFICE_LAT).putExtra("lng", "" + OFFICE_LNG);
		Robolectric.buildService(CheckInLocationService.class, start).create().startCommand(0, 1);
		Robolectric.buildService(GPSTrackerForAttendanceAnother.class).create().startCommand(0, 1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(ready.isEmpty());
		assertNull(shadowOf(nm).getNotification(96));

		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).simulateLocation(fix(OFFICE_LAT + 0.001, OFFICE_LNG));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, ready.size());
		assertEquals("" + (OFFICE_LAT + 0.001), ready.get(0).getStringExtra("lat"));
		assertEquals("" + (OFFICE_LAT + 0.001), Util.ReadSharePrefrence(app(), "track_lat"));
		assertNotNull(shadowOf(nm).getNotification(96));
	}

	/** S4: with a fix it tells the position and starts LocationService. */
	@Test
	public void s4_oneShotCheckTellsThePosition() throws Exception {
		moveTo(OFFICE_LAT, OFFICE_LNG);
		Robolectric.buildService(CheckInLocationServiceForTracking.class).create().startCommand(0, 1);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Lat: " + OFFICE_LAT));
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification(96));
		assertEquals(LocationService.class.getName(),
				shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
	}

	/** S4: without a fix it sends the user to the location settings. */
	@Test
	public void s4_noFixOpensLocationSettings() throws Exception {
		Robolectric.buildService(CheckInLocationServiceForTracking.class).create().startCommand(0, 1);
		Intent settings = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
	}

	/** AL5: the map button shows the check-in address with the user's position and the radius. */
	@Test
	public void al5_mapShowsCheckInLocation() throws Exception {
		moveTo(OFFICE_LAT, OFFICE_LNG);
		View page = AttendanceTest.checkInPage("user", "User@123", R.string.att_ready);
		page.findViewById(R.id.imgViewMap).performClick();
		Activity dashboard = (Activity) page.getContext();
		Intent intent = shadowOf(dashboard).getNextStartedActivity();
		assertEquals("" + OFFICE_LAT, intent.getStringExtra("latitude"));
		GoogleMapActivity mapScreen = start(GoogleMapActivity.class, intent);
		final GoogleMap[] map = new GoogleMap[1];
		((MapFragment) mapScreen.getFragmentManager().findFragmentById(R.id.checkin_map)).getMapAsync(m -> map[0] = m);
		await(() -> map[0] != null && map[0].getCircles().size() == 1);
		assertEquals("Checkin location", map[0].getMarkers().get(0).getTitle());
		assertEquals("Your position on map", map[0].getMarkers().get(1).getTitle());
	}

	/** AL6: the Customer type lists the company's customers stored at login; the one picked, even when a search then hides it, becomes the check-in place. */
	@Test
	public void al6_pickedCustomerBecomesTheCheckInPlace() throws Exception {
		moveTo(18.5236, 73.8478);
		View page = AttendanceTest.checkInPage("user", "User@123", R.string.att_not_in_radius);
		waitFor(() -> new CustomerVendorDAO(app()).getCustomerVendorList("U").size() == 4);
		((Spinner) page.findViewById(R.id.spnrLocation)).setSelection(2);
		await(() -> page.findViewById(R.id.linear_vendorlocation).getVisibility() == View.VISIBLE);
		page.findViewById(R.id.txt_sp_select).performClick();
		Activity dashboard = (Activity) page.getContext();
		SelectCustVendorForAttendanceActivity picker = start(SelectCustVendorForAttendanceActivity.class,
				shadowOf(dashboard).getNextStartedActivity());
		ListView list = (ListView) picker.findViewById(R.id.lvVendors);
		assertEquals(4, list.getCount());
		list.getAdapter().getView(2, null, list).findViewById(R.id.cbItem).performClick();
		// A search that hides the picked customer before Save does not lose it.
		String other = ((Customer) list.getAdapter().getItem(0)).getName();
		((EditText) picker.findViewById(R.id.edt_search)).setText(other);
		assertEquals(1, list.getCount());
		picker.findViewById(R.id.rlSave).performClick();
		final TextView status = (TextView) page.findViewById(R.id.txt_loc_accu);
		await(() -> status.getText().toString().equals(dashboard.getString(R.string.att_ready)));
		assertEquals(2, ((Spinner) page.findViewById(R.id.spinner_vendorlocation)).getSelectedItemPosition());
	}

	/**
	 * AL7: right after login (the check-in page never opened), the readiness map takes the work
	 * location and radius that the session start loaded and says ready at the office on the first
	 * fix; its button only flips its label.
	 */
	@Test
	public void al7_readinessMapAtTheOfficeRightAfterLogin() throws Exception {
		View page = readinessMapAtTheOffice();
		Button button = (Button) page.findViewById(R.id.btnCheckIn);
		button.performClick();
		assertEquals("CHECK-OUT", button.getText().toString());
		assertTrue(records(4).isEmpty());
	}

	/** AL7: with a device locale that writes decimals with a comma, the readiness map opens and says ready. */
	@Test
	public void al7_readinessMapWithACommaDecimalLocale() throws Exception {
		java.util.Locale before = java.util.Locale.getDefault();
		java.util.Locale.setDefault(java.util.Locale.GERMANY);
		try {
			readinessMapAtTheOffice();
		} finally {
			java.util.Locale.setDefault(before);
		}
	}

	/** The user logs in at the office and opens the readiness map, which then says ready. */
	private View readinessMapAtTheOffice() throws Exception {
		moveTo(OFFICE_LAT, OFFICE_LNG);
		final Activity dashboard = dashboard("user", "User@123", 0);
		waitFor(() -> !Util.ReadSharePrefrence(app(), "location_details").isEmpty());
		tapSection(dashboard, R.string.section_checkin_map);
		final View page = dashboard.getFragmentManager().findFragmentById(R.id.container).getView();
		await(() -> ((TextView) page.findViewById(R.id.txt_loc_accu)).getText().toString().equals("You are ready to check-in."));
		return page;
	}
}
