/*
 * Shows the signed-in user's pending approvals, read from a local database, in a pull-to-refresh
 * list that can be filtered by search text or a picked date. onActivityCreated runs init and then
 * reload, which loads rows through ApprovalsDAO for the stored user id, reverses them and builds a
 * new adapter. On each resume a broadcast receiver is registered and, when online, getApprovals
 * posts to the getNotifications service. It saves the returned sync time, stores matching rows
 * through CommonGCM and then calls reload. The search box, the date picker and the receiver all
 * hand strings to the adapter's filter.
 */
package com.dratatia.superteam.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.CommonGCM;
import com.dratatia.superteam.R;
import com.dratatia.superteam.adapter.ApprovalListAdapter;
import com.dratatia.superteam.dataObjs.Approval;
import com.dratatia.superteam.pulltorefresh.PullToRefreshBase;
import com.dratatia.superteam.pulltorefresh.PullToRefreshView;
import com.dratatia.superteam.task.database.ApprovalsDAO;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApprovalsFragmentTM extends Fragment {

	/**
	 * Static, so the most recent newInstance call sets it for every instance.
	 */
	static int typeFragment;
	String TAG = "Approvals";
	Activity activity;

	@InjectView(R.id.tvError)
	TextView tvError;

	ListView approvalList;

	@InjectView(R.id.pull_refresh_list)
	PullToRefreshView mPullRefreshListView;
	@InjectView(R.id.progressBar)
	ProgressBar pBar;

	ApprovalListAdapter approvalAdapter;

	/**
	 * Static and public; reload clears it and then replaces it with a new list from the database.
	 */
	public static ArrayList<Approval> listApprovalPending = new ArrayList<Approval>();

	MyReceiver myReceiver;

	ApprovalsDAO approvalsDAO;

	@InjectView(R.id.btn_date)
	Button btn_date;

	@InjectView(R.id.edt_search)
	EditText edt_search;

	@InjectView(R.id.tvTeamMember)
	TextView tvTeamMember;

	Calendar calendar;
	int curDate, curMonth, curYear;
	Approval approval, approvalModel;
	ViewGroup mContainer;

	/**
	 * Puts type into the shared static field and returns a fragment built with no arguments.
	 */
	public static Fragment newInstance(int type) {

		typeFragment = type;

		Fragment f = new ApprovalsFragmentTM();

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		activity = getActivity();

		// attachToRoot is false because onCreateView only returns the view; it is not added to
		// container here.
		View v = inflater.inflate(R.layout.fragment_approvals, container, false);

		Typeface typeface = Typeface.createFromAsset(activity.getAssets(),
				"fonts/montserrat_regular.otf");

		mContainer = (ViewGroup) v.getRootView();

		Util.setAppFont(mContainer, typeface);

		// Must run before the lines below, which use tvTeamMember, edt_search and btn_date.
		ButterKnife.inject(this, v);
		
		tvTeamMember.setVisibility(View.GONE);

		try {
			doSearch();
		} catch (Exception e) {
			e.printStackTrace();
		}


		btn_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {

					// The calendar starts at today. If the button text fails to parse below, the
					// exception is caught and the picker opens on today.
					calendar = Calendar.getInstance();

					curMonth = calendar.get(Calendar.MONTH);
					curYear = calendar.get(Calendar.YEAR);
					curDate = calendar.get(Calendar.DATE);

					// The text must match "dd MMMM, yyyy" (day, full month name, comma, year). The
					// yyyy/MM/dd text that mytoDateListener writes does not match, so after a pick
					// the parse throws and the picker falls back to today.
					String date = ""
							+ btn_date.getText()
							.toString();
					SimpleDateFormat sdf = new SimpleDateFormat(
							"dd MMMM, yyyy");
					SimpleDateFormat mSDF = new SimpleDateFormat(
							"dd/MM/yyyy");
					Date mDate = sdf.parse(date);
					String convertedDate = mSDF.format(mDate);

					// Fetch a date
					String[] selectedDates = convertedDate.split("/");

					int selectedYear = Integer.parseInt(selectedDates[2]);
					// The text holds a 1-based month and Calendar wants 0-based, so "03" becomes
					// 2.
					int selectedMonth = Integer.parseInt(selectedDates[1]) - 1;
					int selectedDay = Integer.parseInt(selectedDates[0]);

					// Overwrite selected value, will remain previously selected
					// value on re-click
					calendar.set(Calendar.YEAR, selectedYear);
					calendar.set(Calendar.MONTH, selectedMonth);
					calendar.set(Calendar.DATE, selectedDay);

				} catch (Exception e) {
					e.printStackTrace();
				}

				// Sits outside the try, so the dialog still opens when the date could not be
				// parsed.
				new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, mytoDateListener,
						calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
						.show();
			}
		});

		return v;
	}

	private void doSearch() {
		edt_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The adapter is null until reload has run. Each change refilters with the box's
				// full current text.
				if (approvalAdapter != null)
					approvalAdapter.filter(s.toString());

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	private DatePickerDialog.OnDateSetListener mytoDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

			try {

				// Builds an unpadded day/month/year string. monthOfYear is 0-based, so index 2
				// with day 5 gives "5/3/…", which is reformatted to "…/03/05".
				String  date = dayOfMonth+"/"+(monthOfYear+1)+"/"+year;
				
				SimpleDateFormat sdf = new SimpleDateFormat(
							"dd/MM/yyyy");
				SimpleDateFormat mSDF = new SimpleDateFormat(
						"yyyy/MM/dd");
				
				Date mDate = sdf.parse(date);
				String newDateStr = mSDF.format(mDate);

				btn_date.setText(""
						+ newDateStr);

				// The adapter is filtered with the same yyyy/MM/dd text the button shows.
				if (approvalAdapter != null)
					approvalAdapter.filter(btn_date.getText().toString());

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init has to come first, because reload sets its adapter on approvalList and queries
		// approvalsDAO, both of which init assigns.
		init();
		reload();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Resets the "reload" preference to "0" when it is "1"; nothing else in this class acts on
		// it.
		if (read("reload").equals("1")) {
			write("reload", "0");
		}

		try {
			// A new receiver is created on every resume, paired with the unregister in onPause.
			myReceiver = new MyReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("activity");
			activity.registerReceiver(myReceiver, filter);

			if (Util.isOnline(activity)) {
				new getApprovals().execute();
			} else {
				toast(getResources().getString(R.string.network_error));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		try {
			// Any exception from unregistering is printed and ignored, for example when
			// registration in onResume failed.
			activity.unregisterReceiver(myReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init() {

		// Takes the inner ListView from the pull-to-refresh wrapper; reload sets its adapter.
		approvalList = mPullRefreshListView.getRefreshableView();

		approvalList.setDivider(null);
		approvalList.setDividerHeight(0);

		approvalsDAO = new ApprovalsDAO(activity);

		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Do work to refresh the list here.

						if (Util.isOnline(activity)) {
							// Clearing the box fires the watcher with empty text, which drops the
							// text filter on the current adapter before new data arrives.
							edt_search.setText("");
							new getApprovals().execute();
						} else {
							// No task will run, so the refresh indicator is stopped here.
							mPullRefreshListView.onRefreshComplete();
							toast(getResources().getString(
									R.string.network_error));
						}
					}
				});

	}

	public void reload() {

		try {

			// Clears the old list object, which the previous adapter was built on, before
			// replacing the reference.
			if (listApprovalPending != null)
				listApprovalPending.clear();

			// access the DB here
			listApprovalPending = approvalsDAO.getApprovals(Util
					.ReadSharePrefrence(getActivity(),
							"user_id"));

			// Reverses the order in which the DAO returned the rows.
			Collections.reverse(listApprovalPending);

			// A fresh adapter is built on every reload, so earlier filter text is not carried over
			// to it.
			approvalAdapter = new ApprovalListAdapter(activity,
					listApprovalPending, pBar);
			approvalList.setAdapter(approvalAdapter);

			if (listApprovalPending.size() == 0) {
				tvError.setVisibility(View.VISIBLE);
			} else {
				tvError.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    public class getApprovals extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... arg0) {
            List<NameValuePair> params1 = new ArrayList<NameValuePair>(2);
            params1.add(new BasicNameValuePair("Application", ""
                    + Constant.AppName));
            // A fixed comma-separated list of type codes sent as one parameter.
            params1.add(new BasicNameValuePair("Type",
                    "22,16,39,40,26,25,5,13,33,42,45,161,57,61,79,81"));
            // Sends the stored sync time; onPostExecute overwrites it with the server's
            // lastSynchTime.
            params1.add(new BasicNameValuePair(
                    "LastSynchTime", read("lastsync_approval_time")));

            Log.d("params1", ">>" + params1);

            String response = Util.makeServiceCall(Constant.URL_COMMON
                    + "getNotifications", 1, params1,
                    activity, activity);

            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            // Runs for every outcome, so the pull indicator always stops.
            mPullRefreshListView.onRefreshComplete();

            if (response != null) {

                try {

                    JSONObject mJsonObject = new JSONObject(response);

                    String strStatus = mJsonObject
                            .optString("status");

                    // Logs out and returns before reload, so the list is not refreshed.
                    if (strStatus.equals("Invalid Token")) {
                        TeamWorkApplication.LogOutClear(activity);
                        return;
                    }

                    // Throws JSONException when "data" is missing. The catch skips the sync-time
                    // write and the inserts, but reload still runs.
                    JSONArray jsonArray = mJsonObject
                            .getJSONArray("data");

                    // Written before the inserts, so if a later row throws, the saved sync time
                    // has already moved forward.
                    write("lastsync_approval_time", "" + mJsonObject
                            .optString("lastSynchTime"));

                    String uID;
                    String cID;
                    String comId = read("company_id");

                    Log.e("Approvals:", ">>" + jsonArray);

                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject mJsonObject1 = jsonArray.getJSONObject(j);

                        uID = mJsonObject1.optString("UserID");
                        cID = "" + mJsonObject1.optString("CompanyID");

                        // Keeps only rows for the stored user id whose CompanyID is the stored
                        // company_id or "0".
                        if (uID.equals(read("user_id"))) {
                            if (cID.equals(comId) || cID.equals("0")) {
                                CommonGCM.InsertIntoApprovals(mJsonObject1, activity);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Also runs on a null response or a parse failure, showing whatever the database
            // already holds.
            reload();
        }

    }

	protected void write(String key, String value) {
		Util.WriteSharePrefrence(activity, key, value);
	}

	protected String read(String key) {
		return Util.ReadSharePrefrence(activity, key);
	}

	protected void toast(int msg) {
		// Looks up the string resource and passes the text to the CharSequence overload.
		toast(activity.getResources().getText(msg));
	}

	protected void toast(CharSequence msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	private class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					String name = bundle.getString("pos");
					// A "pos" extra of "1" reloads the list from the database.
					if (name != null && name.equals("1")) {
						Log.e(TAG, "Inside of MyReceiver");
						reload();
					}
					String trackingDate = bundle.getString("trackingDate");
					// Passes trackingDate to the filter whether or not "pos" triggered a reload;
					// it is null when the extra is absent.
					if (approvalAdapter != null)
						approvalAdapter.filter(trackingDate);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
