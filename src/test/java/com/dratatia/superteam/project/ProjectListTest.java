package com.dratatia.superteam.project;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.customer_vendor.CustomerTestBase;
import com.dratatia.superteam.fragment.ProjectFragment;
import com.dratatia.superteam.project.model.Project;
import com.dratatia.superteam.pulltorefresh.PullToRefreshView;
import com.dratatia.superteam.task.AddTaskActivity;
import com.dratatia.superteam.user.UserDashboardNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1, P2: the projects section (pageno 1) with its open and pending projects, and the closed ones. */
public class ProjectListTest extends CustomerTestBase {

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
		ActivityController<UserDashboardNewActivity> screen = Robolectric.buildActivity(UserDashboardNewActivity.class, intent).setup();
		final Activity dashboard = screen.get();
		assertTrue(ProjectFragment.Active);
		waitFor(() -> dashboard.findViewById(R.id.listProjects) != null && names(projects(dashboard)).size() == 2);
		assertEquals("[Vendor audit, Store rollout Bengaluru]", names(projects(dashboard)).toString());
		ListView list = projects(dashboard);
		list.performItemClick(null, 2, 0);
		Intent details = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(ProjectDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(1, details.getIntExtra("project_id", 0));
		screen.pause().stop().destroy();
		assertEquals(false, ProjectFragment.Active);
	}

	/** P1: the member list's pending project is kept as a member row; the other list (isMember false, add task's project picker) does not offer it. */
	@Test
	public void p1_aMembersPendingProjectIsNotInTheOtherList() throws Exception {
		login("user", "User@123");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDashboardNewActivity.class).putExtra("pageno", 1);
		final Activity dashboard = Robolectric.buildActivity(UserDashboardNewActivity.class, intent).setup().get();
		waitFor(() -> dashboard.findViewById(R.id.listProjects) != null && names(projects(dashboard)).contains("Vendor audit"));
		Activity add = Robolectric.buildActivity(AddTaskActivity.class).setup().get();
		tap(add.findViewById(R.id.rlProject));
		ListView offered = ShadowAlertDialog.getLatestAlertDialog().getListView();
		for (int i = 0; i < offered.getCount(); i++) {
			assertNotEquals("Vendor audit", offered.getItemAtPosition(i));
		}
	}

	/** P2: closed projects come from getClosedProject. */
	@Test
	public void p2_closedProjects() throws Exception {
		login("user", "User@123");
		ActivityController<CloseProjectActivity> screen = Robolectric.buildActivity(CloseProjectActivity.class).setup();
		final Activity activity = screen.get();
		waitFor(() -> names(projects(activity)).size() == 1);
		assertEquals("Warehouse move", names(projects(activity)).get(0));
		screen.pause().stop().destroy();
	}
}
