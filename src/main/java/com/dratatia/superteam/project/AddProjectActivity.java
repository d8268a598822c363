package com.dratatia.superteam.project;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.dratatia.superteam.R;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.customer_vendor.TaggedUserActivity;
import com.dratatia.superteam.model.User;
import com.dratatia.superteam.project.database.ProjectDAO;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Creates a project (P3): name, description, owner, one assignee and one CC (each picked with
 * TaggedUserActivity), priority and start/end dates. Done sends it to server action addProject;
 * the answered project is stored for the member list, which "project_created" reloads.
 */
public class AddProjectActivity extends BaseActivity {

	EditText et_projectName;
	EditText et_projectDescription;
	ImageView ivSelectedImage;
	RelativeLayout rlHighPriority;
	RelativeLayout rlMediumPriority;
	RelativeLayout rlLowPriority;
	TextView tvHighPriority;
	TextView tvMediumPriority;
	TextView tvLowPriority;
	TextView tvAssigneed;
	TextView tvCC;
	TextView tvEndsBy;
	TextView tvStartingFrom;
	TextView tvTitle;
	TextView tv_owner;

	static final int PICK_OWNER = 1, PICK_ASSIGNEE = 2, PICK_CC = 3;

	int ownerId, assigneeId, ccId;
	String priority = "Medium";
	/** yyyy/MM/dd, "" until picked. */
	String startDate = "", endDate = "";
	/** Names of the users TaggedUserActivity offers, by id. */
	HashMap<Integer, String> names = new HashMap<Integer, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_project);
		tvTitle.setText(R.string.add_project);
		ownerId = Integer.parseInt(read("user_id"));
		names.put(ownerId, read("fname") + " " + read("lname"));
		tv_owner.setText(names.get(ownerId));
		showPriority();
		RestClient.getCommonService().getReportingMembers(read("user_id"), Constant.AppName, read("token"), new Callback<List<User>>() {
			@Override
			public void success(List<User> users, Response response) {
				for (User u : users) {
					names.put(u.getUserID(), u.getFirstName() + " " + u.getLastName());
				}
			}

			@Override
			public void failure(RetrofitError error) {
			}
		});
	}

	public void Back(View v) {
		finish();
	}

	public void Owner(View v) {
		pick(ownerId, PICK_OWNER);
	}

	public void Assignee(View v) {
		pick(assigneeId, PICK_ASSIGNEE);
	}

	public void CC(View v) {
		pick(ccId, PICK_CC);
	}

	void pick(int selected, int requestCode) {
		Intent intent = new Intent(this, TaggedUserActivity.class);
		intent.putExtra("id", selected);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != 101 || data == null) {
			return;
		}
		int id = data.getIntExtra("id", 0);
		String name = names.containsKey(id) ? names.get(id) : "" + id;
		if (requestCode == PICK_OWNER) {
			ownerId = id;
			tv_owner.setText(name);
		} else if (requestCode == PICK_ASSIGNEE) {
			assigneeId = id;
			tvAssigneed.setText(name);
		} else if (requestCode == PICK_CC) {
			ccId = id;
			tvCC.setText(name);
		}
	}

	public void HighPriority(View v) {
		priority = "High";
		showPriority();
	}

	public void MediumPriority(View v) {
		priority = "Medium";
		showPriority();
	}

	public void LowPriority(View v) {
		priority = "Low";
		showPriority();
	}

	void showPriority() {
		rlHighPriority.setSelected(priority.equals("High"));
		rlMediumPriority.setSelected(priority.equals("Medium"));
		rlLowPriority.setSelected(priority.equals("Low"));
		int on = getResources().getColor(R.color.white), off = getResources().getColor(R.color.black);
		rlHighPriority.setBackgroundResource(priority.equals("High") ? R.color.green_btn : R.color.white);
		rlMediumPriority.setBackgroundResource(priority.equals("Medium") ? R.color.green_btn : R.color.white);
		rlLowPriority.setBackgroundResource(priority.equals("Low") ? R.color.green_btn : R.color.white);
		tvHighPriority.setTextColor(priority.equals("High") ? on : off);
		tvMediumPriority.setTextColor(priority.equals("Medium") ? on : off);
		tvLowPriority.setTextColor(priority.equals("Low") ? on : off);
	}

	public void StartingFrom(View v) {
		pickDate(tvStartingFrom, true);
	}

	public void EndsBy(View v) {
		pickDate(tvEndsBy, false);
	}

	void pickDate(final TextView target, final boolean start) {
		Calendar c = Calendar.getInstance();
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				String date = String.format(Locale.ENGLISH, "%04d/%02d/%02d", year, month + 1, day);
				if (start) {
					startDate = date;
				} else {
					endDate = date;
				}
				target.setText(date);
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	public void Done(View v) {
		if (getText(et_projectName).length() == 0) {
			toast(R.string.enter_project_name);
			return;
		}
		if (startDate.isEmpty() || endDate.isEmpty()) {
			toast(R.string.select_project_dates);
			return;
		}
		try {
			JSONObject json = new JSONObject();
			json.put("name", getText(et_projectName));
			json.put("description", getText(et_projectDescription));
			json.put("priority", priority);
			json.put("startTime", startDate + " 00:00:00");
			json.put("endTime", endDate + " 23:59:59");
			json.put("ownerId", ownerId);
			json.put("toUserlist", assigneeId > 0 ? new JSONArray().put(assigneeId) : new JSONArray());
			json.put("ccUserlist", ccId > 0 ? new JSONArray().put(ccId) : new JSONArray());
			new Send().execute(json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Sends the project with addProject; on Success stores the answer and closes. */
	class Send extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... json) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("JSON", json[0]));
			return Util.makeServiceCall(Constant.URL_TEAMWORKS + "addProject", 2, params, AddProjectActivity.this, AddProjectActivity.this);
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				toast(R.string.some_error);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				toast(json.getString("message"));
				if (json.getString("status").equals("Success")) {
					new ProjectDAO(AddProjectActivity.this).save(new JSONArray().put(json.getJSONObject("data")), "true", AddProjectActivity.this);
					LocalBroadcastManager.getInstance(AddProjectActivity.this).sendBroadcast(new Intent("project_created"));
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
