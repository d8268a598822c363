package com.dratatia.superteam.approvals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.admin.ApprovalMaxHourActivity;
import com.dratatia.superteam.admin.CustomerVendorApprovalActivity;
import com.dratatia.superteam.admin.TravelApprovalDetailActivity;
import com.dratatia.superteam.dataObjs.Approval;
import com.dratatia.superteam.fragment.ApprovalsFragmentForManager;
import com.dratatia.superteam.fragment.ApprovalsFragmentM;
import com.dratatia.superteam.fragment.ApprovalsFragmentTM;
import com.dratatia.superteam.task.database.ApprovalsDAO;
import com.dratatia.superteam.user.UserDashboardNewActivity;
import com.dratatia.superteam.util.Util;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** AP1-AP5, AP10, AP11 and the end-to-end request: the approvals screens against the server. */
public class ApprovalsTest extends ApprovalsTestBase {

	/** The inbox (AP2) of the manager's dashboard, loaded from the server. */
	ListView inbox(Activity dashboard) throws Exception {
		ListView list = list(fragment(dashboard, ApprovalsFragmentTM.class).getView());
		awaitRow(list, "Priya Nair");
		return list;
	}

	@Test
	public void AP1_managerDashboardShowsTeamMemberAndManagerPages() throws Exception {
		Activity dashboard = dashboard("manager", "Manager@123", 3);
		assertTrue(dashboard.getFragmentManager().findFragmentById(R.id.container) instanceof ApprovalsFragmentForManager);
		assertEquals(2, ApprovalsFragmentForManager.pager.getAdapter().getCount());
		dashboard.findViewById(R.id.rl_manager).performClick();
		assertEquals(1, ApprovalsFragmentForManager.pager.getCurrentItem());
	}

	@Test
	public void AP2_inboxListsTheTeamsRequestsAndSearchFiltersByName() throws Exception {
		Activity dashboard = dashboard("manager", "Manager@123", 3);
		ListView list = inbox(dashboard);
		String all = rows(list).toString();
		assertEquals(4, adapter(list).getCount());
		assertTrue(all.contains("Uday Kumar worked 12:30 hours"));
		assertFalse("the manager's own request is not in the inbox", all.contains("Maya Rao"));
		((EditText) fragment(dashboard, ApprovalsFragmentTM.class).getView().findViewById(R.id.edt_search)).setText("priya");
		List<String> rows = rows(list);
		assertEquals(2, rows.size());
		for (String row : rows) {
			assertTrue(row, row.contains("Priya Nair"));
		}
	}

	@Test
	public void AP2_approvalOfAnotherCompanyIsNotStored() throws Exception {
		JsonObject other = request("TR103").deepCopy();
		other.addProperty("TransactionID", "TR900");
		other.addProperty("CompanyID", 2);
		server.state().section("approvals").add(other);
		Activity dashboard = dashboard("manager", "Manager@123", 3);
		inbox(dashboard);
		ApprovalsDAO dao = new ApprovalsDAO(app());
		assertEquals(1, dao.getCountFromTRId("TR103"));
		assertEquals(0, dao.getCountFromTRId("TR900"));
	}

	@Test
	public void AP2_rowApprovesClientCheckInWithAlwaysAllow() throws Exception {
		Activity dashboard = dashboard("manager", "Manager@123", 3);
		ListView list = inbox(dashboard);
		View row = row(list, "checked in at Acme Traders");
		((CheckBox) row.findViewById(R.id.checkbox)).setChecked(true);
		row.findViewById(R.id.rlApprove).performClick();
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return request("TR103").get("Status").getAsInt() == 2;
			}
		});
		assertTrue(request("TR103").get("PermanentLocation").getAsBoolean());
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return status("TR103") == 2;
			}
		});
	}

	@Test
	public void AP3_myRequestsShowTheUsersOwnRequests() throws Exception {
		Activity dashboard = dashboard("user", "User@123", 3);
		ListView list = shownList(dashboard);
		awaitRow(list, "worked 12:30 hours");
		String all = rows(list).toString();
		assertEquals(2, adapter(list).getCount());
		assertTrue(all.contains("checked in while travelling"));
		assertFalse(all.contains("Priya Nair"));
	}

	/** AP3: the user leaves "my requests" before its fetch answers; the answer lands on no page. */
	@Test
	public void AP3_myRequestsLeftBeforeTheFetchAnswers() throws Exception {
		Intent next = next(login("user", "User@123").get()).putExtra("pageno", 3);
		// The server answers nothing (its actions hold it) until the user has gone to Settings.
		synchronized (server) {
			tapSection(start(UserDashboardNewActivity.class, next), R.string.settings_section_settings);
		}
		settle();
	}

	@Test
	public void AP4_acceptMaxWorkingHoursSetsStatus2() throws Exception {
		Activity dashboard = dashboard("manager", "Manager@123", 3);
		row(inbox(dashboard), "worked 12:30 hours").performClick();
		final ApprovalMaxHourActivity screen = started(dashboard, ApprovalMaxHourActivity.class);
		assertEquals("Uday Kumar", ((TextView) screen.findViewById(R.id.tvUserName)).getText().toString());
		screen.findViewById(R.id.btn_acceptApproval).performClick();
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.isFinishing();
			}
		});
		assertEquals(2, request("TR101").get("Status").getAsInt());
		assertEquals(2, status("TR101"));
	}

	@Test
	public void AP5_travelCheckInDetailsAndReject() throws Exception {
		Activity dashboard = dashboard("manager", "Manager@123", 3);
		row(inbox(dashboard), "checked in while travelling").performClick();
		final TravelApprovalDetailActivity screen = started(dashboard, TravelApprovalDetailActivity.class);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((TextView) screen.findViewById(R.id.tvAddress)).getText().toString().contains("Station Road, Pune");
			}
		});
		screen.findViewById(R.id.btn_rejectApproval).performClick();
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.isFinishing();
			}
		});
		assertEquals(3, request("TR104").get("Status").getAsInt());
		assertEquals(3, status("TR104"));
	}

	@Test
	public void AP5_failBecauseAlreadyDecidedSetsReload() throws Exception {
		Activity dashboard = dashboard("manager", "Manager@123", 3);
		row(inbox(dashboard), "checked in while travelling").performClick();
		final TravelApprovalDetailActivity screen = started(dashboard, TravelApprovalDetailActivity.class);
		request("TR104").addProperty("Status", 2);
		screen.findViewById(R.id.btn_acceptApproval).performClick();
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.isFinishing();
			}
		});
		assertEquals("1", Util.ReadSharePrefrence(app(), "reload"));
		assertEquals(1, status("TR104"));
	}

	@Test
	public void AP10_customerVendorChangeShowsChangedValuesAndAccepts() throws Exception {
		Activity dashboard = dashboard("manager", "Manager@123", 3);
		row(inbox(dashboard), "changed customer Acme Traders").performClick();
		final CustomerVendorApprovalActivity screen = started(dashboard, CustomerVendorApprovalActivity.class);
		assertEquals("Acme Traders Pvt Ltd", ((TextView) screen.findViewById(R.id.tvNewName)).getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.rlMobile).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rlNewAddress).getVisibility());
		screen.findViewById(R.id.rlAccept).performClick();
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.isFinishing();
			}
		});
		assertEquals(2, request("TR102").get("Status").getAsInt());
		assertEquals(2, status("TR102"));
	}

	@Test
	public void AP11_managerPageShowsOwnRequestAndItsApproval() throws Exception {
		Activity dashboard = dashboard("manager", "Manager@123", 3);
		final ListView list = list(fragment(dashboard, ApprovalsFragmentM.class).getView());
		awaitRow(list, "Maya Rao worked 11:00 hours");
		assertEquals(1, ((Approval) adapter(list).getItem(0)).getStatus());
		// The admin approves it on the server; the page shows it approved after a refresh.
		JsonObject request = request("TR105");
		request.addProperty("Status", 2);
		request.addProperty("Version", 50);
		fragment(dashboard, ApprovalsFragmentM.class).onResume();
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return adapter(list).getCount() == 1 && ((Approval) adapter(list).getItem(0)).getStatus() == 2;
			}
		});
	}

	/** Done-when: the user's request is pending in "my requests", the manager accepts it, the user's copy becomes approved. */
	@Test
	public void requestPendingThenAcceptedByManagerThenApprovedForTheRequester() throws Exception {
		Activity user = dashboard("user", "User@123", 3);
		ListView mine = shownList(user);
		awaitRow(mine, "worked 12:30 hours");
		assertEquals(1, status("TR101"));
		TeamWorkApplication.LogOutClear(user);

		Activity manager = dashboard("manager", "Manager@123", 3);
		row(inbox(manager), "worked 12:30 hours").performClick();
		final ApprovalMaxHourActivity screen = started(manager, ApprovalMaxHourActivity.class);
		screen.findViewById(R.id.btn_acceptApproval).performClick();
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.isFinishing();
			}
		});
		TeamWorkApplication.LogOutClear(manager);

		user = dashboard("user", "User@123", 3);
		final ListView again = shownList(user);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return status("TR101") == 2;
			}
		});
		awaitRow(again, "worked 12:30 hours");
		assertEquals(R.drawable.approved_color, colour(row(again, "worked 12:30 hours")));
		assertEquals(R.drawable.pending_color, colour(row(again, "checked in while travelling")));
	}

	/** The drawable that the row's status bar shows. */
	static int colour(View row) {
		return org.robolectric.Shadows.shadowOf(row.findViewById(R.id.imgColor).getBackground()).getCreatedFromResId();
	}

	/** The status of the local approval row, 0 when there is none. */
	static int status(String transactionId) {
		for (Approval a : new ApprovalsDAO(app()).getApprovals("-1")) {
			if (transactionId.equals(a.getTransactionID())) {
				return a.getStatus();
			}
		}
		return 0;
	}
}
