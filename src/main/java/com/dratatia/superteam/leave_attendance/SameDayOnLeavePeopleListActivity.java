/*
 * Shows who is on leave on a chosen day. onCreate binds the views, defaults the day to today,
 * writes it into the two header labels and, when online, calls getPeopleOnLeave. That method sends
 * the user and company ids from shared preferences to the leave endpoint. A successful reply is
 * parsed by hand in reload, which rebuilds the shared listLeaveHistory under a fresh adapter,
 * while a failure shows an empty list. Tapping the date row opens a picker seeded from the header
 * labels, and picking a day refreshes the labels and repeats the fetch.
 */
package com.dratatia.superteam.leave_attendance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.adapter.LeaveStatusOfUsersAdapter;
import com.dratatia.superteam.dataObjs.LeaveHistoryModel;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SameDayOnLeavePeopleListActivity extends Activity{
	@InjectView(R.id.list_leave_history)
	ListView list_leave_history;
	@InjectView(R.id.tvNoHistory)
	TextView tvNoHistory;
	@InjectView(R.id.tvTrackingDate)
	TextView tvTrackingDate;
	@InjectView(R.id.tvTrackingYear)
	TextView tvTrackingYear;

	private TransparentProgressDialog pd;

	/**
	 * Public and static, so all instances share it and it outlives this activity; onCreate
	 * replaces it, and reload clears and refills it in place before each new adapter.
	 */
	public static ArrayList<LeaveHistoryModel> listLeaveHistory;

	LeaveHistoryModel leaveHistoryModel;
	LeaveStatusOfUsersAdapter leaveHistoryAdapter;

	Calendar calendar;
	/**
	 * curMonth is zero-based as Calendar.MONTH returns it; only onCreate builds a date from these
	 * three, and selectDate merely refreshes them.
	 */
	int curMonth, curYear, curDate;
	String selectedStartDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ppl_list_on_leave);

		// Must follow setContentView because injection looks the views up in the inflated layout;
		// the font pass after it walks that same layout.
		ButterKnife.inject(this);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");
        ViewGroup root = (ViewGroup) this.findViewById(android.R.id.content).getRootView();
        Util.setAppFont(root, tf);

		pd = new TransparentProgressDialog(SameDayOnLeavePeopleListActivity.this, R.drawable.progressdialog, false);
		listLeaveHistory = new ArrayList<LeaveHistoryModel>();

		try {
			calendar = Calendar.getInstance();
			curMonth = calendar.get(Calendar.MONTH);
			curYear = calendar.get(Calendar.YEAR);
			curDate = calendar.get(Calendar.DAY_OF_MONTH);

			// Built without zero padding: curMonth 2 plus 1 gives month 3 and day 5 stays 5, so
			// the parts read 3/5. The numeric fields of sdf still parse single digits.
			selectedStartDate = curYear + "/" + (curMonth + 1) + "/" + curDate;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
			SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM, ");
			SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy");

			// The date label ends in a comma and a space and is upper-cased, and the year goes in
			// a separate label; selectDate later joins the two labels back into one string of the
			// form dd MMM, yyyy.
			tvTrackingDate.setText(""+sdf2.format(sdf.parse(selectedStartDate)).toUpperCase());
			tvTrackingYear.setText(""+sdf3.format(sdf.parse(selectedStartDate)));

		} catch (Exception e) {
			// A parse failure leaves the labels unset, but selectedStartDate is already assigned,
			// so the fetch below still runs.
			e.printStackTrace();
		}

		if (Util.isOnline(SameDayOnLeavePeopleListActivity.this)) {
			try {
				// This first request sends the unpadded form, whereas onDateSet sends the
				// zero-padded form produced by sdf.format.
				getPeopleOnLeave(selectedStartDate);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			Toast.makeText(SameDayOnLeavePeopleListActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
		}
	}

	@OnClick(R.id.rlBack)
	void backPressed(){
		// overridePendingTransition comes right after finish so that the exit animation applies to
		// this activity closing.
		finish();
		overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
	}
	
	private void getPeopleOnLeave(String selectedDate) {

		// The two empty strings are passed as the remaining arguments of getUsersOnLeave.
		RestClient.getTeamWork().getUsersOnLeave(Util.ReadSharePrefrence(SameDayOnLeavePeopleListActivity.this, "user_id"), Util.ReadSharePrefrence(SameDayOnLeavePeopleListActivity.this, "company_id"), 
				selectedDate, "", "", new Callback<ArrayList<LeaveHistoryModel>>() {

			@Override
			public void success(ArrayList<LeaveHistoryModel> leaveHistories, Response response) {
				try {
					// The typed leaveHistories argument goes unused; instead the raw body is read
					// into a string and parsed by reload.
					String jsonResult = Util.getString(response.getBody().in());
					reload(jsonResult);

				} catch (Exception e) {
					// If reading the body fails, reload never runs, so the list and the no-data
					// label keep their previous state.
					e.printStackTrace();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				error.printStackTrace();
				if (pd != null) {
					pd.dismiss();
				}
				// Clearing the list and binding a new adapter shows an empty list with the no-data
				// label, instead of the previous day's entries.
				listLeaveHistory.clear();
				tvNoHistory.setVisibility(View.VISIBLE);
				leaveHistoryAdapter = new LeaveStatusOfUsersAdapter(SameDayOnLeavePeopleListActivity.this, listLeaveHistory, true);
				list_leave_history.setAdapter(leaveHistoryAdapter);
				Toast.makeText(SameDayOnLeavePeopleListActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			}
		});
	}


	/**
	 * @Description: This inner class contains logic of the date picker dialog box
	 * */
	private DatePickerDialog.OnDateSetListener mytoDateListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {

			try {
				// The picker's month is zero-based, hence the +1.
				String someDate = year + "/" + (month + 1) + "/" + day;
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
				SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM, ");
				SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy");

				tvTrackingDate.setText(""+sdf2.format(sdf.parse(someDate)).toUpperCase());
				tvTrackingYear.setText(""+sdf3.format(sdf.parse(someDate)));
				// Re-formatting pads the month and day to two digits before the request, so month
				// 3 and day 5 become 03 and 05.
				someDate = "" + sdf.format(sdf.parse(someDate));

				// The labels are updated before the request, so they show the new day even if the
				// fetch fails.
				getPeopleOnLeave(someDate);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * @Description: This method is to open calendar in the particular month and
	 *               day
	 * */
	@OnClick(R.id.rlTrackingDate)
	void selectDate() {
		try {
			// Starting from today means the picker opens on the current day if the labels cannot
			// be parsed below.
			calendar = Calendar.getInstance();
			curMonth = calendar.get(Calendar.MONTH);
			curYear = calendar.get(Calendar.YEAR);
			curDate = calendar.get(Calendar.DAY_OF_MONTH);

			String selectedStartDate = tvTrackingDate.getText().toString()+tvTrackingYear.getText().toString();

			SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");
			// Formatting as dd/MM/yyyy and splitting on slashes gives day, month and year strings;
			// the month is one-based here, hence the -1 below.
			String arr[]=new SimpleDateFormat("dd/MM/yyyy").format(sdf.parse(selectedStartDate)).split("/");

			calendar.set(Calendar.YEAR, Integer.parseInt(arr[2]));
			calendar.set(Calendar.MONTH, Integer.parseInt(arr[1])-1);
			calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(arr[0]));

		} catch (Exception e) {
			e.printStackTrace();
		}

		DatePickerDialog datedialog_to_date = new DatePickerDialog(SameDayOnLeavePeopleListActivity.this, AlertDialog.THEME_HOLO_LIGHT, 
				mytoDateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		// Days after the current moment cannot be picked.
		datedialog_to_date.getDatePicker().setMaxDate(new Date().getTime());
		datedialog_to_date.show();
	}

	/**
	 * Runs on each successful reply. The status "Invalid Token" logs out and returns before the
	 * list or the adapter is touched. Any other status clears the list; only "Success" refills it
	 * from data, and other statuses toast the reply's message. The progress dialog is dismissed in
	 * every case that reaches the parse.
	 */
	private void reload(String response) {
		try {
			JSONObject json = new JSONObject(response);
			String status = json.optString("status");

			if (pd != null) {
				pd.dismiss();
			}

			if (status.equals("Invalid Token")) {
				TeamWorkApplication.LogOutClear(SameDayOnLeavePeopleListActivity.this);
				return;
			} else {
				listLeaveHistory.clear();

				if (status.equals("Success")) {

					JSONObject jobj = null;

					JSONArray jsonarray = json.getJSONArray("data");

					for (int i = 0; i < jsonarray.length(); i++) {
						jobj = jsonarray.getJSONObject(i);
						
						String user = jobj.optString("user");
						// user holds a nested object whose JSON text optString returns and which
						// is parsed again here. A missing user gives an empty string, and the
						// JSONException ends the loop in the catch, keeping the entries added so
						// far.
						JSONObject jUser = new JSONObject(user);
						
						leaveHistoryModel = new LeaveHistoryModel();

						// optInt gives 0 for a missing userId or leaveID, so those ids become "0".
						leaveHistoryModel.setUserId("" + jUser.optInt("userId"));
						leaveHistoryModel.setApprovalId("" + jobj.optInt("leaveID"));
						leaveHistoryModel.setStartDate("" + jobj.optString("date"));
						leaveHistoryModel.setLeaveDay("" + jobj.optString("leaveDay"));
						leaveHistoryModel.setEndDate("" + jobj.optString("endDate"));
						leaveHistoryModel.setReason("" + jobj.optString("reason"));
						leaveHistoryModel.setImageUrl("" + jUser.optString("picture"));
						leaveHistoryModel.setLeaveStatus("" + jobj.optString("status"));
						// Missing first or last names come out empty, so the name can be just a
						// single space.
						leaveHistoryModel.setUserName(jUser.optString("firstName") + " " + jUser.optString("lastName"));
						leaveHistoryModel.setLeaveType("" + jobj.optString("type"));
						leaveHistoryModel.setTransactionId("" + jobj.optString("transactionID"));
						leaveHistoryModel.setFromActivity(Constant.FROM_ADMIN_DASHBOARD);
						
						listLeaveHistory.add(leaveHistoryModel);
					}

				} else {
					// getString throws when message is absent, so that case falls into the catch
					// with no toast, and the list stays empty after the clear above.
					String message = json.getString("message");
					Toast.makeText(SameDayOnLeavePeopleListActivity.this, "" + message, Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (pd != null) {
				pd.dismiss();
			}
		}

		// Reached on every path except Invalid Token, including after an exception, so the list is
		// always rebound on those paths.
		if (listLeaveHistory.size() <= 0) {
			tvNoHistory.setVisibility(View.VISIBLE);
		} else {
			tvNoHistory.setVisibility(View.GONE);
		}

		leaveHistoryAdapter = new LeaveStatusOfUsersAdapter(SameDayOnLeavePeopleListActivity.this, listLeaveHistory, true);
		list_leave_history.setAdapter(leaveHistoryAdapter);
	}
}
