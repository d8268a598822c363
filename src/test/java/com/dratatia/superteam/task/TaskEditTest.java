package com.dratatia.superteam.task;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.server.Json;
import com.dratatia.superteam.task.database.UserDAO;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

/** T7: edit a task. */
public class TaskEditTest extends TaskTestBase {

	/** Logs in, opens the first team task from the dashboard's row and its edit screen, and saves a new title. */
	void editFirstTeamTask(String user, String password, String title) throws Exception {
		final Activity dashboard = dashboard(user, password, 0);
		waitFor(() -> {
			ListView list = TaskListsTest.firstList(dashboard.getWindow().getDecorView());
			return list != null && list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
		});
		waitFor(() -> new UserDAO(app()).getUserList().size() == 5);
		Shadows.shadowOf(dashboard.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ListView list = TaskListsTest.firstList(dashboard.getWindow().getDecorView());
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent open = next(dashboard);
		UpdateWorkActivity detail = start(UpdateWorkActivity.class, open);
		click(detail.findViewById(R.id.btn_editWork));
		final Activity edit = start(EditTaskActivity.class, next(detail));
		((EditText) edit.findViewById(R.id.et_WorkTitle)).setText(title);
		click(edit.findViewById(R.id.rlDone));
		waitFor(edit::isFinishing);
		assertEquals(title, Json.str(serverTask(open.getIntExtra("task_id", 0)), "name"));
	}

	/** T7: right after login a manager and a user each edit a team task; the assignees come from the stored company users. */
	@Test
	public void t7_managerAndUserEditATeamTaskRightAfterLogin() throws Exception {
		editFirstTeamTask("manager", "Manager@123", "Visit the north warehouse");
		TeamWorkApplication.LogOutClear(app());
		editFirstTeamTask("user", "User@123", "Send the weekly report");
	}
}
