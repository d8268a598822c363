package com.dratatia.superteam.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.model.Address;
import com.dratatia.superteam.model.User;
import com.dratatia.superteam.project.database.ProjectDAO;
import com.dratatia.superteam.project.model.Project;
import com.dratatia.superteam.task.adapter.AttachmentAdapter;
import com.dratatia.superteam.task.database.CallTypeDAO;
import com.dratatia.superteam.task.database.TaskDAO;
import com.dratatia.superteam.task.database.UserDAO;
import com.dratatia.superteam.task.model.DaysModel;
import com.dratatia.superteam.task.model.TaskModel;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.dataObjs.StaticData;
import com.dratatia.superteam.util.Util;


import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Creates a task (T14): the form of EditTaskActivity plus a project and attachments. Done checks
 * the input as the edit screen does and sends the task JSON to server action addTask; the task it
 * answers is stored in task_master and "workitem_created" refreshes the lists.
 */
public class AddTaskActivity extends Activity {

	View viewTaskDetails, viewTaskAttachments, viewTaskAddress;
	TextView tvTaskDetails, tvTaskAttachments, tvTaskAddress, tvProjectStartingFrom, tvProjectEndsBy, tvStartingFrom, tvEndsBy;
	TextView tvInvoiceDate, tvDueDate, tvDaily, tvWeekly, tvMonthly, tvHighPriority, tvMediumPriority, tvLowPriority;
	TextView tvAssigneed, tvCC, tvDays, tvVendors, tvCustomers_ss, tvCustomers_col, tvVContact, tvAddressOthers, tvProject;
	TextView tvDependantTask, tvCName, tv1;
	RelativeLayout rlDetails, rlAttachments, rlAddress, rlRegularTypeTask, rlDaily, rlWeekly, rlMonthly;
	RelativeLayout rlHighPriority, rlMediumPriority, rlLowPriority, rlVendorContact, rlTaskAddress, rl_add_address, rlDependentTask, rlCC;
	EditText actualHours, actualMins, workTitleET, workDescriptionET, workBudgetET, ssCustomerNameET, ssCustomerContactET;
	EditText pastHistoryET, collCustomernameET, collCustomerContactET, invoiceAmountET, outstandingAmtET, vendorNameET;
	EditText advancePaidET, vendorContactET, et_PastHistory_col;
	Spinner taskTypeSpinner, spinnerAddress, spinnerAction;
	LinearLayout ll_sales, ll_collection, ll_purchase, llSSOthersName, llColOthersName, llVendorOthersName;
	ListView listAttachments;
	RadioGroup customerTypeGroup, purchasePreferenceGroup;

	/** Result codes of the pickers, the same as EditTaskActivity's. */
	public static final int ASSIGNEE_LIST = 114;
	public static final int CC_LIST = 115;
	public static final int VENDOR_LIST = 116;
	public static final int CUSTOMER_LIST = 117;
	public static final int DAYS_LIST = 118;
	public static final int SELECT_ADDRESS = 119;
	public static final int TASK_LIST = 121;
	static final int PICK_ATTACHMENT = 130;

	Calendar startCalendar = Calendar.getInstance(), endCalendar = Calendar.getInstance();
	String strPriority = Constant.MEDIUM, strFrequency = Constant.DAILY, taskType, invoiceDate = "", dueDate = "";
	ArrayList<User> assigneeList, ccList;
	ArrayList<DaysModel> daysList = new ArrayList<>();
	ArrayList<TaskModel> dependantTaskList = new ArrayList<>();
	ArrayList<Integer> customerIds = new ArrayList<>(), vendorIds = new ArrayList<>();
	ArrayList<String> attachments = new ArrayList<>();
	Address selectedAddress, otherAddress;
	Project project;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_task);
		ButterKnife.inject(this);
		endCalendar.add(Calendar.HOUR_OF_DAY, 1);
		showTimes();
		readTeam();
		ArrayList<String> types = new ArrayList<>();
		for (int i = 0; i < 6; i++) {
			types.add(Constant.WORKTYPES[i]);
		}
		taskTypeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, types));
		taskTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				setType(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		setType(0);
		setAddressSpinner();
		listAttachments.setAdapter(new AttachmentAdapter(this, attachments));
		Details(null);
	}

	/** The pickers' users: the company's, stored at login, and the logged-in user when not among them. */
	void readTeam() {
		assigneeList = new UserDAO(this).getUserList();
		ccList = new UserDAO(this).getUserList();
		int me = Integer.parseInt(Util.ReadSharePrefrence(this, "user_id"));
		boolean found = false;
		for (User user : assigneeList) {
			found |= user.getUserID() == me;
		}
		if (!found) {
			assigneeList.add(0, self());
			ccList.add(0, self());
		}
	}

	/** The logged-in user, offered as an assignee too. */
	User self() {
		User user = new User();
		user.setUserID(Integer.parseInt(Util.ReadSharePrefrence(this, "user_id")));
		user.setFirstName(Util.ReadSharePrefrence(this, "fname"));
		user.setLastName(Util.ReadSharePrefrence(this, "lname"));
		return user;
	}

	/** Shows the section of the task type at this Constant.WORKTYPES index. */
	void setType(int index) {
		taskType = Constant.WORKTYPES[index];
		rlRegularTypeTask.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		ll_sales.setVisibility(index == 2 || index == 3 ? View.VISIBLE : View.GONE);
		ll_purchase.setVisibility(index == 4 ? View.VISIBLE : View.GONE);
		ll_collection.setVisibility(index == 5 ? View.VISIBLE : View.GONE);
		if (index == 2 || index == 3) {
			ArrayList<String> calls = new ArrayList<>();
			for (String call : new CallTypeDAO(this).getCallData(index == 2 ? 1 : 3)) {
				calls.add(call);
			}
			spinnerAction.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, calls));
		}
	}

	void setAddressSpinner() {
		ArrayList<String> items = new ArrayList<>();
		items.add(getString(R.string.task_no_address));
		items.add(getString(R.string.task_current_location));
		if (otherAddress != null) {
			items.add(otherAddress.getAddressLine1() + ", " + otherAddress.getCity());
		}
		spinnerAddress.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items));
		spinnerAddress.setSelection(otherAddress != null ? 2 : 0);
		spinnerAddress.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					selectedAddress = null;
				} else if (position == 1) {
					selectedAddress = new Address();
					selectedAddress.setAddressLine1(getString(R.string.task_current_location));
					selectedAddress.setLattitude(Util.ReadSharePrefrence(AddTaskActivity.this, "track_lat"));
					selectedAddress.setLongitude(Util.ReadSharePrefrence(AddTaskActivity.this, "track_lng"));
				} else {
					selectedAddress = otherAddress;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	void showTimes() {
		tvStartingFrom.setText(Util.sdf.format(startCalendar.getTime()));
		tvEndsBy.setText(Util.sdf.format(endCalendar.getTime()));
	}

	void tab(View marker, View section) {
		View[] markers = {viewTaskDetails, viewTaskAttachments, viewTaskAddress};
		View[] sections = {rlDetails, rlAttachments, rlAddress};
		for (int i = 0; i < 3; i++) {
			markers[i].setVisibility(markers[i] == marker ? View.VISIBLE : View.GONE);
			sections[i].setVisibility(sections[i] == section ? View.VISIBLE : View.GONE);
		}
	}

	public void Details(View view) {
		tab(viewTaskDetails, rlDetails);
	}

	public void Attachments(View view) {
		tab(viewTaskAttachments, rlAttachments);
	}

	public void Address(View view) {
		tab(viewTaskAddress, rlAddress);
	}

	public void Back(View view) {
		finish();
	}

	void priority(String value, TextView selected) {
		strPriority = value;
		TextView[] all = {tvHighPriority, tvMediumPriority, tvLowPriority};
		for (TextView tv : all) {
			tv.setSelected(tv == selected);
		}
	}

	public void HighPriority(View view) {
		priority(Constant.HIGH, tvHighPriority);
	}

	public void MediumPriority(View view) {
		priority(Constant.MEDIUM, tvMediumPriority);
	}

	public void LowPriority(View view) {
		priority(Constant.LOW, tvLowPriority);
	}

	void frequency(String value, TextView selected) {
		strFrequency = value;
		TextView[] all = {tvDaily, tvWeekly, tvMonthly};
		for (TextView tv : all) {
			tv.setSelected(tv == selected);
		}
	}

	public void Daily(View view) {
		frequency(Constant.DAILY, tvDaily);
		daysList = new ArrayList<>();
		tvDays.setText("");
	}

	public void Weekly(View view) {
		frequency(Constant.WEEKLY, tvWeekly);
		pickDays(StaticData.elementsDays);
	}

	public void Monthly(View view) {
		frequency(Constant.MONTHLY, tvMonthly);
		pickDays(StaticData.elementMonth);
	}

	void pickDays(String[] names) {
		daysList = new ArrayList<>();
		for (int index = 0; index < names.length; index++) {
			DaysModel daysModel = new DaysModel();
			daysModel.setDay(names[index]);
			daysModel.setSelected(false);
			daysModel.setCode(index + "");
			daysList.add(daysModel);
		}
		Intent intent = new Intent(this, DaysActivity.class);
		intent.putExtra("list", daysList);
		startActivityForResult(intent, DAYS_LIST);
	}

	public void StartingFrom(View view) {
		pickDateTime(startCalendar);
	}

	public void EndsBy(View view) {
		pickDateTime(endCalendar);
	}

	void pickDateTime(final Calendar calendar) {
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker picker, int y, int m, int d) {
				calendar.set(y, m, d);
				new TimePickerDialog(AddTaskActivity.this, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker tp, int h, int min) {
						calendar.set(Calendar.HOUR_OF_DAY, h);
						calendar.set(Calendar.MINUTE, min);
						showTimes();
					}
				}, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	public void rlInvoiceDate(View view) {
		pickDate(tvInvoiceDate, true);
	}

	public void rlDueDate(View view) {
		pickDate(tvDueDate, false);
	}

	void pickDate(final TextView target, final boolean invoice) {
		Calendar c = Calendar.getInstance();
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker picker, int y, int m, int d) {
				String date = String.format(java.util.Locale.US, "%04d/%02d/%02d", y, m + 1, d);
				if (invoice) {
					invoiceDate = date;
				} else {
					dueDate = date;
				}
				target.setText(date);
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	public void Assignee(View view) {
		Intent intent = new Intent(this, AssignCCActivity.class);
		intent.putExtra("title", getString(R.string.assign_to));
		intent.putExtra("key_assignee_cc", "1");
		intent.putExtra("list", assigneeList);
		startActivityForResult(intent, ASSIGNEE_LIST);
	}

	public void CC(View view) {
		Intent intent = new Intent(this, AssignCCActivity.class);
		intent.putExtra("title", getString(R.string.cc));
		intent.putExtra("key_assignee_cc", "2");
		intent.putExtra("list", ccList);
		startActivityForResult(intent, CC_LIST);
	}

	public void DependantTask(View view) {
		Intent intent = new Intent(this, SelectTaskActivity.class);
		intent.putExtra("title", getString(R.string.tasks));
		intent.putExtra("list", dependantTaskList);
		startActivityForResult(intent, TASK_LIST);
	}

	/** Picks one of the stored projects (or none); a project task may depend on its other tasks. */
	public void Project(View view) {
		final ArrayList<Project> projects = new ProjectDAO(this).getProjectList(false);
		String[] names = new String[projects.size() + 1];
		names[0] = getString(R.string.task_no_project);
		for (int i = 0; i < projects.size(); i++) {
			names[i + 1] = projects.get(i).name;
		}
		new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				project = which == 0 ? null : projects.get(which - 1);
				tvProject.setText(project == null ? "" : project.name);
				dependantTaskList = project == null ? new ArrayList<TaskModel>() : new TaskDAO(AddTaskActivity.this).getTaskFromProjectId(project.projectId);
				rlDependentTask.setVisibility(project == null ? View.GONE : View.VISIBLE);
			}
		}).show();
	}

	public void Vendors(View view) {
		Intent intent = new Intent(this, CustomerVendorActivity.class);
		intent.putExtra("title", getString(R.string.task_vendors));
		intent.putExtra("key_assignee_cc", "1");
		intent.putExtra("selected_id", vendorIds);
		startActivityForResult(intent, VENDOR_LIST);
	}

	public void CustomersSS(View view) {
		pickCustomer();
	}

	public void CustomersCol(View view) {
		pickCustomer();
	}

	void pickCustomer() {
		Intent intent = new Intent(this, CustomerVendorActivity.class);
		intent.putExtra("title", getString(R.string.task_customer));
		intent.putExtra("key_assignee_cc", "2");
		intent.putExtra("selected_id", customerIds);
		startActivityForResult(intent, CUSTOMER_LIST);
	}

	public void addAddress(View view) {
		Intent intent = new Intent(this, TaskAddressActivity.class);
		if (otherAddress != null) {
			intent.putExtra("address", otherAddress);
		}
		startActivityForResult(intent, SELECT_ADDRESS);
	}

	public void Upload(View view) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		startActivityForResult(intent, PICK_ATTACHMENT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null || data.getExtras() == null && data.getData() == null) {
			return;
		}
		if (resultCode == ASSIGNEE_LIST) {
			assigneeList = (ArrayList<User>) data.getExtras().getSerializable("list");
			tvAssigneed.setText(names(assigneeList));
		} else if (resultCode == CC_LIST) {
			ccList = (ArrayList<User>) data.getExtras().getSerializable("list");
			tvCC.setText(names(ccList));
		} else if (resultCode == DAYS_LIST) {
			daysList = (ArrayList<DaysModel>) data.getExtras().getSerializable("list");
			tvDays.setText(days());
		} else if (resultCode == TASK_LIST) {
			dependantTaskList = (ArrayList<TaskModel>) data.getExtras().getSerializable("list");
			String names = "";
			for (TaskModel task : dependantTaskList) {
				if (task.isChecked) {
					names = names.isEmpty() ? task.name : names + ", " + task.name;
				}
			}
			tvDependantTask.setText(names);
		} else if (resultCode == VENDOR_LIST) {
			vendorIds = data.getExtras().getIntegerArrayList("selected_id");
			llVendorOthersName.setVisibility(vendorIds.contains(0) ? View.VISIBLE : View.GONE);
			tvVendors.setText(vendorIds.isEmpty() ? "" : getString(R.string.task_selected_count, vendorIds.size()));
		} else if (resultCode == CUSTOMER_LIST) {
			customerIds = data.getExtras().getIntegerArrayList("selected_id");
			boolean others = customerIds.contains(0);
			llSSOthersName.setVisibility(others ? View.VISIBLE : View.GONE);
			llColOthersName.setVisibility(others ? View.VISIBLE : View.GONE);
			String name = customerIds.isEmpty() ? "" : others ? getString(R.string.others) : customerName(customerIds.get(0));
			tvCustomers_ss.setText(name);
			tvCustomers_col.setText(name);
		} else if (resultCode == SELECT_ADDRESS) {
			otherAddress = (Address) data.getExtras().getSerializable("address");
			tvAddressOthers.setText(otherAddress.getAddressLine1() + ", " + otherAddress.getCity());
			tvAddressOthers.setVisibility(View.VISIBLE);
			setAddressSpinner();
			selectedAddress = otherAddress;
		} else if (requestCode == PICK_ATTACHMENT && resultCode == RESULT_OK && data.getData() != null) {
			attachments.add(data.getData().toString());
			((AttachmentAdapter) listAttachments.getAdapter()).notifyDataSetChanged();
		}
	}

	String customerName(int id) {
		com.dratatia.superteam.model.Customer customer = new com.dratatia.superteam.task.database.CustomerVendorDAO(this).getCustomerVendorList(id);
		return customer == null ? "" : customer.getName();
	}

	static String names(ArrayList<User> users) {
		String names = "";
		for (User user : users) {
			if (user.isChecked()) {
				String name = user.getFirstName() + " " + user.getLastName();
				names = names.isEmpty() ? name : names + ", " + name;
			}
		}
		return names;
	}

	String days() {
		String names = "";
		for (DaysModel day : daysList) {
			if (day.isSelected()) {
				names = names.isEmpty() ? day.getDay() : names + ", " + day.getDay();
			}
		}
		return names;
	}

	public void Done(View view) {
		if (isValid()) {
			new Send(makeJson()).execute();
		}
	}

	/** The same checks as the edit screen. */
	boolean isValid() {
		if (workTitleET.getText().toString().trim().length() <= 0) {
			toast(R.string.enter_title);
			return false;
		}
		if (workDescriptionET.getText().toString().trim().length() <= 2) {
			toast(R.string.description_length_should_be_minimum_of_three_chars);
			return false;
		}
		if (!startCalendar.before(endCalendar)) {
			toast(R.string.end_time_should_greater_then_start);
			return false;
		}
		if (names(assigneeList).isEmpty()) {
			toast(R.string.assing_work_item);
			return false;
		}
		int index = taskTypeSpinner.getSelectedItemPosition();
		if (index == 2 || index == 3 || index == 5) {
			EditText name = index == 5 ? collCustomernameET : ssCustomerNameET;
			if (customerIds.isEmpty() || customerIds.contains(0) && name.getText().toString().trim().isEmpty()) {
				toast(R.string.select_customer);
				return false;
			}
		}
		if (index == 4 && (vendorIds.isEmpty() || vendorIds.contains(0) && vendorNameET.getText().toString().trim().isEmpty())) {
			toast(R.string.enter_vendor);
			return false;
		}
		if (index == 0 && !strFrequency.equals(Constant.DAILY) && days().isEmpty()) {
			toast(R.string.select_day_for_regulartask);
			return false;
		}
		return true;
	}

	void toast(int text) {
		Toast.makeText(this, getString(text), Toast.LENGTH_SHORT).show();
	}

	JSONArray users(ArrayList<User> users) throws Exception {
		JSONArray array = new JSONArray();
		for (User user : users) {
			if (user.isChecked()) {
				array.put(new JSONObject().put("userId", user.getUserID()).put("firstName", user.getFirstName()).put("lastName", user.getLastName()));
			}
		}
		return array;
	}

	/** The task in the JSON form of EditTaskActivity, without ids. */
	String makeJson() {
		JSONObject object = new JSONObject();
		try {
			int index = taskTypeSpinner.getSelectedItemPosition();
			object.put("companyID", Util.ReadSharePrefrence(this, "company_id"));
			object.put("name", workTitleET.getText().toString().trim());
			object.put("description", workDescriptionET.getText().toString().trim());
			object.put("taskType", taskType);
			if (selectedAddress != null) {
				object.put("address", Util.getJSONFromAddress(selectedAddress));
			}
			object.put("priority", strPriority);
			object.put("startTime", Util.locatToUTC(Util.sdf.format(startCalendar.getTime())));
			object.put("endTime", Util.locatToUTC(Util.sdf.format(endCalendar.getTime())));
			String hours = actualHours.getText().toString().trim();
			String mins = actualMins.getText().toString().trim();
			object.put("estimatedTime", (hours.isEmpty() ? "0" : hours) + ":" + (mins.isEmpty() ? "0" : mins));
			String budget = workBudgetET.getText().toString().trim();
			object.put("budget", budget.isEmpty() ? 0 : Double.parseDouble(budget));
			object.put("assignedToList", users(assigneeList));
			object.put("ccList", users(ccList));
			object.put("projectID", project == null ? 0 : project.projectId);
			object.put("projectName", project == null ? "" : project.name);
			JSONArray dependent = new JSONArray();
			for (TaskModel task : dependantTaskList) {
				if (task.isChecked) {
					dependent.put(task.taskID);
				}
			}
			object.put("dependentOnTaskID", dependent);
			object.put("frequency", index == 0 ? strFrequency : "");
			object.put("daycodes", index == 0 ? days() : "");
			JSONArray custVend = new JSONArray();
			ArrayList<Integer> ids = index == 4 ? vendorIds : index == 2 || index == 3 || index == 5 ? customerIds : new ArrayList<Integer>();
			for (int id : ids) {
				JSONObject cv = new JSONObject();
				if (id > 0) {
					cv.put("custVendorID", id).put("name", index == 4 ? "" : customerName(id));
				} else {
					EditText name = index == 4 ? vendorNameET : index == 5 ? collCustomernameET : ssCustomerNameET;
					EditText contact = index == 4 ? vendorContactET : index == 5 ? collCustomerContactET : ssCustomerContactET;
					cv.put("name", name.getText().toString().trim()).put("contact", contact.getText().toString().trim());
				}
				custVend.put(cv);
			}
			object.put("taskCustVend", custVend);
			object.put("customerType", customerTypeGroup.getCheckedRadioButtonId() == R.id.rb_returningCustomer ? Constant.REPEAT : Constant.NEW);
			object.put("pastHistory", index == 5 ? et_PastHistory_col.getText().toString() : pastHistoryET.getText().toString());
			object.put("callType", spinnerAction.getSelectedItem() == null ? "" : spinnerAction.getSelectedItem().toString());
			if (!invoiceDate.isEmpty()) {
				object.put("invoiceDate", invoiceDate);
			}
			if (!dueDate.isEmpty()) {
				object.put("dueDate", dueDate);
			}
			object.put("invoiceAmount", number(invoiceAmountET));
			object.put("outstandingAmount", number(outstandingAmtET));
			object.put("vendorPreference", purchasePreferenceGroup.getCheckedRadioButtonId() == R.id.rb_purchaseMandatory ? Constant.MANDATORY : Constant.PREFERRED);
			object.put("advancePaid", number(advancePaidET));
			// The picked files are uploaded once the task exists (Send).
			object.put("attachments", new JSONArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	double number(EditText et) {
		String text = et.getText().toString().trim();
		return text.isEmpty() ? 0 : Double.parseDouble(text);
	}

	/**
	 * Sends the task with addTask, then each picked file as the task detail sends a file (a File
	 * update of the new task); on Success stores the answered task, with the uploaded attachments,
	 * and closes.
	 */
	class Send extends AsyncTask<Void, Void, String> {
		final String json;
		boolean attachmentsFailed;

		Send(String json) {
			this.json = json;
		}

		@Override
		protected String doInBackground(Void... voids) {
			List<NameValuePair> params = new ArrayList<>();
			params.add(new BasicNameValuePair("JSON", json));
			String response = Util.makeServiceCall(Constant.URL_TEAMWORKS + "addTask", 2, params, AddTaskActivity.this, AddTaskActivity.this);
			JSONObject answer = null;
			try {
				answer = new JSONObject(response);
				JSONObject task = answer.getJSONObject("data");
				for (int i = 0; answer.optString("status").equals("Success") && i < attachments.size(); i++) {
					Uri file = Uri.parse(attachments.get(i));
					String name = UpdateWorkActivity.fileName(AddTaskActivity.this, file);
					List<NameValuePair> upload = new ArrayList<>();
					upload.add(new BasicNameValuePair("TaskID", task.optString("taskID")));
					upload.add(new BasicNameValuePair("ChatType", "File"));
					upload.add(new BasicNameValuePair("Message", name));
					UpdateWorkActivity.putFile(AddTaskActivity.this, upload, file, name);
					JSONObject sent = new JSONObject(Util.makeServiceCall(Constant.URL_TEAMWORKS + "addTaskChat", 2, upload, AddTaskActivity.this, AddTaskActivity.this));
					task.put("attachments", sent.getJSONObject("data").getJSONObject("task").getJSONArray("attachments"));
				}
				return answer.toString();
			} catch (Exception e) {
				e.printStackTrace();
				attachmentsFailed = answer != null && answer.optString("status").equals("Success") && !attachments.isEmpty();
				return attachmentsFailed ? answer.toString() : response;
			}
		}

		@Override
		protected void onPostExecute(String response) {
			if (response == null) {
				toast(R.string.task_no_answer);
				return;
			}
			try {
				JSONObject answer = new JSONObject(response);
				String status = answer.optString("status");
				if (status.equals("Invalid Token")) {
					TeamWorkApplication.LogOutClear(AddTaskActivity.this);
					return;
				}
				Toast.makeText(AddTaskActivity.this, answer.optString("message"), Toast.LENGTH_SHORT).show();
				if (status.equals("Success")) {
					JSONArray tasks = new JSONArray();
					tasks.put(answer.getJSONObject("data"));
					new TaskDAO(AddTaskActivity.this).save(tasks, "false", AddTaskActivity.this);
					LocalBroadcastManager.getInstance(AddTaskActivity.this).sendBroadcast(new Intent("workitem_created"));
					if (attachmentsFailed) {
						Toast.makeText(AddTaskActivity.this, R.string.task_attachments_failed, Toast.LENGTH_LONG).show();
					}
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
