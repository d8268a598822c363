package com.dratatia.superteam.leave_attendance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.admin.TravelApprovalDetailActivity;
import com.dratatia.superteam.approvals.ApprovalsTestBase;
import com.dratatia.superteam.fragment.ApprovalsFragmentTM;
import com.dratatia.superteam.fragment.AttendanceFragment;
import com.dratatia.superteam.fragment.AttendanceHistoryAdminFragmentBuild;
import com.dratatia.superteam.fragment.AttendanceHistoryUserFragmentBuild;
import com.dratatia.superteam.leave_attendance.database.AttendanceDAO;
import com.dratatia.superteam.leave_attendance.database.AttendanceFailEntryDAO;
import com.dratatia.superteam.leave_attendance.model.AttendanceFailEntryData;
import com.dratatia.superteam.login_register.LoginActivity;
import com.dratatia.superteam.util.CheckInLocationService;
import com.dratatia.superteam.util.Util;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AL1, AL2, AL3, AL4, AL13 (and its travel request, AP5): check-in/out and the attendance lists, against the server. */
public class AttendanceTest extends AttendanceTestBase {

	/** Opens the user's check-in page and waits until it has judged the position. */
	public static View checkInPage(String user, String password, final int expected) throws Exception {
		final Activity dashboard = dashboard(user, password, 2);
		final View page = fragment(dashboard, AttendanceHistoryUserFragmentBuild.class).getView();
		final TextView status = (TextView) page.findViewById(R.id.txt_loc_accu);
		await(() -> status.getText().toString().equals(dashboard.getString(expected)));
		return page;
	}

	/** AL13: inside the office radius the user checks in, then out; the server keeps the record. */
	@Test
	public void al13_checkInAndOutInsideTheRadius() throws Exception {
		moveTo(OFFICE_LAT + 0.0005, OFFICE_LNG);
		final View page = checkInPage("user", "User@123", R.string.att_ready);
		page.findViewById(R.id.btnCheckIn).performClick();
		await(() -> "Checked in successfully".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, records(4).size());
		assertEquals(1, records(4).get(0).get("checkInAttendanceType").getAsInt());
		assertEquals(View.VISIBLE, page.findViewById(R.id.btnCheckOut).getVisibility());

		page.findViewById(R.id.btnCheckOut).performClick();
		await(() -> "Checked out successfully".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(records(4).get(0).get("checkOutTime").getAsString().length() > 0);
		assertEquals(View.VISIBLE, page.findViewById(R.id.btnCheckIn).getVisibility());
	}

	/**
	 * AL13: after a logout (which clears the local table) and a new login the same day, the page
	 * takes the open check-in from the server's history and the user checks out.
	 */
	@Test
	public void al13_secondLoginTheSameDayChecksOut() throws Exception {
		moveTo(OFFICE_LAT, OFFICE_LNG);
		View page = checkInPage("user", "User@123", R.string.att_ready);
		page.findViewById(R.id.btnCheckIn).performClick();
		await(() -> "Checked in successfully".equals(ShadowToast.getTextOfLatestToast()));
		TeamWorkApplication.LogOutClear(page.getContext());
		moveTo(OFFICE_LAT, OFFICE_LNG);
		final View again = checkInPage("user", "User@123", R.string.att_ready);
		await(() -> again.findViewById(R.id.btnCheckOut).getVisibility() == View.VISIBLE);
		again.findViewById(R.id.btnCheckOut).performClick();
		await(() -> "Checked out successfully".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, records(4).size());
		assertTrue(records(4).get(0).get("checkOutTime").getAsString().length() > 0);
	}

	/**
	 * AL13: outside the radius check-in is refused and nothing reaches the server; the proximity
	 * watcher (S3) is started for the office.
	 */
	@Test
	public void al13_outOfRadiusIsRefused() throws Exception {
		moveTo(OFFICE_LAT + 0.01, OFFICE_LNG);
		View page = checkInPage("user", "User@123", R.string.att_not_in_radius);
		page.findViewById(R.id.btnCheckIn).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(app().getString(R.string.att_not_in_radius), ShadowToast.getTextOfLatestToast());
		assertTrue(records(4).isEmpty());
		Intent watcher = startedService(CheckInLocationService.class);
		assertEquals("" + OFFICE_LAT, watcher.getStringExtra("lat"));
	}

	/** AL13: a check-in answered after the page is gone still keeps the server's id for the later check-out. */
	@Test
	public void al13_checkInAnsweredAfterThePageIsGoneKeepsTheServerId() throws Exception {
		moveTo(OFFICE_LAT, OFFICE_LNG);
		View page = checkInPage("user", "User@123", R.string.att_ready);
		FragmentActivity dashboard = (FragmentActivity) page.getContext();
		page.findViewById(R.id.btnCheckIn).performClick();
		// The check-in reaches the server; its answer waits on the main looper (not run here) while the page goes.
		for (long end = System.currentTimeMillis() + 10000; records(4).isEmpty() && System.currentTimeMillis() < end; ) {
			Thread.sleep(20);
		}
		dashboard.getSupportFragmentManager().beginTransaction()
				.remove(fragment(dashboard, AttendanceHistoryUserFragmentBuild.class)).commitNow();
		settle();
		String today = new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date()) + " 00:00:00";
		assertEquals(records(4).get(0).get("id").getAsInt(), new AttendanceDAO(app()).isCheckedOUT(today).server_id);
	}

	/** AL13: offline the check-in is kept for the sync service instead of being sent. */
	@Test
	public void al13_offlineCheckInIsQueued() throws Exception {
		moveTo(OFFICE_LAT, OFFICE_LNG);
		View page = checkInPage("user", "User@123", R.string.att_ready);
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		page.findViewById(R.id.btnCheckIn).performClick();
		List<AttendanceFailEntryData> queued = new AttendanceFailEntryDAO(app()).getAttendanceFailEntryList();
		assertEquals(1, queued.size());
		assertEquals("checkIn", queued.get(0).action_name);
		assertTrue(queued.get(0).jsondata.contains("\"Type\":\"1\""));
		assertTrue(records(4).isEmpty());
		assertEquals(View.VISIBLE, page.findViewById(R.id.btnCheckOut).getVisibility());
	}

	/** AL13: a manual attendance request needs remarks, then waits on the server for approval. */
	@Test
	public void al13_manualRequestNeedsRemarks() throws Exception {
		moveTo(OFFICE_LAT + 0.01, OFFICE_LNG);
		View page = checkInPage("user", "User@123", R.string.att_not_in_radius);
		page.findViewById(R.id.btnManualRequest).performClick();
		assertEquals(app().getString(R.string.att_remarks_needed), ShadowToast.getTextOfLatestToast());
		((EditText) page.findViewById(R.id.edtRemark)).setText("Client visit all day");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		page.findViewById(R.id.btnManualRequest).performClick();
		await(() -> "Manual attendance request sent.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Full", records(4).get(0).get("manualAttendance").getAsString());
		assertEquals("Client visit all day", records(4).get(0).get("checkInRemarks").getAsString());
	}

	/** The device's reverse geocoder: every position is at the bus stand. */
	@Implements(Geocoder.class)
	public static class BusStandGeocoder {
		@Implementation
		protected List<android.location.Address> getFromLocation(double latitude, double longitude, int max) {
			android.location.Address address = new android.location.Address(Locale.ENGLISH);
			address.setAddressLine(0, "Shivaji Nagar Bus Stand");
			address.setAddressLine(1, "Pune");
			return Collections.singletonList(address);
		}
	}

	/** AL13, AP5: a travel check-in sends the address of the fix, which the manager sees in the request. */
	@Test
	@Config(shadows = BusStandGeocoder.class)
	public void al13_ap5_travelCheckInSendsTheAddressOfTheFix() throws Exception {
		moveTo(OFFICE_LAT + 0.01, OFFICE_LNG);
		final View page = checkInPage("user2", "User2@123", R.string.att_not_in_radius);
		((Spinner) page.findViewById(R.id.spnrLocation)).setSelection(3);
		await(() -> ((TextView) page.findViewById(R.id.txt_loc_accu)).getText().toString().equals(app().getString(R.string.att_travel)));
		page.findViewById(R.id.btnCheckIn).performClick();
		await(() -> "Checked in successfully".equals(ShadowToast.getTextOfLatestToast()));
		logOut((Activity) page.getContext());

		Activity manager = dashboard("manager", "Manager@123", 3);
		ListView inbox = ApprovalsTestBase.list(fragment(manager, ApprovalsFragmentTM.class).getView());
		ApprovalsTestBase.awaitRow(inbox, "Priya Nair checked in while travelling");
		ApprovalsTestBase.row(inbox, "Priya Nair checked in while travelling").performClick();
		final TextView address = (TextView) ApprovalsTestBase.started(manager, TravelApprovalDetailActivity.class).findViewById(R.id.tvAddress);
		await(() -> address.getText().toString().equals("Shivaji Nagar Bus Stand, Pune"));
	}

	/** AL1: the pager's Team tab shows the team page. */
	@Test
	public void al1_teamTabSwitchesThePage() throws Exception {
		Activity dashboard = dashboard("manager", "Manager@123", 2);
		View tabs = dashboard.getFragmentManager().findFragmentById(R.id.container).getView();
		tabs.findViewById(R.id.rlTeam).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, AttendanceFragment.pager.getCurrentItem());
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.viewTeam).getVisibility());
	}

	/** The team page of the admin, once today's list has come. */
	static View teamPage() throws Exception {
		Activity dashboard = dashboard("admin", "Admin@123", 2);
		final View page = fragment(dashboard, AttendanceHistoryAdminFragmentBuild.class).getView();
		await(() -> ((ListView) page.findViewById(R.id.list_attendance_history)).getCount() > 0);
		return page;
	}

	/** AL2: the day's list holds today's check-in of a team member; no day after today. */
	@Test
	public void al2_teamDayListShowsTheCheckIn() throws Exception {
		post("TeamWorks/checkIn", "UserID", "4", "Type", "1");
		View page = teamPage();
		List<String> rows = rows((ListView) page.findViewById(R.id.list_attendance_history));
		assertEquals(3, rows.size());
		assertTrue(rows.toString(), rows.toString().contains("Uday Kumar | In "));
		assertEquals("1", ((TextView) page.findViewById(R.id.txtCheckinCount)).getText().toString());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.relativeRightArrow).getVisibility());
		page.findViewById(R.id.relativeLeftArrow).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.relativeRightArrow).getVisibility());
	}

	/** AL2: an expired session answered to the team page's day list logs the user out. */
	@Test
	public void al2_teamPageLogsOutOnAnExpiredSession() throws Exception {
		View page = teamPage();
		Activity dashboard = (Activity) page.getContext();
		pref("token", "not-a-token");
		page.findViewById(R.id.relativeLeftArrow).performClick();
		waitFor(() -> Util.ReadSharePrefrence(app(), "user_id").isEmpty());
		Intent i = next(dashboard);
		while (i != null && !LoginActivity.class.getName().equals(i.getComponent().getClassName())) {
			i = next(dashboard);
		}
		assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
	}

	/**
	 * AL2, AL3 and AL4: the user's check-in, opened from the team's list of the day and from all
	 * users' list, shows its record with the check-in address.
	 */
	@Test
	public void al3_al4_allUsersAndTheRecord() throws Exception {
		moveTo(OFFICE_LAT + 0.0005, OFFICE_LNG);
		View mine = checkInPage("user", "User@123", R.string.att_ready);
		mine.findViewById(R.id.btnCheckIn).performClick();
		await(() -> "Checked in successfully".equals(ShadowToast.getTextOfLatestToast()));
		logOut((Activity) mine.getContext());
		String address = "CheckIn Add: \nDratatia House,MG Road, Pune";

		View page = teamPage();
		Activity dashboard = (Activity) page.getContext();
		AttendanceDetailForSAActivity record = record(dashboard, (ListView) page.findViewById(R.id.list_attendance_history));
		assertEquals(address, ((TextView) record.findViewById(R.id.tvInAddress)).getText().toString());
		page.findViewById(R.id.imgTemp).performClick();
		final AttendanceAllUsersHistoryActivity all = start(AttendanceAllUsersHistoryActivity.class,
				shadowOf(dashboard).getNextStartedActivity());
		final ListView list = (ListView) all.findViewById(R.id.list_attendance_history);
		await(() -> list.getCount() == 5);
		assertTrue(rows(list).toString().contains("Sarah Stone"));
		record = record(all, list);
		assertEquals("Uday Kumar", ((TextView) record.findViewById(R.id.tvUserName)).getText().toString());
		assertEquals("Office CheckIn", ((TextView) record.findViewById(R.id.tvInTimeTitle)).getText().toString());
		assertEquals(address, ((TextView) record.findViewById(R.id.tvInAddress)).getText().toString());
	}

	/** Taps Uday Kumar's row of a day list and opens the record (AL4) that it starts. */
	static AttendanceDetailForSAActivity record(Activity from, ListView list) {
		int uday = 0;
		while (!rows(list).get(uday).contains("Uday Kumar")) {
			uday++;
		}
		list.getAdapter().getView(uday, null, list).performClick();
		return start(AttendanceDetailForSAActivity.class, shadowOf(from).getNextStartedActivity());
	}
}
