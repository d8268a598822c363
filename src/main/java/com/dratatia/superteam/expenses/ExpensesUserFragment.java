/*
 * Shows one user's expenses for a single month in a pull-to-refresh list, and lets the user step
 * or pick the month, export the rows, or open the add screen. startCalendar tracks the shown
 * month, calendar is the fixed "now" reference set in init, and curMonth (1-based) and curYear
 * mirror startCalendar for requests. Every month change, pull, resume and "expense_filter" local
 * broadcast ends in getUserExpenses. Its callback either fills the list or shows the no-history
 * text. createCSV exports whatever expenseList holds from the last load.
 */
package com.dratatia.superteam.expenses;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.pulltorefresh.PullToRefreshBase;
import com.dratatia.superteam.pulltorefresh.PullToRefreshView;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@SuppressLint("NewApi")
public class ExpensesUserFragment extends Fragment{

	/**
	 * Captured in onCreateView; Create and createCSV use it to start the activity, apply the
	 * transition and show toasts.
	 */
	Activity activity;
	/**
	 * calendar is set once in init to the current time and serves as the upper bound for the
	 * arrows; startCalendar is the displayed month and is moved by the arrows and the picker.
	 */
	Calendar calendar,startCalendar;
	@InjectView(R.id.tvMonthYear) TextView tvMonthYear;
	@InjectView(R.id.lvExpenses) PullToRefreshView mPullRefreshListView;
	ListView lvExpenses;
	@InjectView(R.id.tvNoHistory) TextView tvNoHistory;
	@InjectView(R.id.relativeLeftArrow) RelativeLayout relativeLeftArrow;
	@InjectView(R.id.relativeRightArrow) RelativeLayout relativeRightArrow;
	ExpenseListAdapter adapter;

	/**
	 * Both stay 0 until init runs, and the greater-than-zero checks in onResume and the receiver
	 * test for that.
	 */
	int curMonth=0,curYear=0;
	ArrayList<ExpenseType> expenseList;
	TransparentProgressDialog progressDialog;
	/**
	 * Static, so every instance shares the manager that was last passed to newInstance.
	 */
	static FragmentManager fragmentManager;
	/**
	 * "MMM" gives the short month name in the default locale, so the label reads like "Mar, "
	 * followed by the year.
	 */
	SimpleDateFormat sdf1 = new SimpleDateFormat("MMM");

	/**
	 * Expense status filter sent with each request; it is empty until it is read from the
	 * "filter_expense_status" preference.
	 */
	String filterStatus="";

	public static Fragment newInstance(FragmentManager fragmentManager) {
		Fragment f = new ExpensesUserFragment();
		ExpensesUserFragment.fragmentManager = fragmentManager;
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		activity = getActivity();
		View v = inflater.inflate(R.layout.fragment_expenses, container, false);

		// Injection must come before init, which reads mPullRefreshListView, tvMonthYear and
		// relativeRightArrow; without it those fields would be null.
		ButterKnife.inject(this,v);
		Typeface letterTypeface = Typeface.createFromAsset(activity.getAssets(),	"fonts/montserrat_regular.otf");
		Util.setAppFont((ViewGroup) v.getRootView(), letterTypeface);
		init();
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	private void init()
	{
		lvExpenses = mPullRefreshListView.getRefreshableView();
		expenseList = new ArrayList<ExpenseType>();
		progressDialog = new TransparentProgressDialog(getActivity(), R.drawable.progressdialog,false);

		// Both calendars start at the current time. Writing calendar's own year and month back
		// into startCalendar leaves it on the same month: for example, a month index of 2 gives
		// curMonth 3, and setting MONTH to 3-1 restores 2.
		startCalendar = Calendar.getInstance();
		calendar = Calendar.getInstance();
		curMonth =  calendar.get(Calendar.MONTH)+1;
		curYear = calendar.get(Calendar.YEAR);

		startCalendar.set(Calendar.YEAR, curYear);
		startCalendar.set(Calendar.MONTH, curMonth-1);

		String monthName = sdf1.format(startCalendar.getTime());

		tvMonthYear.setText(monthName+", "+curYear);
		// The current month is the newest one allowed, so there is no next month to step to.
		relativeRightArrow.setVisibility(View.INVISIBLE);

		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Do work to refresh the list here.
				getUserExpenses();


			}
		});
		
		// First load; onResume runs afterwards and, with curMonth now set, loads again.
		getUserExpenses();

	}

	/**
	 * Reloads the same month whenever an "expense_filter" broadcast arrives, re-reading the filter
	 * first so the new status is sent. Any exception is only printed.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			try{
					filterStatus = Util.ReadSharePrefrence(getActivity(), "filter_expense_status");

					if(curMonth >0 && curYear >0)
						getUserExpenses();

			}catch (Exception e1) {
				e1.printStackTrace();
			}

		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with the unregister call in onPause.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
				new IntentFilter("expense_filter"));

		// The filter is read again on every resume, so a filter changed on another screen applies
		// here.
		filterStatus = Util.ReadSharePrefrence(getActivity(), "filter_expense_status");

		if(curMonth >0 && curYear >0)
			getUserExpenses();
	}

	@Override
	public void onPause() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
		super.onPause();
	}

	/**
	 * Replaces the list with an empty one so createCSV exports no stale rows. Only the ListView is
	 * hidden; its adapter is left as it was.
	 */
	private void clearExpenses() {
		expenseList = new ArrayList<ExpenseType>();
		lvExpenses.setVisibility(View.GONE);
		tvNoHistory.setVisibility(View.VISIBLE);
	}

	
	@OnClick(R.id.tvMonthYear)
	void openDatePicker()
	{
		 // The dialog opens on startCalendar's date, so the picker starts at the month currently
		 // shown.
		 DatePickerDialog dpd = new DatePickerDialog(getActivity(),
				 AlertDialog.THEME_HOLO_LIGHT, myfromDateListener, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH),
				 startCalendar.get(Calendar.DAY_OF_MONTH));

		 // Hide the day spinner so only month and year can be picked
		 dpd.getDatePicker().findViewById(Resources.getSystem().getIdentifier("day", "id", "android"))
				 .setVisibility(View.GONE);
		 
		 // Capping at now keeps future months out of reach, matching the right arrow's limit.
		 dpd.getDatePicker().setMaxDate(new Date().getTime());
		 dpd.setTitle("");
		 dpd.show();

	}

	/**
	 * monthOfYear is 0-based, so picking January (0) gives curMonth 1. startCalendar keeps its
	 * previous day-of-month.
	 */
	private DatePickerDialog.OnDateSetListener myfromDateListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			startCalendar.set(Calendar.YEAR, year);
			startCalendar.set(Calendar.MONTH, monthOfYear);
			curMonth = monthOfYear+1;
			curYear = year;

			String monthName = sdf1.format(startCalendar.getTime());

			tvMonthYear.setText(monthName+", "+year);

			// The right arrow stays visible only while the displayed month is before the reference
			// calendar's month.
			if(Util.isBeforeMonth(startCalendar, calendar))
				relativeRightArrow.setVisibility(View.VISIBLE);
			else
				relativeRightArrow.setVisibility(View.INVISIBLE);

			getUserExpenses();
		}
	};

	@OnClick(R.id.relativeLeftArrow)
	void getPreviousDate()
	{
		relativeRightArrow.setVisibility(View.VISIBLE);
		// Calendar.add rolls the year: from month index 0, subtracting 1 gives index 11 of the
		// previous year, so curMonth becomes 12 and curYear drops by one.
		startCalendar.add(Calendar.MONTH, -1);
		curMonth=startCalendar.get(Calendar.MONTH)+1;
		curYear = startCalendar.get(Calendar.YEAR);

		String monthName = sdf1.format(startCalendar.getTime());
		tvMonthYear.setText(monthName+", "+curYear);

		// The left arrow is shown only while the new month is still before the reference month,
		// according to Util.isBeforeMonth.
		if(Util.isBeforeMonth(startCalendar, calendar))
			relativeLeftArrow.setVisibility(View.VISIBLE);
		else
			relativeLeftArrow.setVisibility(View.INVISIBLE);

		getUserExpenses();
	}

	@OnClick(R.id.relativeRightArrow)
	void getNextDate()
	{
		// From month index 11, adding 1 gives index 0 of the next year, so curMonth becomes 1 and
		// curYear rises by one.
		startCalendar.add(Calendar.MONTH, 1);
		curMonth=startCalendar.get(Calendar.MONTH)+1;
		curYear = startCalendar.get(Calendar.YEAR);
		String monthName = sdf1.format(startCalendar.getTime());
		tvMonthYear.setText(monthName+", "+curYear);

		// Once the shown month reaches the reference month, the right arrow is hidden, which stops
		// further forward steps.
		if(Util.isBeforeMonth(startCalendar, calendar))
		{
			relativeRightArrow.setVisibility(View.VISIBLE);
			relativeLeftArrow.setVisibility(View.VISIBLE);
		}
		else
			relativeRightArrow.setVisibility(View.INVISIBLE);

		getUserExpenses();
	}

	private void getUserExpenses()
	{
		// When offline, no request is sent: the list is cleared, the network error appears in both
		// the empty view and a toast, and the pull spinner is stopped.
		if(Util.isOnline(getActivity()))
		{
			if(progressDialog != null)
				progressDialog.show();

			// The user, company and token are read from shared preferences on each call; month and
			// year are sent as strings such as "3".
			RestClient.getCommonService().getUserExpenses(Util.ReadSharePrefrence(getActivity(),"user_id"),Util.ReadSharePrefrence(getActivity(),"company_id"),Constant.AppName,""+curMonth,
					""+curYear,filterStatus,Util.ReadSharePrefrence(getActivity(), "token"),new Callback<ArrayList<ExpenseType>>() {
				@Override
				public void success(ArrayList<ExpenseType> expenseList, Response response) {
					try {

						// The success flag comes from Util.readStatus, while the body is parsed
						// separately as JSON to check the token and to read "message".
						boolean status = Util.readStatus(response).get("status").equals("Success");

						String result = Util.getString(response.getBody().in());
						JSONObject jObj = new JSONObject(result);

						// An invalid token logs the user out and returns at once, skipping the
						// list updates below.
						if(jObj.optString("status").equals("Invalid Token")) {
							TeamWorkApplication.LogOutClear(getActivity());
							return;
						}

						if(status)
						{
							// A success status with a null or empty list shows the server's
							// message in tvNoHistory instead of the list.
							if(expenseList!=null && expenseList.size()>0)
							{
								// The field holds the displayed month's rows, which createCSV
								// exports.
								ExpensesUserFragment.this.expenseList = expenseList;
								lvExpenses.setVisibility(View.VISIBLE);
								tvNoHistory.setVisibility(View.GONE);

								adapter = new ExpenseListAdapter(getActivity(), expenseList,false);
								lvExpenses.setAdapter(adapter);

							}
							else
							{
								ExpensesUserFragment.this.expenseList = new ArrayList<ExpenseType>();
								lvExpenses.setVisibility(View.GONE);
								tvNoHistory.setVisibility(View.VISIBLE);

								// getString throws if "message" is absent; the catch below handles
								// that.
								tvNoHistory.setText(""+jObj.getString("message"));
							}
						}
						else
						{
							// A non-success status clears the list and shows the server message as
							// a toast.
							clearExpenses();
							Toast.makeText(getActivity(), jObj.getString("message"), Toast.LENGTH_SHORT).show();
						}

						// Ends the pull-to-refresh spinner; the catch and failure paths also call
						// it.
						mPullRefreshListView.onRefreshComplete();
						if(progressDialog != null && progressDialog.isShowing())
							progressDialog.dismiss();

					} catch (Exception e) {
						// On any parse or missing-key error, the list is left as it was; only the
						// dialog and the spinner are stopped.
						e.printStackTrace();
						if(progressDialog!=null && progressDialog.isShowing())
							progressDialog.dismiss();

						mPullRefreshListView.onRefreshComplete();
					}
				}

				@Override
				public void failure(RetrofitError error) {
					error.printStackTrace();
					// On a network or HTTP failure, the empty view shows the network error text.
					clearExpenses();
					tvNoHistory.setText(Constant.network_error);
					if(progressDialog!=null && progressDialog.isShowing())
						progressDialog.dismiss();

					mPullRefreshListView.onRefreshComplete();
				}
			});
		}
		else
		{
			clearExpenses();
			tvNoHistory.setText(Constant.network_error);
			Toast.makeText(getActivity(), ""+ Constant.network_error, Toast.LENGTH_SHORT).show();
			mPullRefreshListView.onRefreshComplete();
		}
	}

	@OnClick(R.id.rlCreate)
	public void Create(View v) {
		// Write-storage permission is required before AddExpensesActivity opens. Without it, the
		// code only requests the permission with code 11 and does not open the screen.
		if (Util.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getActivity())) {
			startActivity(new Intent(activity,AddExpensesActivity.class));
			activity.overridePendingTransition(R.anim.enter_from_left, R.anim.hold_bottom);
		}
		else {
			ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
		}

	}

	@OnClick(R.id.relativeExportExp)
	void createCSV()
	{
		if (Util.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getActivity())) {
			// Exports the rows last loaded for curMonth and curYear. A return of 1 means success;
			// any other value shows the error toast. A missing permission is requested with the
			// same code 11 that Create uses.
			if(Util.createCSVFileForUserExpense(expenseList, ""+curMonth, ""+curYear,activity)==1)
                Toast.makeText(activity, "Your file has been created successfully", Toast.LENGTH_LONG).show();
            else
                Toast.makeText(activity, "Some error occurred while creating file", Toast.LENGTH_LONG).show();
        }
		else {
			ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
		}

	}
}
