/*
 * Shows one user's live-tracking status history for a single day and lets the user pick another
 * day. onCreate binds views, reads the date and user id from the launching intent, shows today in
 * the header and loads the list once. The date row opens a picker, and a chosen day that differs
 * from the shown one updates the header and reloads. Each load sends a one-day range converted to
 * UTC, with the company id and token from shared preferences, and fills the list from the
 * response's data array.
 */
package com.dratatia.superteam.live_tracking;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LiveTrackingHistoryList extends AppCompatActivity {

    @InjectView(R.id.list_live_track)
    ListView list_live_track;
    @InjectView(R.id.rlBack)
    RelativeLayout rlBack;
    @InjectView(R.id.tvTrackingYear)
    TextView tvTrackingYear;
    @InjectView(R.id.tvTrackingDate)
    TextView tvTrackingDate;
    @InjectView(R.id.rlTrackingDate)
    RelativeLayout rlTrackingDate;

    /**
     * Filled from the intent extras "date" and "UserId". If there are no extras, both stay empty
     * strings and are still sent to the server.
     */
    String date = "", userID = "";

    Calendar calendar;
    LiveTrackStatusHistoryAdapter adapter;

    /**
     * Both bounds hold the same y/M/d string, so each request covers one day. Months and days are
     * not zero-padded.
     */
    String selectedStartDate = "", selectedEndDate = "";
    TransparentProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livetrack_list);
        ButterKnife.inject(this);
        progressDialog = new TransparentProgressDialog(this, R.drawable.progressdialog, true);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            date = bundle.getString("date");
            userID = bundle.getString("UserId");
        }
        // This local Calendar hides the field of the same name, which only selectDate fills.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        int m = calendar.get(Calendar.MONTH);
        // Calendar months are zero-based, so month index 0 becomes 1 in the y/M/d string.
        int m1 = (m + 1);
        int y = calendar.get(Calendar.YEAR);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        selectedDate = y + "/" + m1 + "/" + d;
        selectedStartDate = y + "/" + m1 + "/" + d;
        selectedEndDate = y + "/" + m1 + "/" + d;
        try {
            DateFormat convertFormat = new SimpleDateFormat("yyyy/MM/dd");
            DateFormat newFormat = new SimpleDateFormat("dd MMM, ");
            DateFormat yearFormat = new SimpleDateFormat("yyyy");
            // The header shows the day and upper-case short month with a trailing comma and space,
            // and the year in a separate view. selectDate joins these two texts and parses them
            // back, so the patterns must stay in step.
            tvTrackingDate.setText("" + newFormat.format(convertFormat.parse(selectedDate)).toUpperCase());
            tvTrackingYear.setText("" + yearFormat.format(convertFormat.parse(selectedDate)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first load sends the intent's date as finalDate, while the range bounds set above
        // use today.
        getUserLiveTrackingStatus(date);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This replaces the debounced listener installed by ButterKnife.inject, so taps are not
        // debounced.
        rlTrackingDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate();
            }
        });
    }


    /**
     * Opens a date picker preset to the day shown in the header, or to today if that text can't be
     * parsed. The joined "dd MMM, yyyy" text is reformatted as dd/MM/yyyy and split, and one is
     * subtracted from the month to get Calendar's zero-based month. Capping the picker at the
     * current time blocks future days.
     */
    @OnClick(R.id.rlTrackingDate)
    void selectDate() {
        try {
            calendar = Calendar.getInstance();
            curMonth = calendar.get(Calendar.MONTH);
            curYear = calendar.get(Calendar.YEAR);
            curDate = calendar.get(Calendar.DAY_OF_MONTH);
            String s = tvTrackingDate.getText().toString() + tvTrackingYear.getText().toString();
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            DateFormat birthDateFormat = new SimpleDateFormat("dd MMM, yyyy");
            Date date = birthDateFormat.parse(s);
            String strDate = format.format(date);
            String[] items1 = strDate.split("/");
            int startYear = Integer.parseInt(items1[2]);
            int startMonth = Integer.parseInt(items1[1]) - 1;
            int startDay = Integer.parseInt(items1[0]);

            calendar.set(Calendar.YEAR, startYear);
            calendar.set(Calendar.MONTH, startMonth);
            calendar.set(Calendar.DAY_OF_MONTH, startDay);

        } catch (Exception e) {
            e.printStackTrace();
        }
        DatePickerDialog fromDialog = new DatePickerDialog(this, 3,
                mytoDateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH));
        fromDialog.getDatePicker().setMaxDate(new Date().getTime());
        fromDialog.show();
    }

    /**
     * Static, so one value is shared by every instance of this activity and outlives it. onCreate
     * resets it to today.
     */
    static String selectedDate = "";
    static int curMonth, curYear, curDate;

    /**
     * Receives the picked day with a zero-based month. Picking the day already shown does nothing,
     * and any other day updates the header and reloads.
     */
    private DatePickerDialog.OnDateSetListener mytoDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int day) {
            try {
                String date = year + "/" + (month + 1) + "/" + day;
                selectedStartDate = date;
                selectedEndDate = date;
                // Both sides are unpadded y/M/d strings built the same way as in onCreate, so an
                // unchanged day matches.
                if (!date.equals(selectedDate)) {
                    selectedDate = date;
                    SimpleDateFormat convertFormat = new SimpleDateFormat("yyyy/MM/dd");
                    DateFormat newFormat = new SimpleDateFormat("dd MMM, ");
                    DateFormat yearFormat = new SimpleDateFormat("yyyy");
                    tvTrackingDate.setText(""
                            + newFormat.format(convertFormat.
                            parse(selectedDate)).toUpperCase());
                    tvTrackingYear.setText("" + yearFormat.format(convertFormat.parse(selectedDate)));
                    getUserLiveTrackingStatus(date);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void getUserLiveTrackingStatus(String finalDate) {
        // Both bounds are local times converted to UTC. The end is 23:59:59 of the selected day, and
        // the start, " 24:00:00" (read leniently as the next day's 00:00), is moved one day earlier below.
        String StartDate = Util.locatToUTC(selectedStartDate + " 24:00:00");
        String EndDate = Util.locatToUTC(selectedEndDate + " 23:59:59");
        progressDialog.show();

        try {
            // The range starts at 00:00 of the selected day
            Date date = Util.sdf.parse(StartDate);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // If parsing fails, StartDate stays at 00:00 of the next day.
            c.add(Calendar.DATE, -1);
            System.out.println(c.getTime());
            // The shifted start is written back in Util.sdf's form, the same one it was parsed
            // from.
            String strDate = Util.sdf.format(c.getTime());
            StartDate = strDate;

        } catch (Exception e) {
            e.printStackTrace();

        }

        // The callback runs after this method returns, so the list fills asynchronously.
        RestClient.getTeamWork().getUserLiveTrackingStatus(userID, Util.ReadSharePrefrence(LiveTrackingHistoryList.this, "company_id"), finalDate,
                StartDate, EndDate, Util.ReadSharePrefrence(LiveTrackingHistoryList.this, "token"),
                new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        try {
                            String json = Util.getString(response.getBody().in());
                            JSONObject jObject = new JSONObject(json);
                            // A status of "Invalid Token" logs the user out instead of showing
                            // data.
                            if (jObject.optString("status").equals("Invalid Token")) {
                                TeamWorkApplication.LogOutClear(LiveTrackingHistoryList.this);
                            } else {
                                // A missing data array throws here and is caught below, leaving
                                // the previous adapter in place.
                                JSONArray jRoomArray = jObject.getJSONArray("data");
                                // Each successful load builds a new adapter, replacing the
                                // previous list contents.
                                adapter = new LiveTrackStatusHistoryAdapter(LiveTrackingHistoryList.this, jRoomArray);
                                list_live_track.setAdapter(adapter);
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitErrorLog) {
                        // A network or HTTP failure only hides the progress dialog, and the list
                        // keeps what it showed before.
                        progressDialog.dismiss();

                    }
                }
        );
    }
}
