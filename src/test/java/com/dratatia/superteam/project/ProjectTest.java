package com.dratatia.superteam.project;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratatia.superteam.AppTestBase;
import com.dratatia.superteam.R;
import com.dratatia.superteam.fragment.ProjectFragment;
import com.dratatia.superteam.project.model.Project;
import com.dratatia.superteam.pulltorefresh.PullToRefreshView;
import com.dratatia.superteam.server.Json;
import com.dratatia.superteam.user.UserDashboardNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1-P4: open and pending projects, closed projects, adding a project and its details. */
public class ProjectTest extends AppTestBase {

	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof Project) {
				names.add(((Project) item).name);
			}
		}
		return names;
	}

	static ListView projects(Activity activity) {
		return ((PullToRefreshView) activity.findViewById(R.id.listProjects)).getRefreshableView();
	}

	/** P1: the projects section (pageno 1) lists the team member's active and pending projects; a row opens its details. */
	@Test
	public void p1_openAndPendingProjects() throws Exception {
		login("user", "User@123");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDashboardNewActivity.class).putExtra("pageno", 1);
		final Activity dashboard = Robolectric.buildActivity(UserDashboardNewActivity.class, intent).setup().get();
		assertTrue(ProjectFragment.Active);
		waitFor(() -> dashboard.findViewById(R.id.listProjects) != null && names(projects(dashboard)).size() == 2);
		assertEquals("[Vendor audit, Store rollout Bengaluru]", names(projects(dashboard)).toString());
		ListView list = projects(dashboard);
		list.performItemClick(null, 2, 0);
		Intent details = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(ProjectDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(1, details.getIntExtra("project_id", 0));
	}

	/** P2: closed projects come from getClosedProject. */
	@Test
	public void p2_closedProjects() throws Exception {
		login("user", "User@123");
		final Activity activity = Robolectric.buildActivity(CloseProjectActivity.class).setup().get();
		waitFor(() -> names(projects(activity)).size() == 1);
		assertEquals("Warehouse move", names(projects(activity)).get(0));
	}

	static void pickDate(Activity activity, int rowId, int year, int month, int day) {
		activity.findViewById(rowId).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** P3: the manager adds a project (name required), which the server stores as Active and P1 then lists. */
	@Test
	public void p3_addProjectThenListed() throws Exception {
		login("manager", "Manager@123");
		final Activity activity = Robolectric.buildActivity(AddProjectActivity.class).setup().get();
		activity.findViewById(R.id.rlDone).performClick();
		assertEquals("Please enter project name", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.et_projectName)).setText("Festive campaign");
		((EditText) activity.findViewById(R.id.et_projectDescription)).setText("Stalls in two malls");
		activity.findViewById(R.id.rlHighPriority).performClick();
		pickDate(activity, R.id.rlStartingFrom, 2026, 11, 20);
		pickDate(activity, R.id.rlEndsBy, 2027, 0, 10);
		activity.findViewById(R.id.rlDone).performClick();
		waitFor(activity::isFinishing);
		com.google.gson.JsonObject stored = server.state().find("projects", "name", "Festive campaign");
		assertEquals("Active", Json.str(stored, "status"));
		assertEquals("High", Json.str(stored, "priority"));
		assertEquals("2026/12/20 00:00:00", Json.str(stored, "startTime"));

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.dratatia.superteam.manager.ManagerDashboardNewActivity.class).putExtra("pageno", 1);
		final Activity dashboard = Robolectric.buildActivity(com.dratatia.superteam.manager.ManagerDashboardNewActivity.class, intent).setup().get();
		waitFor(() -> dashboard.findViewById(R.id.listProjects) != null && names(projects(dashboard)).contains("Festive campaign"));
	}

	/** P4: details show the project, its owner and members. */
	@Test
	public void p4_projectDetails() throws Exception {
		login("user", "User@123");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailsActivity.class).putExtra("project_id", 1).putExtra("isMember", true);
		final Activity activity = Robolectric.buildActivity(ProjectDetailsActivity.class, intent).setup().get();
		final TextView name = (TextView) activity.findViewById(R.id.tvProjectName);
		waitFor(() -> name.getText().length() > 0);
		assertEquals("Store rollout Bengaluru", name.getText().toString());
		assertEquals("Maya " + Json.str(server.state().user(3), "lastName"), ((TextView) activity.findViewById(R.id.tvProjectOwner)).getText().toString());
		assertEquals("Active · High", ((TextView) activity.findViewById(R.id.tvProjectStatus)).getText().toString());
	}
}
