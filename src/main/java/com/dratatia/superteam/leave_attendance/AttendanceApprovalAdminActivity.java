/*
 * Shows the attendance records that the getAllUsersPenddingAttendanceHistory endpoint returns for
 * one selected month, and lets an admin move between months. onCreate injects the views and runs
 * Init, which sets startCalendar to today and calls setDisplayData. The arrows, the month picker
 * and "activity" broadcasts either move startCalendar or just call setDisplayData again. When
 * online, setDisplayData starts getAllUserRecords, which posts Month and Year off the UI thread
 * and hands the response to reload. reload rebuilds the shared list and a fresh adapter.
 */
package com.dratatia.superteam.leave_attendance;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import com.dratatia.superteam.adapter.AttendanceHistoryAdminAdapterNew;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.dataObjs.AttendanceHistoryModel;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AttendanceApprovalAdminActivity extends BaseActivity {

    @InjectView(R.id.tvTitle)
    TextView tvTitle;

    @InjectView(R.id.list_attendance_history)
    ListView lvAttendanceHis;

    @InjectView(R.id.tvNoHistory)
    TextView tvNoHistory;

    @InjectView(R.id.tvDate1)
    TextView tvDate;

    @InjectView(R.id.tvDate2)
    TextView tvYear;

    @InjectView(R.id.relativeRightArrow)
    RelativeLayout relativeNext;


    /**
     * Static, so it is shared by every instance of this screen; reload clears and refills it on
     * each response.
     */
    public static ArrayList<AttendanceHistoryModel> listAttendHistory;
    AttendanceHistoryAdminAdapterNew atndHistoryAdapter;
    /**
     * Set true when a request starts and false once reload handles its response.
     */
    boolean isAPICalling = false;
    int curMonth, curYear, curDate;

    /**
     * startCalendar holds the selected month and moves with navigation; calendar keeps the moment
     * Init ran and is the fixed reference for the next arrow.
     */
    Calendar startCalendar,calendar;
    String monthName[];
    /**
     * sdf1 yields a short month with a leading space and trailing comma, for example " Mar,", for
     * tvDate; sdf2 yields the four-digit year for tvYear. Both use the default locale.
     */
    SimpleDateFormat sdf1 = new SimpleDateFormat(" MMM,");
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");
    /**
     * Scratch reference that reload reassigns for every row it parses.
     */
    AttendanceHistoryModel attendanceHistoryModel;
    private TransparentProgressDialog pd;

    MyReceiver myReceiver;
    public static final int START_DATE = 106;

    /**
     * Copies the picked year, month and day into startCalendar, then refreshes the labels and
     * reloads through setDisplayData.
     */
    private DatePickerDialog.OnDateSetListener myfromDateListener = new
            DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    startCalendar.set(Calendar.YEAR, year);
                    startCalendar.set(Calendar.MONTH, monthOfYear);
                    startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // The next arrow is shown only while the selected month is before the month
                    // Init ran in.
                    if(Util.isBeforeMonth(startCalendar, calendar))
                    {

                        relativeNext.setVisibility(View.VISIBLE);
                    }
                    else
                        relativeNext.setVisibility(View.INVISIBLE);
                    setDisplayData();

                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_approval_admin);
        // Injection must precede Init, because Init writes to tvTitle and relativeNext.
        ButterKnife.inject(this);
        Init();
    }

    private void Init() {
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");
        // Applies the Montserrat typeface to every view under the window's root.
        Util.setAppFont((ViewGroup) findViewById(android.R.id.content).getRootView(), tf);
        // A single progress dialog, shown by each request and dismissed in reload.
        pd = new TransparentProgressDialog(this, R.drawable.progressdialog, false);

        tvTitle.setText("Attendance Approval");
        listAttendHistory = new ArrayList<>();

        monthName = this.getResources().getStringArray(R.array.month_array);
        startCalendar = Calendar.getInstance();
        calendar = Calendar.getInstance();
        curMonth = calendar.get(Calendar.MONTH);
        curYear = calendar.get(Calendar.YEAR);
        curDate = calendar.get(Calendar.DATE);
        // Both calendars start at the same date, so the first visibility check compares a month
        // with itself.
        startCalendar.set(Calendar.YEAR, curYear);
        startCalendar.set(Calendar.MONTH, curMonth);
        startCalendar.set(Calendar.DAY_OF_MONTH, curDate);

        if(Util.isBeforeMonth(startCalendar, calendar))
        {

            relativeNext.setVisibility(View.VISIBLE);
        }
        else
            relativeNext.setVisibility(View.INVISIBLE);
        setDisplayData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any earlier receiver is unregistered before a new one is created, so repeated resumes
        // leave one registration. Exceptions from either step are swallowed.
        try {
            if (myReceiver != null)
                unregisterReceiver(myReceiver);
            myReceiver = new MyReceiver();
            final IntentFilter intentFilter = new IntentFilter();
            // Any broadcast with the action "activity" makes the screen reload the selected month.
            intentFilter.addAction("activity");
            registerReceiver(myReceiver, intentFilter);
        } catch (Exception e)
        {

        }

    }

    @Override
    protected void onDestroy() {
        // The receiver is removed only here, not on pause, so broadcasts still trigger reloads
        // while the screen is in the background.
        if (myReceiver != null)
            unregisterReceiver(myReceiver);
        super.onDestroy();
    }

    @OnClick(R.id.rlBack)
    void backPressed() {
        finish();
        // Applies the custom exit animation to the finish call just made.
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The system back key gets the same exit animation as the on-screen back button.
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
    }

    @OnClick(R.id.relativeDate)
    void openDatePicker() {

        // Opens on the currently selected date with the holo light theme; the chosen value goes to
        // myfromDateListener.
        DatePickerDialog pickerDialog = new DatePickerDialog(AttendanceApprovalAdminActivity.this,
                AlertDialog.THEME_HOLO_LIGHT, myfromDateListener,
                startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
        // Hide the day spinner so only month and year can be picked
        pickerDialog.getDatePicker().findViewById(Resources.getSystem().getIdentifier("day", "id", "android"))
                .setVisibility(View.GONE);
        // The picker cannot go past the current moment, so no future month can be chosen this way.
        pickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        pickerDialog.show();
    }

    /**
     * Updates the month and year labels, then fetches that month if the device is online.
     */
    public void setDisplayData() {
        String date = sdf1.format(startCalendar.getTime());
        tvDate.setText(date);
        tvYear.setText(sdf2.format(startCalendar.getTime()) + "");
        if (Util.isOnline(this)) {
            // Each call creates a new task. The default AsyncTask executor is serial, so quick
            // repeated calls queue one behind another.
            new getAllUserRecords().execute();
        } else {

            Calendar cal1, cal2;
            cal1 = startCalendar;
            cal2 = calendar;

            int month=cal1.get(Calendar.MONTH);
            month++;
            int year=cal1.get(Calendar.YEAR);

            String date1=cal1.get(Calendar.YEAR)+"/"+month;

            // When offline, only a network error toast appears; the list keeps whatever the last
            // load put there.
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.relativeLeftArrow)
    void getPreviousDate() {
        // Calendar.add rolls the year and clamps the day. For example, 31 Jan 2024 minus one month
        // gives 31 Dec 2023, and 31 Mar 2024 gives 29 Feb 2024.
        startCalendar.add(Calendar.MONTH, -1);
        if(Util.isBeforeMonth(startCalendar, calendar))
        {
            relativeNext.setVisibility(View.VISIBLE);
        }
        else
            relativeNext.setVisibility(View.INVISIBLE);

        String date = sdf1.format(startCalendar.getTime());
        tvDate.setText(date);
        tvYear.setText(sdf2.format(startCalendar.getTime()) + "");
        setDisplayData();
        Log.v("PREVIOUS DATE : ", sdf1.format(startCalendar.getTime()));
    }

    @OnClick(R.id.relativeRightArrow)
    void getNextDate() {
        // Moving forward also rolls the year; for example, Dec 2023 plus one month gives Jan 2024.
        startCalendar.add(Calendar.MONTH, 1);
        if(Util.isBeforeMonth(startCalendar, calendar))
        {
            relativeNext.setVisibility(View.VISIBLE);
        }
        else
            relativeNext.setVisibility(View.INVISIBLE);

        String date = sdf1.format(startCalendar.getTime());
        tvDate.setText(date);
        tvYear.setText(sdf2.format(startCalendar.getTime()) + "");
        setDisplayData();
        Log.v("PREVIOUS DATE : ", sdf1.format(startCalendar.getTime()));
    }

    /**
     * Reloads the currently selected month whenever a registered broadcast arrives.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent arg1) {
            setDisplayData();
        }
    }

    /**
     * Parses the server response into listAttendHistory, updates the empty-state label and binds a
     * new adapter.
     */
    private void reload(String response) {
        isAPICalling = false;
        // The list is cleared before parsing, so a failed or non-success response leaves it empty
        // and shows the no-history label.
        listAttendHistory.clear();
        try {
            JSONObject responseObject = new JSONObject(response);
            String status = responseObject.optString("status");
            // The dialog is dismissed only after the response parses; if the JSONObject
            // constructor throws, the catch block dismisses it instead.
            if (pd != null) {
                pd.dismiss();
            }
            // An "Invalid Token" status logs the user out and returns early, skipping the
            // empty-state and adapter updates.
            if (status.equals("Invalid Token")) {
                TeamWorkApplication.LogOutClear(this);
                return;
            } else if (status.equals("Success")) {
                JSONArray dataArray = responseObject.getJSONArray("data");
                for (int index = 0; index < dataArray.length(); index++) {
                    JSONObject attandenceJsonObject = dataArray.getJSONObject(index);
                    attendanceHistoryModel = new AttendanceHistoryModel();

                    String userObjectString = attandenceJsonObject.optString("user");
                    // The user entry is read as a string and re-parsed. If it is missing,
                    // optString gives "", the constructor throws, and parsing stops in the catch
                    // with the rows added so far kept.
                    JSONObject userObject = new JSONObject(userObjectString);

                    // optInt returns 0 when the key is missing, which becomes the string "0".
                    attendanceHistoryModel.setUserId(userObject.optInt("userId") + "");

                    attendanceHistoryModel.setNewTimeIn(attandenceJsonObject.optString("timeIn") + "");
                    attendanceHistoryModel.setNewTimeOut(attandenceJsonObject.optString("timeOut") + "");

                    attendanceHistoryModel.setTimeIN(attandenceJsonObject.optString("checkInTime") + "");
                    attendanceHistoryModel.setTimeOut(attandenceJsonObject.optString("checkOutTime") + "");

                    attendanceHistoryModel.setUpdateTimeIn(attandenceJsonObject.optString("updatedTimeIn") + "");
                    attendanceHistoryModel.setUpdateTimeOut(attandenceJsonObject.optString("updatedTimeOut") + "");
                    // optBoolean returns false for a missing flag, so an absent approval reads as
                    // not approved.
                    attendanceHistoryModel.setCheckInApprovalState(attandenceJsonObject.optBoolean("checkInApproved"));
                    attendanceHistoryModel.setCheckOutApprovalState(attandenceJsonObject.optBoolean("checkOutApproved"));
                    attendanceHistoryModel.setManualApprovalState(attandenceJsonObject.optBoolean("manualApproved"));
                    attendanceHistoryModel.setImageUrl(userObject.optString("picture") + "");

                    attendanceHistoryModel.setIsPresent(attandenceJsonObject.optBoolean("present"));

                    attendanceHistoryModel.setIsManualAttendance(attandenceJsonObject.optString("manualAttendance") + "");

                    attendanceHistoryModel.setRequestDate(attandenceJsonObject.optString("attendanceDate") + "");

                    // A missing first or last name becomes "", giving for example "Ann " with a
                    // trailing space.
                    attendanceHistoryModel.setUserName(userObject.optString("firstName") + " " + userObject.optString("lastName"));
                    attendanceHistoryModel.setAttendanceID(attandenceJsonObject.optString("id") + "");

                    attendanceHistoryModel.setTotalTime(attandenceJsonObject.optString("totalTime") + "");

                    attendanceHistoryModel.setLeaveType(attandenceJsonObject.optString("leaveType") + "");
                    attendanceHistoryModel.setLeaveDay(attandenceJsonObject.optString("leaveDay") + "");
                    attendanceHistoryModel.setReason(attandenceJsonObject.optString("reason") + "");
                    attendanceHistoryModel.setAddress(attandenceJsonObject.optString("address") + "");
                    attendanceHistoryModel.setClientName(attandenceJsonObject.optString("clientName") + "");

                    attendanceHistoryModel.setCheckInPhotoURL(attandenceJsonObject.optString("checkInPhotoURL") + "");
                    attendanceHistoryModel.setCheckOutPhotoURL(attandenceJsonObject.optString("checkOutPhotoURL") + "");
                    attendanceHistoryModel.setCheckOutAttendanceType(attandenceJsonObject.optInt("checkOutAttendanceType"));
                    attendanceHistoryModel.setCheckInAttendanceType(attandenceJsonObject.optInt("checkInAttendanceType"));
                    attendanceHistoryModel.setCheckInAddress(attandenceJsonObject.optString("checkInAddress"));
                    attendanceHistoryModel.setCheckOutAddress(attandenceJsonObject.optString("checkOutAddress"));
                    attendanceHistoryModel.setClientId(attandenceJsonObject.optInt("clientId"));
                    attendanceHistoryModel.setCheckOutClientId(attandenceJsonObject.optInt("checkOutClientId"));
                    attendanceHistoryModel.setCheckOutClientName(attandenceJsonObject.optString("checkOutClientName"));
                    attendanceHistoryModel.setCheckInRemarks(attandenceJsonObject.optString("checkInRemarks"));
                    attendanceHistoryModel.setCheckOutRemarks(attandenceJsonObject.optString("checkOutRemarks"));
                    listAttendHistory.add(attendanceHistoryModel);
                }
            } else {
                // For any other status the server's message is shown; if "message" is absent,
                // getString throws and the catch handles it.
                Toast.makeText(this, responseObject.getString("message") + "", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (pd != null) {
                pd.dismiss();
            }
        }

        // The label shows exactly when nothing was added, including after errors and non-success
        // statuses.
        if (listAttendHistory.size() <= 0) {
            tvNoHistory.setVisibility(View.VISIBLE);
        } else {
            tvNoHistory.setVisibility(View.GONE);
        }
        // A new adapter is built over the same static list on every reload, instead of the old one
        // being told the data changed.
        atndHistoryAdapter = new AttendanceHistoryAdminAdapterNew(this, listAttendHistory,1);
        lvAttendanceHis.setAdapter(atndHistoryAdapter);

    }

    /**
     * Runs a single fetch for the month held in startCalendar when doInBackground runs.
     */
    class getAllUserRecords extends AsyncTask<Void, String, String> {

        String response;
        int day, month, year;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd != null) {
                pd.show();
            }
            isAPICalling = true;
        }

        @Override
        protected String doInBackground(Void... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

            // startCalendar is read on the background thread, so if the month changes before this
            // runs, the newer month is requested.
            month = startCalendar.get(Calendar.MONTH);
            year = startCalendar.get(Calendar.YEAR);
            day =  startCalendar.get(Calendar.DAY_OF_MONTH);

            // Calendar months are zero-based, so March (2) is sent as "3".
            nameValuePairs.add(new BasicNameValuePair("Month", (month + 1)+ ""));
            nameValuePairs.add(new BasicNameValuePair("Year", year+ ""));
            Log.e("params1", ">>" + nameValuePairs);

            String url = Constant.URL_TEAMWORKS + "getAllUsersPenddingAttendanceHistory";
            // The response string is returned unchanged, so onPostExecute passes it to reload.
            response = Util.makeServiceCall(url, 1, nameValuePairs, AttendanceApprovalAdminActivity.this, AttendanceApprovalAdminActivity.this);
            Log.e("result:- ", ">>" + response);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            month = startCalendar.get(Calendar.MONTH);
            year = startCalendar.get(Calendar.YEAR);
            day = startCalendar.get(Calendar.DAY_OF_MONTH);
            // onPostExecute runs on the UI thread, which lets reload update views directly.
            reload(result);
        }
    }


}
