package com.dratatia.superteam.task;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.model.Customer;
import com.dratatia.superteam.server.Json;
import com.dratatia.superteam.task.database.CustomerVendorDAO;
import com.dratatia.superteam.task.model.DaysModel;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** T8 customer/vendor picker, T9 day picker, T14 create, and the create form's rules. */
public class TaskFormsTest extends TaskTestBase {

	/** The task picker (T8) of customers ("2") or vendors ("1"), once its list is shown. */
	Activity picker(String key, int rows) throws Exception {
		Intent intent = new Intent(app(), CustomerVendorActivity.class).putExtra("title", "Pick")
				.putExtra("key_assignee_cc", key).putExtra("selected_id", new ArrayList<Integer>());
		final Activity a = Robolectric.buildActivity(CustomerVendorActivity.class, intent).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.lvVendors);
		waitFor(() -> list.getAdapter() != null && list.getCount() == rows);
		return a;
	}

	/** T8: right after login the pickers list the company's customers and vendors (after "Others"); one customer is picked. */
	@Test
	public void t8_pickersListTheCompanysCustomersAndVendors() throws Exception {
		login("user", "User@123");
		CustomerVendorDAO stored = new CustomerVendorDAO(app());
		waitFor(() -> stored.getCustomerVendorList("U").size() == 4 && stored.getCustomerVendorList("V").size() == 2);
		ListView vendors = (ListView) picker("1", 3).findViewById(R.id.lvVendors);
		assertEquals("Deccan Logistics", ((Customer) vendors.getAdapter().getItem(1)).getName());
		Activity a = picker("2", 5);
		ListView list = (ListView) a.findViewById(R.id.lvVendors);
		((EditText) a.findViewById(R.id.edt_search)).setText("brigade");
		assertEquals(1, list.getCount());
		click(list.getAdapter().getView(0, null, list).findViewById(R.id.cbItem));
		click(a.findViewById(R.id.rlSave));
		ShadowActivity shadow = Shadows.shadowOf(a);
		assertEquals(117, shadow.getResultCode());
		assertEquals(2, (int) shadow.getResultIntent().getIntegerArrayListExtra("selected_id").get(0));
	}

	@Test
	public void t9_pickRecurrenceDays() throws Exception {
		login("user", "User@123");
		ArrayList<DaysModel> days = new ArrayList<>();
		for (String name : new String[]{"Mon", "Tue", "Wed"}) {
			DaysModel d = new DaysModel();
			d.setDay(name);
			days.add(d);
		}
		Activity a = Robolectric.buildActivity(DaysActivity.class, new Intent(app(), DaysActivity.class).putExtra("list", days)).setup().get();
		ListView list = (ListView) a.findViewById(R.id.lvDays);
		click(list.getAdapter().getView(1, null, list).findViewById(R.id.cbItem));
		click(a.findViewById(R.id.rlSave));
		ShadowActivity shadow = Shadows.shadowOf(a);
		assertEquals(118, shadow.getResultCode());
		ArrayList<DaysModel> back = (ArrayList<DaysModel>) shadow.getResultIntent().getSerializableExtra("list");
		assertTrue(back.get(1).isSelected());
		assertFalse(back.get(0).isSelected());
	}

	/** The create screen (T1's "create" button starts it with no extras). */
	AddTaskActivity openCreate() {
		return Robolectric.buildActivity(AddTaskActivity.class, new Intent(app(), AddTaskActivity.class)).setup().get();
	}

	/** Picks the first user in the assignee picker and hands the result back. */
	void assignFirst(AddTaskActivity a) {
		click(a.findViewById(R.id.rlAssignee));
		Intent pick = next(a);
		Activity picker = Robolectric.buildActivity(AssignCCActivity.class, pick).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.lvItems);
		click(list.getAdapter().getView(0, null, list).findViewById(R.id.cbItem));
		click(picker.findViewById(R.id.rlSave));
		ShadowActivity shadow = Shadows.shadowOf(picker);
		Shadows.shadowOf(a).receiveResult(pick, shadow.getResultCode(), shadow.getResultIntent());
	}

	@Test
	public void t14_createTaskAsUserWaitsAsPending() throws Exception {
		login("user", "User@123");
		final AddTaskActivity a = openCreate();
		((EditText) a.findViewById(R.id.et_WorkTitle)).setText("Replace printer toner");
		((EditText) a.findViewById(R.id.et_workDescription)).setText("Toner of the office printer");
		assignFirst(a);
		click(a.findViewById(R.id.rlDone));
		waitFor(() -> a.isFinishing());
		JsonObject created = server.state().find("tasks", "name", "Replace printer toner");
		assertEquals("Pending", Json.str(created, "status"));
		assertEquals(4, Json.num(created.getAsJsonObject("createdBy"), "userId", 0));
		assertEquals(1, count("task_master", "name=? AND status=?", "Replace printer toner", "Pending"));
	}

	/** T14: a file picked on the create screen is uploaded with the new task, as the task detail sends one. */
	@Test
	public void t14_pickedFileIsUploadedWithTheTask() throws Exception {
		Activity dashboard = dashboard("user", "User@123", 0);
		click(dashboard.findViewById(R.id.rlCreate));
		final AddTaskActivity a = start(AddTaskActivity.class, next(dashboard));
		((EditText) a.findViewById(R.id.et_WorkTitle)).setText("Check the meter");
		((EditText) a.findViewById(R.id.et_workDescription)).setText("Reading of the main meter");
		assignFirst(a);
		click(a.findViewById(R.id.rlUpload));
		Intent pick = next(a);
		Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/meter.txt");
		Shadows.shadowOf(a.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("1234 kWh".getBytes(StandardCharsets.UTF_8)));
		Shadows.shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		click(a.findViewById(R.id.rlDone));
		waitFor(() -> a.isFinishing());
		String url = server.state().find("tasks", "name", "Check the meter").getAsJsonArray("attachments").get(0).getAsString();
		assertTrue(url, url.startsWith(server.baseUrl() + "files/"));
		assertEquals("1234 kWh", new String(server.state().file(url.substring(url.lastIndexOf('/') + 1)), StandardCharsets.UTF_8));
		assertEquals(1, count("task_attachment", "path=?", url));
	}

	@Test
	public void createRefusesEmptyTitleShortDescriptionAndStartAfterEnd() throws Exception {
		login("manager", "Manager@123");
		int before = server.state().section("tasks").size();
		AddTaskActivity a = openCreate();
		click(a.findViewById(R.id.rlDone));
		assertEquals(a.getString(R.string.enter_title), toast());
		((EditText) a.findViewById(R.id.et_WorkTitle)).setText("Paint the office");
		((EditText) a.findViewById(R.id.et_workDescription)).setText("ok");
		click(a.findViewById(R.id.rlDone));
		assertEquals(a.getString(R.string.description_length_should_be_minimum_of_three_chars), toast());
		((EditText) a.findViewById(R.id.et_workDescription)).setText("Two coats, white");
		a.startCalendar.add(Calendar.DAY_OF_MONTH, 2);
		click(a.findViewById(R.id.rlDone));
		assertEquals(a.getString(R.string.end_time_should_greater_then_start), toast());
		assertEquals(before, server.state().section("tasks").size());
		assertFalse(a.isFinishing());
	}
}
