package com.dratatia.superteam.task;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.login_register.LoginActivity;
import com.dratatia.superteam.manager.ManagerDashboardNewActivity;
import com.dratatia.superteam.server.Json;
import com.dratatia.superteam.task.database.CallTypeDAO;
import com.dratatia.superteam.util.Util;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;


/** T12 service-call settings and T13 sales-call settings, filled by the sync; an unknown token logs out. */
public class TaskCallTypesTest extends TaskTestBase {

	/** Types two rows in the shown tab's list and saves them. */
	void saveTwo(Activity a, String first, String second) {
		View tab = a.findViewById(R.id.viewList);
		ViewGroup list = (ViewGroup) tab;
		click(a.findViewById(R.id.rlCreate));
		((EditText) list.getChildAt(list.getChildCount() - 2).findViewById(R.id.edtAction)).setText(first);
		((EditText) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.edtAction)).setText(second);
		click(a.findViewById(R.id.rl_next_back));
	}

	JsonArray kind(String k) {
		return server.state().object("taskCallTypes").getAsJsonArray(k);
	}

	@Test
	public void t12_saveTwoComplaintTypes() throws Exception {
		login("manager", "Manager@123");
		Activity a = Robolectric.buildActivity(ServiceCallTaskActivity.class).setup().get();
		waitFor(() -> true);
		saveTwo(a, "Gas refill", "Wiring");
		waitFor(() -> Json.GSON.toJson(kind("1")).equals("[\"Gas refill\",\"Wiring\"]"));
	}

	@Test
	public void t12_settingsOpenWithTheServersTypesAfterLogin() throws Exception {
		login("manager", "Manager@123");
		sync();
		waitFor(() -> new CallTypeDAO(app()).getCallData(1).length == 2);
		Activity dashboard = start(ManagerDashboardNewActivity.class, new Intent(app(), ManagerDashboardNewActivity.class));
		Activity a = start(ServiceCallTaskActivity.class, tapSection(dashboard, R.string.entry_service_call_settings));
		waitFor(() -> texts(a.findViewById(R.id.viewList)).contains("Installation\nRepair\n"));
	}

	/** The manager's saved sales call types reach the user's call-type spinner of a new task (T14) through the sync. */
	@Test
	public void t13_saveTwoSalesCallTypesReachesTheUsersSpinner() throws Exception {
		login("manager", "Manager@123");
		Activity a = Robolectric.buildActivity(SalesCallTaskActivity.class).setup().get();
		waitFor(() -> true);
		saveTwo(a, "Cold call", "Visit");
		waitFor(() -> Json.GSON.toJson(kind("3")).equals("[\"Cold call\",\"Visit\"]"));
		TeamWorkApplication.LogOutClear(a);
		login("user", "User@123");
		sync();
		waitFor(() -> new CallTypeDAO(app()).getCallData(3).length == 2);
		AddTaskActivity add = Robolectric.buildActivity(AddTaskActivity.class).setup().get();
		((Spinner) add.findViewById(R.id.spinner_workType)).setSelection(3);
		Spinner calls = (Spinner) add.findViewById(R.id.spinnerAction);
		await(() -> calls.getCount() == 2 && "Visit".equals(calls.getItemAtPosition(1)));
		assertEquals("Cold call", calls.getItemAtPosition(0));
	}

	@Test
	public void invalidTokenLogsOutAndChangesNothing() throws Exception {
		login("manager", "Manager@123");
		pref("token", "not-issued");
		Activity a = Robolectric.buildActivity(ServiceCallTaskActivity.class).setup().get();
		waitFor(() -> true);
		saveTwo(a, "Gas refill", "Wiring");
		waitFor(() -> Util.ReadSharePrefrence(app(), "user_id").isEmpty());
		assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("[\"Installation\",\"Repair\"]", Json.GSON.toJson(kind("1")));
	}
}
