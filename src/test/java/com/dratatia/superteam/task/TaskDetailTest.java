package com.dratatia.superteam.task;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.server.Json;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** T15: a task's detail with its chat, an update sent, postpone checked, and Done. */
public class TaskDetailTest extends TaskTestBase {

	UpdateWorkActivity open(int taskId) {
		Intent intent = new Intent(app(), UpdateWorkActivity.class).putExtra("task_id", taskId).putExtra("isMember", false).putExtra("Status", "Active");
		return Robolectric.buildActivity(UpdateWorkActivity.class, intent).setup().get();
	}

	@Test
	public void t15_commentIsSentAndShown() throws Exception {
		login("user", "User@123");
		sync(1);
		final UpdateWorkActivity a = open(1);
		assertEquals("Visit warehouse", ((TextView) a.findViewById(R.id.tvName)).getText().toString());
		((EditText) a.findViewById(R.id.et_message)).setText("Reached the gate");
		click(a.findViewById(R.id.rlSend));
		waitFor(() -> serverChats(1).size() == 3 && a.updateList.getCount() == 3);
		String shown = "";
		for (int i = 0; i < 3; i++) {
			shown += texts(a.updateList.getAdapter().getView(i, null, a.updateList));
		}
		assertTrue(shown.contains("Will go after lunch") && shown.contains("Reached the gate"));
		assertEquals(3, count("task_chat", "taskid=?", "1"));
	}

	@Test
	public void t15_postponeRefusesStartAfterEndAndDoneClosesTheTask() throws Exception {
		login("user", "User@123");
		sync(1);
		final UpdateWorkActivity a = open(1);
		click(a.findViewById(R.id.rlPostpone));
		a.setDateTime(a.tvStartingFrom, true, "2026/12/22 10:00:00");
		a.setDateTime(a.tvEndsBy, false, "2026/12/21 10:00:00");
		click(a.findViewById(R.id.rlSend));
		assertEquals(a.getString(R.string.task_start_after_end), toast());
		click(a.findViewById(R.id.rlDone));
		waitFor(() -> "Closed".equals(Json.str(serverTask(1), "status")));
		waitFor(() -> "Closed".equals(new com.dratatia.superteam.task.database.TaskDAO(app()).getSingleTaskFromID(1, false).status));
	}
}
