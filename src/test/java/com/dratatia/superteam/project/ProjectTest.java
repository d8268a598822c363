package com.dratatia.superteam.project;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dratatia.superteam.customer_vendor.CustomerTestBase;
import com.dratatia.superteam.R;
import com.dratatia.superteam.project.model.Project;
import com.dratatia.superteam.project.database.ProjectDAO;
import com.dratatia.superteam.server.Json;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** P3, P4: adding a project and its details (P1 and P2 need Task_GCM). */
public class ProjectTest extends CustomerTestBase {

	static void pickDate(Activity activity, int rowId, int year, int month, int day) throws Exception {
		tap(activity.findViewById(rowId));
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	/** P3: the manager adds a project (name required), which the server stores as Active and P1 then lists. */
	@Test
	public void p3_addProjectThenListed() throws Exception {
		login("manager", "Manager@123");
		final Activity activity = Robolectric.buildActivity(AddProjectActivity.class).setup().get();
		tap(activity.findViewById(R.id.rlDone));
		assertEquals("Please enter project name", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.et_projectName)).setText("Festive campaign");
		((EditText) activity.findViewById(R.id.et_projectDescription)).setText("Stalls in two malls");
		tap(activity.findViewById(R.id.rlHighPriority));
		pickDate(activity, R.id.rlStartingFrom, 2026, 11, 20);
		pickDate(activity, R.id.rlEndsBy, 2027, 0, 10);
		tap(activity.findViewById(R.id.rlDone));
		waitFor(activity::isFinishing);
		com.google.gson.JsonObject stored = server.state().find("projects", "name", "Festive campaign");
		assertEquals("Active", Json.str(stored, "status"));
		assertEquals("High", Json.str(stored, "priority"));
		assertEquals("2026/12/20 00:00:00", Json.str(stored, "startTime"));

		// P1 lists what the project store holds for members
		boolean listed = false;
		for (Project p : new ProjectDAO(activity).getProjectList(true)) {
			listed |= p.name.equals("Festive campaign");
		}
		assertTrue(listed);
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
