/*
 * Shows one day's attendance for all users to an admin and lets them move between days, search and
 * refresh. startCalendar holds the selected day, and each way of changing or reloading it (the
 * arrows, the date picker, the refresh button and the "activity" broadcast) ends in
 * setDisplayData. That method updates the date labels, then either runs getAllUserRecords against
 * the server or, when offline, reads a cached file for that day. Both paths pass a JSON string to
 * reload, which rebuilds listAttendHistory, the check-in count and a fresh adapter that the search
 * box filters. calendar stays at the moment Init ran and is the limit past which the next-day
 * arrow is hidden.
 */
package com.dratatia.superteam.leave_attendance;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class AttendanceAllUsersHistoryActivity extends BaseActivity {

    String TAG = "AttendanceList Activity ";
    AttendanceHistoryModel attendanceHistoryModel;
    public static Context mContext;
    Calendar calendar;
    /**
     * startCalendar is the day being shown; calendar is fixed at Init and serves only as the
     * comparison point for the next arrow and as the onCreateDialog picker's starting day.
     */
    Calendar startCalendar;

    /**
     * Static, so one list is shared by every instance and replaced by each Init; reload clears and
     * refills it in place before giving it to a new adapter.
     */
    public static ArrayList<AttendanceHistoryModel> listAttendHistory;
    boolean isAPICalling = false;
    private TransparentProgressDialog pd;

    AttendanceHistoryAdminAdapterNew atndHistoryAdapter;
    int curYear;
    int curMonth;
    int curDate;
    String[] monthName;
    /**
     * The selected date is split across two labels: tvDate gets the day and short month, with a
     * leading space and trailing comma, and tvYear gets the four-digit year; both formats use the
     * default locale.
     */
    SimpleDateFormat sdf1 = new SimpleDateFormat(" d MMM,");
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");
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



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set, with its views bound to the @InjectView fields, before Init
        // runs, because Init writes to relativeNext and the date labels.
        setContentView(R.layout.activity_attendance_all_users_history);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");
        Util.setAppFont((ViewGroup) this.findViewById(android.R.id.content).getRootView(), font);
        pd = new TransparentProgressDialog(this, R.drawable.progressdialog, false);
        // Cleared before doSearch adds the watcher, so this change never reaches the adapter
        // filter.
        edt_search.setText("");
        Init();
    }
    private void Init() {
        listAttendHistory = new ArrayList<>();
        calendar = Calendar.getInstance();
        // The same instant as calendar: today is not "before" today, so its next arrow stays hidden.
        startCalendar = (Calendar) calendar.clone();
        curMonth = calendar.get(Calendar.MONTH);
        curYear = calendar.get(Calendar.YEAR);
        curDate = calendar.get(Calendar.DATE);

        startCalendar.set(Calendar.YEAR, curYear);
        startCalendar.set(Calendar.MONTH, curMonth);
        startCalendar.set(Calendar.DATE, curDate);
        if (startCalendar.before(calendar)) {
            relativeNext.setVisibility(View.VISIBLE);
        } else {
            relativeNext.setVisibility(View.INVISIBLE);
        }
        // Starts the first load for today before doSearch attaches the watcher; on the network
        // path the adapter is still null at that point, which the watcher checks for.
        setDisplayData();
        monthName = getResources().getStringArray(R.array.month_array);
        doSearch();
    }

    @OnClick(R.id.relativeDate)
    void openDatePicker() {
        // The picker opens on the day currently shown, and setMaxDate with the current time keeps
        // future days from being chosen.
        DatePickerDialog dpd = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, myfromDateListener, startCalendar.get(Calendar.YEAR), startCalendar
                .get(Calendar.MONTH), startCalendar.get(Calendar.DATE));
        dpd.getDatePicker().setMaxDate(new Date().getTime());
        dpd.show();
    }
    @OnClick(R.id.imgApproval)
    void openApprovalScreen(){
        startActivity(new Intent(this, AttendanceApprovalAdminActivity.class));
        overridePendingTransition(R.anim.hold_top, R.anim.enter_from_left);
    }

    /**
     * Only year, month and day are replaced, so the time of day cloned from calendar remains;
     * picking today gives an instant equal to calendar, which hides the next arrow, while any
     * earlier day shows it.
     */
    private DatePickerDialog.OnDateSetListener myfromDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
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

    public void setDisplayData() {
        final String cal = sdf1.format(startCalendar.getTime());
        tvDate.setText(cal);
        tvYear.setText(sdf2.format(startCalendar.getTime()) + "");
        if (Util.isOnline(getApplicationContext())) {
            try {
                // A new task instance is made on each call; the catch only logs, so no data is
                // loaded if the task fails to start.
                new getAllUserRecords().execute();
             } catch (Exception e) {
                Util.appendLogCsv(TAG, "getAllUserRecords", "API CALL", Util.getCurrentTime());
            }
        } else {
            // Offline: load the cached history of the selected day
            String current_date = startCalendar.get(Calendar.YEAR) + "/" + (startCalendar.get(Calendar.MONTH) + 1) + "/" + startCalendar.get(Calendar.DATE);
            // The cache key is year/month/day with the month counted from one and no zero padding
            // (month index 2, day 5 gives ".../3/5"); the file name joins Constant.AttendanceFile,
            // an underscore, that key and ".txt".
            String readStr = Util.ReadFile(getCacheDir() + "/AttendanceHistory", Constant.AttendanceFile + "_" + current_date + ".txt");
            reload(readStr);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only START_DATE builds a dialog: a picker seeded with the day Init ran rather than the
        // day shown, using the same listener and future limit; any other id returns null.
        if (id == START_DATE) {
            DatePickerDialog datepicker = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, myfromDateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
            datepicker.getDatePicker().setMaxDate(new Date().getTime());
            return datepicker;
        }
        return null;
    }
    /**
     * Posts the selected day and the admin's stored user_id to getAllUserAttendanceHistory, then
     * hands the raw response to reload on the UI thread.
     */
    class getAllUserRecords extends AsyncTask<Void, String, String> {
        int month;
        int year;
        int day;
        String response;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
          // The progress dialog shown here is dismissed inside reload, either after parsing or in
          // its catch.
          if (pd != null) {
                pd.show();
            }
            isAPICalling = true;
        }

        @Override
        protected String doInBackground(Void... voids) {
            List<NameValuePair> params = new ArrayList<NameValuePair>(2);
            // startCalendar is read on the worker thread when the task runs, so the date sent is
            // whatever is selected at that moment.
            month = startCalendar.get(Calendar.MONTH);
            year = startCalendar.get(Calendar.YEAR);
            day = startCalendar.get(Calendar.DATE);
            final String sDate = year + "/" + (month + 1) + "/" + day;
            params.add(new BasicNameValuePair("Date", sDate));
            params.add(new BasicNameValuePair("AdminID", Util.ReadSharePrefrence(AttendanceAllUsersHistoryActivity.this, "user_id") + ""));
            Log.e("params1", ">>" + params);
            String url = Constant.URL_TEAMWORKS + "getAllUserAttendanceHistory";
            response = Util.makeServiceCall(url, 1, params, AttendanceAllUsersHistoryActivity.this, AttendanceAllUsersHistoryActivity.this);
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

    /**
     * Resets the loading flag and empties the list first, so every outcome, including a null or
     * malformed result, leaves the list holding only rows from this response.
     */
    private void reload(String result) {
        isAPICalling = false;
        listAttendHistory.clear();
        try {
            JSONObject pObj = new JSONObject(result);
            String status = pObj.optString("status");
            if (pd != null) {
                pd.dismiss();
            }
            // An "Invalid Token" status logs the user out and returns before the empty view and
            // adapter are updated.
            if (status.equals("Invalid Token")) {
                TeamWorkApplication.LogOutClear(this);
                return;
            } else if (status.equals("Success")) {
                JSONArray response = pObj.getJSONArray("data");
                for (int i = 0; i < response.length(); i++) {
                    JSONObject jo = response.getJSONObject(i);
                    attendanceHistoryModel = new AttendanceHistoryModel();
                    // user arrives as a nested object and is reparsed from its string form; if it
                    // is absent, optString yields an empty string, the constructor throws, and the
                    // catch keeps only the rows added before it.
                    JSONObject user = new JSONObject(jo.optString("user"));
                    // optString gives an empty string, optInt zero and optBoolean false for absent
                    // keys, so missing fields in a row do not throw.
                    attendanceHistoryModel.setUserId(user.optInt("userId") + "");
                    attendanceHistoryModel.setNewTimeIn(jo.optString("timeIn") + "");
                    attendanceHistoryModel.setNewTimeOut(jo.optString("timeOut") + "");
                    attendanceHistoryModel.setTimeIN(jo.optString("checkInTime") + "");
                    attendanceHistoryModel.setTimeOut(jo.optString("checkOutTime") + "");
                    attendanceHistoryModel.setUpdateTimeIn(jo.optString("updatedTimeIn") + "");
                    attendanceHistoryModel.setUpdateTimeOut(jo.optString("updatedTimeOut") + "");
                    attendanceHistoryModel.setCheckInApprovalState(jo.optBoolean("checkInApproved"));
                    attendanceHistoryModel.setCheckOutApprovalState(jo.optBoolean("checkOutApproved"));
                    attendanceHistoryModel.setManualApprovalState(jo.optBoolean("manualApproved"));
                    attendanceHistoryModel.setImageUrl(user.optString("picture") + "");
                    attendanceHistoryModel.setIsPresent(jo.optBoolean("present"));
                    attendanceHistoryModel.setIsManualAttendance(jo.optString("manualAttendance") + "");
                    attendanceHistoryModel.setRequestDate(jo.optString("attendanceDate") + "");
                    attendanceHistoryModel.setUserName(user.optString("firstName") + " " + user.optString("lastName"));
                    attendanceHistoryModel.setAttendanceID("" + jo.optString("id"));
                    attendanceHistoryModel.setTotalTime(jo.optString("totalTime") + "");
                    attendanceHistoryModel.setLeaveType(jo.optString("leaveType") + "");
                    attendanceHistoryModel.setLeaveDay(jo.optString("leaveDay") + "");
                    attendanceHistoryModel.setReason(jo.optString("reason") + "");
                    attendanceHistoryModel.setCheckInPhotoURL(jo.optString("checkInPhotoURL") + "");
                    attendanceHistoryModel.setCheckOutPhotoURL(jo.optString("checkOutPhotoURL") + "");
                    attendanceHistoryModel.setCheckOutAttendanceType(jo.optInt("checkOutAttendanceType"));
                    attendanceHistoryModel.setCheckInAttendanceType(jo.optInt("checkInAttendanceType"));
                    attendanceHistoryModel.setCheckInAddress(jo.optString("checkInAddress"));
                    attendanceHistoryModel.setCheckOutAddress(jo.optString("checkOutAddress"));

                    listAttendHistory.add(attendanceHistoryModel);
                }
                // The count comes from the top-level CheckInCount and is set only on success;
                // other statuses leave the previous value on screen.
                txtCheckinCount.setText(pObj.optInt("CheckInCount") + "");
            } else {
                // Any other status shows the server message; if message is absent, getString
                // throws and the catch handles it.
                Toast.makeText(this, "" + pObj.getString("message"), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (pd != null) {
                pd.dismiss();
            }
        }
        // An empty list covers no rows, a failed parse or a non-success status.
        if (listAttendHistory.size() <= 0) {
            tvNoHistory.setVisibility(View.VISIBLE);
        } else {
            tvNoHistory.setVisibility(View.GONE);
        }
        // A new adapter over the same list is built on every load, so atndHistoryAdapter, which
        // the search watcher filters, refers to the latest data.
        atndHistoryAdapter = new AttendanceHistoryAdminAdapterNew(this, listAttendHistory, 0);
        lvAttendanceHis.setAdapter(atndHistoryAdapter);
    }

    @OnClick(R.id.relativeLeftArrow)
    void getPreviousDate() {
        edt_search.setText("");
        // Calendar.add rolls across month and year boundaries; stepping back leaves startCalendar
        // before calendar, so the next arrow is shown.
        startCalendar.add(Calendar.DATE, -1);
        if (startCalendar.before(calendar)) {
            relativeNext.setVisibility(View.VISIBLE);
        } else {
            relativeNext.setVisibility(View.INVISIBLE);
        }
        String cal = sdf1.format(startCalendar.getTime());
        tvDate.setText(cal);
        tvYear.setText(sdf2.format(startCalendar.getTime()) + "");
        setDisplayData();
        Log.v("PREVIOUS DATE : ", cal);
    }

    @OnClick(R.id.relativeRightArrow)
    void getNextDate() {
        edt_search.setText("");
        // startCalendar keeps calendar's time of day, so stepping forward onto the day Init ran
        // gives an equal instant and hides the arrow; two steps back and then two forward returns
        // to that state.
        startCalendar.add(Calendar.DATE, 1);
        if (startCalendar.before(calendar)) {
            relativeNext.setVisibility(View.VISIBLE);
        } else {
            relativeNext.setVisibility(View.INVISIBLE);
        }
        String cal = sdf1.format(startCalendar.getTime());
        tvDate.setText(cal);
        tvYear.setText(sdf2.format(startCalendar.getTime()) + "");
        setDisplayData();
        Log.v("PREVIOUS DATE : ", cal);
    }

    private void doSearch() {
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is null until the first reload, so typing before data arrives does
                // nothing.
                if (atndHistoryAdapter != null) {
                    atndHistoryAdapter.filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick(R.id.rlBack)
    void backPressed() {
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
    }
    @OnClick(R.id.imgRefresh)
    void refresh(){
        // Reloads the day already shown without clearing the search text.
        setDisplayData();
    }



    /**
     * Any broadcast with action "activity" reloads the shown day; because it is registered only
     * between onResume and onPause, this happens only while the screen is in front.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            setDisplayData();
        }
    }

    MyReceiver myReceiver;

    @Override
    public void onResume() {
        super.onResume();
        try {
            // A new receiver is created on every resume, and onPause unregisters the latest one;
            // exceptions are ignored, such as unregisterReceiver rejecting a receiver that was
            // never registered.
            myReceiver = new MyReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("activity");
            registerReceiver(myReceiver, intentFilter);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            unregisterReceiver(myReceiver);
        } catch (Exception ignored) {

        }
    }

    /**
     * The dialog id that onCreateDialog matches to build its date picker.
     */
    public static final int START_DATE = 106;
}
