package com.dratatia.superteam.leave_attendance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.fragment.LeaveFragment;
import com.dratatia.superteam.fragment.LeaveHistoryAdminFragmentBuild;
import com.dratatia.superteam.fragment.LeaveHistoryUserFragmentBuild;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** AL8-AL12: missed check-ins, who is on leave, reporting members, the leave pager, the placeholder. */
public class LeaveTest extends AttendanceTestBase {

	/** AL8: the admin's team members without a check-in today, not those who checked in. */
	@Test
	public void al8_missedCheckInListsTeamWithoutCheckIn() throws Exception {
		post("TeamWorks/checkIn", "UserID", "3", "Type", "1");
		Activity dashboard = dashboard("admin", "Admin@123", -1);
		UserWhoMissedCheckInActivity missed = start(UserWhoMissedCheckInActivity.class,
				tapSection(dashboard, R.string.entry_missed_checkin));
		final ListView list = (ListView) missed.findViewById(R.id.list_attendance_history);
		await(() -> list.getCount() > 0);
		String rows = rows(list).toString();
		assertTrue(rows, rows.contains("Uday Kumar"));
		assertFalse(rows, rows.contains("Maya Rao"));
		assertFalse(rows, rows.contains("Sarah Stone"));
	}

	/** AL9: the seed's sick leave shows for a picked day; the picker stops at today. */
	@Test
	public void al9_onLeaveForAPickedDay() throws Exception {
		Activity dashboard = dashboard("admin", "Admin@123", -1);
		final SameDayOnLeavePeopleListActivity onLeave = start(SameDayOnLeavePeopleListActivity.class,
				tapSection(dashboard, R.string.entry_on_leave));
		onLeave.findViewById(R.id.rlTrackingDate).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
		picker.updateDate(2026, Calendar.DECEMBER, 14);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final ListView list = (ListView) onLeave.findViewById(R.id.list_leave_history);
		await(() -> list.getCount() == 2);
		String rows = rows(list).toString();
		assertTrue(rows, rows.contains("Priya Nair") && rows.contains("Sick (Full) Approved"));
		assertTrue(rows, rows.contains("Maya Rao"));
	}

	/** AL9: a picked day that the server does not answer clears the earlier day's rows and tells of the network. */
	@Test
	public void al9_unansweredDayClearsTheRows() throws Exception {
		Activity dashboard = dashboard("admin", "Admin@123", -1);
		SameDayOnLeavePeopleListActivity onLeave = start(SameDayOnLeavePeopleListActivity.class,
				tapSection(dashboard, R.string.entry_on_leave));
		onLeave.findViewById(R.id.rlTrackingDate).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2026, Calendar.DECEMBER, 14);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final ListView list = (ListView) onLeave.findViewById(R.id.list_leave_history);
		await(() -> list.getCount() == 2);
		server.stop();
		try {
			onLeave.findViewById(R.id.rlTrackingDate).performClick();
			picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
			picker.updateDate(2026, Calendar.DECEMBER, 13);
			picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			await(() -> list.getCount() == 0);
			assertEquals(onLeave.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		} finally {
			server.start();
		}
	}

	ListView list;

	/** Logs in and opens Reporting members from the dashboard; its rows. */
	List<String> members(String user, String password) throws Exception {
		list = (ListView) start(UserListForLeaveActivity.class, tapSection(dashboard(user, password, -1), R.string.entry_reporting_members))
				.findViewById(R.id.lv_users);
		await(() -> list.getCount() > 0);
		return rows(list);
	}

	/** AL10: right after login, the people who report to the user; a tap shows that member's leaves. */
	@Test
	public void al10_reportingMembersAndTheirLeaves() throws Exception {
		List<String> rows = members("admin", "Admin@123");
		assertTrue(rows.toString(), rows.size() == 1 && rows.get(0).contains("Maya Rao"));
		logOut((Activity) list.getContext());
		rows = members("manager", "Manager@123");
		assertEquals(rows.toString(), 2, rows.size());
		assertTrue(rows.toString(), rows.toString().contains("Priya Nair"));
		int uday = rows.get(0).contains("Uday Kumar") ? 0 : 1;
		list.getAdapter().getView(uday, null, list).performClick();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Casual (Full) Approved\n2026/11/20 to 2026/11/20", dialog.getListView().getAdapter().getItem(0));
	}

	/** AL11: my page shows the balance left per leave type; the team page the team's leaves. */
	@Test
	public void al11_leavePagerBalanceAndTeam() throws Exception {
		Activity dashboard = dashboard("manager", "Manager@123", -1);
		tapSection(dashboard, R.string.section_leave);
		assertNotNull(LeaveFragment.pager);
		final GridView grid = (GridView) fragment(dashboard, LeaveHistoryUserFragmentBuild.class).getView()
				.findViewById(R.id.gridLeaveBalance);
		await(() -> grid.getAdapter() != null);
		StringBuilder balance = new StringBuilder();
		texts(grid.getAdapter().getView(0, null, grid), balance);
		assertTrue(balance.toString(), balance.toString().contains("11.5 / 12") && balance.toString().contains("CASUAL"));

		final ListView team = (ListView) fragment(dashboard, LeaveHistoryAdminFragmentBuild.class).getView()
				.findViewById(R.id.lvLeaves);
		await(() -> team.getCount() == 2);
		assertTrue(rows(team).toString().contains("Priya Nair"));
	}

	/** AL12: the placeholder page is a user's section and shows its layout. */
	@Test
	public void al12_placeholderIsShown() throws Exception {
		Activity dashboard = dashboard("user", "User@123", -1);
		tapSection(dashboard, R.string.section_attendance_leave);
		android.app.Fragment shown = dashboard.getFragmentManager().findFragmentById(R.id.container);
		assertEquals("AttendanceLeaveFragment", shown.getClass().getSimpleName());
		assertEquals(View.VISIBLE, shown.getView().getVisibility());
	}
}
