package com.dratatia.superteam.task;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dratatia.superteam.R;
import com.dratatia.superteam.model.User;
import com.dratatia.superteam.server.Json;
import com.dratatia.superteam.task.database.TaskDAO;
import com.dratatia.superteam.task.database.UserDAO;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** T7: edit a task. */
public class TaskEditTest extends TaskTestBase {

	/** Puts the seed users into the local Users table, as the assignee pickers read them. */
	void storeUsers() {
		ArrayList<User> users = new ArrayList<>();
		for (JsonElement e : server.state().users()) {
			JsonObject u = e.getAsJsonObject();
			User user = new User();
			user.setUserID(Json.num(u, "userId", 0));
			user.setFirstName(Json.str(u, "firstName"));
			user.setLastName(Json.str(u, "lastName"));
			users.add(user);
		}
		new UserDAO(app()).save(users);
	}

	@Test
	public void t7_editTitleReachesServerAndTaskMaster() throws Exception {
		login("manager", "Manager@123");
		storeUsers();
		sync(1);
		Intent intent = new Intent(app(), EditTaskActivity.class).putExtra("taskmodel", 1).putExtra("isMember", false);
		final Activity a = Robolectric.buildActivity(EditTaskActivity.class, intent).setup().get();
		((EditText) a.findViewById(R.id.et_WorkTitle)).setText("Visit the north warehouse");
		click(a.findViewById(R.id.rlDone));
		waitFor(() -> a.isFinishing());
		assertEquals("Visit the north warehouse", Json.str(serverTask(1), "name"));
		assertEquals("Visit the north warehouse", new TaskDAO(app()).getSingleTaskFromID(1, false).name);
	}

}
