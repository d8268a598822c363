/*
 * Shows an admin a list of every user's attendance for one selected day, with date stepping, a
 * date picker and a text filter. startCalendar holds the selected day, and calendar holds the
 * moment the screen was set up. The arrows and the picker change startCalendar. setDisplayData
 * then redraws the date labels and either runs getAllUserRecords when online or reads a cached
 * response when offline. Both paths end in reload, which parses the JSON into models, updates the
 * check-in count and replaces the list adapter. A broadcast with action "activity", received while
 * the fragment is resumed, reloads the current day.
 */
package com.dratatia.superteam.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.dratatia.superteam.dataObjs.AttendanceHistoryModel;
import com.dratatia.superteam.leave_attendance.AttendanceAllUsersHistoryActivity;
import com.dratatia.superteam.leave_attendance.AttendanceApprovalAdminActivity;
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

public class AttendanceHistoryAdminFragmentBuild extends Fragment {
    /**
     * Dialog id that onCreateDialog answers with a date picker; any other id gets null.
     */
    public static final int START_DATE = 106;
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
    @InjectView(R.id.edt_search)
    EditText edt_search;
    @InjectView(R.id.txtCheckinCount)
    TextView txtCheckinCount;
    FragmentTransaction fragmentTransaction;
    /**
     * calendar is captured once in Init and then stays fixed. startCalendar is the selected day,
     * and it is compared against calendar to decide whether the next arrow is shown.
     */
    Calendar startCalendar, calendar;
    String[] monthName;
    int curMonth, curYear, curDate;
    AttendanceHistoryAdminAdapterNew atndHistoryAdapter;
    /**
     * sdf1 renders the day number and short month name between a leading space and a trailing
     * comma, so day 5 shows as " 5 " followed by the month and a comma. sdf2 gives the four-digit
     * year.
     */
    SimpleDateFormat sdf1 = new SimpleDateFormat(" d MMM,");
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");
    private TransparentProgressDialog pd;
    String TAG = "AttendanceList Activity ";
    boolean isAPICalling = false;
    android.app.Fragment fragment;
    MyReceiver myReceiver;
    /**
     * Changes only the date fields and keeps the time of day already in startCalendar. Picking the
     * setup day therefore makes it equal to calendar rather than before it, which hides the next
     * arrow; any earlier day shows the arrow.
     */
    private DatePickerDialog.OnDateSetListener myfromDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            startCalendar.set(Calendar.YEAR, year);
            startCalendar.set(Calendar.MONTH, monthOfYear);
            startCalendar.set(Calendar.DATE, dayOfMonth);
            if (startCalendar.before(calendar)) {
                relativeNext.setVisibility(View.VISIBLE);
            } else {
                relativeNext.setVisibility(View.INVISIBLE);
            }
            setDisplayData();

        }
    };
    public static Context mContext;
    public static AttendanceHistoryAdminFragmentBuild newInstance() {
        return new AttendanceHistoryAdminFragmentBuild();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_admin_attendance_history, container, false);
        // Views must be injected before Init, which reads relativeNext, tvDate, tvYear and
        // edt_search.
        ButterKnife.inject(this, view);
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/montserrat_regular.otf");
        Util.setAppFont((ViewGroup) view.getRootView(), tf);
        pd = new TransparentProgressDialog(getActivity(), R.drawable.progressdialog, false);
        // Cleared before doSearch attaches its watcher, so this does not trigger a filter.
        edt_search.setText("");
        Init();
        return view;
    }

    private void Init() {
        calendar = Calendar.getInstance();
        // The same instant as calendar: today is not "before" today, so its next arrow stays hidden.
        startCalendar = (Calendar) calendar.clone();
        curMonth = calendar.get(Calendar.MONTH);
        curYear = calendar.get(Calendar.YEAR);
        curDate = calendar.get(Calendar.DAY_OF_MONTH);

        // Setting the same year, month and day that were just read leaves startCalendar unchanged.
        startCalendar.set(Calendar.YEAR, curYear);
        startCalendar.set(Calendar.MONTH, curMonth);
        startCalendar.set(Calendar.DATE, curDate);

        if (startCalendar.before(calendar)) {
            relativeNext.setVisibility(View.VISIBLE);
        } else {
            relativeNext.setVisibility(View.INVISIBLE);
        }
        setDisplayData();
        monthName = this.getResources().getStringArray(R.array.month_array);
        // The watcher filters whichever adapter reload most recently installed.
        doSearch();
    }

    @OnClick(R.id.imgRefresh)
    void refresh() {
        setDisplayData();
    }

    @OnClick(R.id.imgTemp)
    void openAttendanceHirarchical() {
        startActivity(new Intent(getActivity(), AttendanceAllUsersHistoryActivity.class));
        getActivity().overridePendingTransition(R.anim.hold_top, R.anim.enter_from_left);

    }

    @OnClick(R.id.relativeDate)
    void openDatePicker() {
        // Opens on the selected day and caps the picker at the current moment, so future days
        // can't be chosen. The choice comes back through myfromDateListener.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                AlertDialog.THEME_HOLO_LIGHT, myfromDateListener,
                startCalendar.get(Calendar.YEAR),
                startCalendar.get(Calendar.MONTH),
                startCalendar.get(Calendar.DATE));
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        dialog.show();
    }

    @OnClick(R.id.imgApproval)
    void openApprovalScreen() {
        startActivity(new Intent(getActivity(), AttendanceApprovalAdminActivity.class));
        getActivity().overridePendingTransition(R.anim.hold_top, R.anim.enter_from_left);

    }

    /**
     * Labels are set from startCalendar first. The data then comes from the server when online, or
     * from the cache otherwise.
     */
    public void setDisplayData() {
        String dayOfTheWeek = sdf1.format(startCalendar.getTime());
        tvDate.setText(dayOfTheWeek);
        tvYear.setText(sdf2.format(startCalendar.getTime()) + "");

        if (Util.isOnline(getActivity().getApplicationContext())) {
            // Only a failure to start the task is caught here, and it is written to the log rather
            // than shown. Server and parse errors surface later in reload.
            try {
                new getAllUserRecords().execute();
            } catch (Exception e) {
                Util.appendLogCsv(TAG, "getAllUserRecords", "API CALL:getAllUserAttendanceHistoryForTree", Util.getCurrentTime());
            }
        } else {
            // Offline: show the cached response for the selected date
            String FileName = startCalendar.get(Calendar.YEAR) + "/" +
                    (startCalendar.get(Calendar.MONTH) + 1) + "/" + startCalendar.get(Calendar.DATE);
            // The name uses year/month/day with a one-based month and no zero padding, so month
            // index 2 and day 7 give "/3/7" after the year. This is the same form as the Date
            // value sent to the server.
            reload(Util.ReadFile(getActivity().getCacheDir() + "/AttendanceHistory", Constant.AttendanceFile + "_" + FileName + ".txt"));
        }
    }

    /**
     * Seeds the picker from calendar, the fixed setup moment, not from the selected day as
     * openDatePicker does.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {

            case START_DATE:
                DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                        AlertDialog.THEME_HOLO_LIGHT, myfromDateListener,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DATE));
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                return dialog;

        }
        return null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered here and removed in onPause, so broadcasts that arrive while
        // paused are missed. Exceptions from either step are swallowed.
        try {
            myReceiver = new MyReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("activity");
            getActivity().registerReceiver(myReceiver, filter);
        } catch (Exception ex) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            getActivity().unregisterReceiver(myReceiver);
        } catch (Exception ex) {

        }
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            setDisplayData();
        }
    }

    /**
     * Builds a fresh list on each call, so a non-success or unparsable response leaves the list
     * empty rather than showing the previous day.
     */
    private void reload(String result) {
        ArrayList<AttendanceHistoryModel> data = new ArrayList<>();
        isAPICalling = false;
        data.clear();
        try {
            JSONObject object = new JSONObject(result);
            String strStatus = object.optString("status");
            if (pd != null) {
                pd.dismiss();
            }

            // An "Invalid Token" status logs out and returns before the list, count and empty
            // label are touched.
            if (strStatus.equals("Invalid Token")) {
                TeamWorkApplication.LogOutClear(getActivity());
                return;
            }

            if (strStatus.equals("Success")) {
                // A missing "data" array, or an entry without a "user" object, throws into the
                // catch below. Entries already added to data are still shown.
                JSONArray jsonArray = object.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    JSONObject user = jsonObject.getJSONObject("user");
                    AttendanceHistoryModel model = new AttendanceHistoryModel();
                    // Missing keys give empty strings, zero or false through the opt getters
                    // instead of failing.
                    model.setUserId(user.optInt("userId") + "");
                    model.setNewTimeIn(jsonObject.optString("timeIn") + "");
                    model.setNewTimeOut(jsonObject.optString("timeOut") + "");
                    model.setTimeIN(jsonObject.optString("checkInTime") + "");
                    model.setTimeOut(jsonObject.optString("checkOutTime") + "");
                    model.setUpdateTimeIn(jsonObject.optString("updatedTimeIn") + "");
                    model.setUpdateTimeOut(jsonObject.optString("updatedTimeOut") + "");
                    model.setCheckInApprovalState(jsonObject.optBoolean("checkInApproved"));
                    model.setCheckOutApprovalState(jsonObject.optBoolean("checkOutApproved"));
                    model.setManualApprovalState(jsonObject.optBoolean("manualApproved"));
                    model.setImageUrl(user.optString("picture") + "");
                    model.setIsPresent(jsonObject.optBoolean("present"));
                    model.setIsManualAttendance(jsonObject.optString("manualAttendance") + "");
                    model.setRequestDate(jsonObject.optString("attendanceDate") + "");
                    model.setUserName(user.optString("firstName") + " " + user.optString("lastName"));
                    model.setAttendanceID(jsonObject.optString("id") + "");
                    model.setTotalTime(jsonObject.optString("totalTime") + "");
                    model.setLeaveType(jsonObject.optString("leaveType") + "");
                    model.setLeaveDay(jsonObject.optString("leaveDay") + "");
                    model.setReason(jsonObject.optString("reason") + "");
                    model.setCheckInPhotoURL(jsonObject.optString("checkInPhotoURL") + "");
                    model.setCheckOutPhotoURL(jsonObject.optString("checkOutPhotoURL") + "");
                    model.setCheckOutAttendanceType(jsonObject.optInt("checkOutAttendanceType"));
                    model.setCheckInAttendanceType(jsonObject.optInt("checkInAttendanceType"));
                    model.setCheckInAddress(jsonObject.optString("checkInAddress"));
                    model.setCheckOutAddress(jsonObject.optString("checkOutAddress"));

                    data.add(model);
                }
                // The count is set only on success, so other outcomes keep the previous value; a
                // missing key shows 0.
                txtCheckinCount.setText(object.optInt("CheckInCount") + "");

            } else {
                // getString throws when "message" is absent, which lands in the catch and skips
                // the toast.
                Toast.makeText(getActivity(), object.getString("message") + "", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (pd != null) {
                pd.dismiss();
            }
        }
        // Runs for every outcome except an invalid token, including parse failures.
        if (data.size() <= 0) {
            tvNoHistory.setVisibility(View.VISIBLE);
        } else {
            tvNoHistory.setVisibility(View.GONE);
        }
        // The search text is not reapplied to the new adapter here. The arrows clear the text
        // before loading, but refresh and the receiver do not.
        atndHistoryAdapter = new AttendanceHistoryAdminAdapterNew(getActivity(), data, 0);
        lvAttendanceHis.setAdapter(atndHistoryAdapter);
    }

    /**
     * Fetches one day's records for the current admin off the main thread and passes the raw
     * response to reload. The progress dialog shown in onPreExecute is dismissed there.
     */
    class getAllUserRecords extends AsyncTask<Void, String, String> {

        String response;
        int month, year, day;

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
            List<NameValuePair> params1 = new ArrayList<NameValuePair>(2);
            // The date is read from startCalendar, which is shared with the UI thread, when the
            // background work runs, not when the task was started.
            month = startCalendar.get(Calendar.MONTH);
            year = startCalendar.get(Calendar.YEAR);
            day = startCalendar.get(Calendar.DATE);
            String date = year + "/" + (month + 1) + "/" + day;
            params1.add(new BasicNameValuePair("Date", date));
            // AdminID comes from the stored "user_id" preference.
            params1.add(new BasicNameValuePair("AdminID", "" + Util.ReadSharePrefrence(getActivity(), "user_id")));
            Log.e("params1", ">>" + params1);
            response = Util.makeServiceCall(Constant.URL_TEAMWORKS + "getAllUserAttendanceHistoryForTree", 1, params1, getActivity(), getActivity());
            Log.e("result:- ", ">>" + response);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            month = startCalendar.get(Calendar.MONTH);
            year = startCalendar.get(Calendar.YEAR);
            day = startCalendar.get(Calendar.DATE);
            reload(result);
        }
    }

    private void doSearch() {
        // Each text change filters the adapter installed by the latest reload. Before the first
        // reload there is no adapter, and the text is ignored.
        edt_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                if (atndHistoryAdapter != null)
                    atndHistoryAdapter.filter(cs.toString());

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
    }

    /**
     * Clearing the search first fires the watcher with an empty string on the current adapter.
     * Calendar.add rolls across month and year ends, so stepping back from day 1 of month index 0
     * lands on day 31 of month index 11 of the prior year. The next arrow becomes visible because
     * the result is before calendar.
     */
    @OnClick(R.id.relativeLeftArrow)
    void getPreviousDate() {
        edt_search.setText("");
        startCalendar.add(Calendar.DATE, -1);
        if (startCalendar.before(calendar)) {
            relativeNext.setVisibility(View.VISIBLE);
        } else {
            relativeNext.setVisibility(View.INVISIBLE);
        }
        // These labels repeat what setDisplayData sets immediately after.
        String dayOfTheWeek = sdf1.format(startCalendar.getTime());
        tvDate.setText(dayOfTheWeek);
        tvYear.setText(sdf2.format(startCalendar.getTime()) + "");
        setDisplayData();
        Log.v("PREVIOUS DATE : ", dayOfTheWeek);
    }

    /**
     * Steps forward one day. Once startCalendar reaches the setup day it equals calendar, so the
     * arrow hides and the user can't step past that day; from the day before, one tap gives the
     * setup day and hides the arrow.
     */
    @OnClick(R.id.relativeRightArrow)
    void getNextDate() {
        edt_search.setText("");
        startCalendar.add(Calendar.DATE, 1);
        if (startCalendar.before(calendar)) {
            relativeNext.setVisibility(View.VISIBLE);
        } else {
            relativeNext.setVisibility(View.INVISIBLE);
        }
        String dayOfTheWeek = sdf1.format(startCalendar.getTime());
        tvDate.setText(dayOfTheWeek);
        tvYear.setText(sdf2.format(startCalendar.getTime()) + "");
        setDisplayData();
        Log.v("PREVIOUS DATE : ", dayOfTheWeek);
    }
}
