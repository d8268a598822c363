/*
 * Shows one user's geofence entry and exit log for a single day, and lets the viewer pick another
 * day or open the entries on a map. onCreate reads the day and user from the launching intent,
 * fills the date header and calls getUserGeoFencingHistory. That method turns the day into a UTC
 * window, asks the server, and fills arrGeoFenceHistory and the list adapter from the reply.
 * Picking a date in the dialog opened by selectDate updates the header, clears the list and calls
 * the same fetch again. The reply's raw array and centre coordinates are kept in jArrData, lat and
 * lng, which the map icon hands to GoogleMapGeofenceCircleActivity.
 */
package com.dratatia.superteam.geofence_implmntsn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.rest.RestClientTMP;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GeoFenceLogsHistoryActivity extends Activity {


    @InjectView(R.id.trip_list)
    ListView trip_list;

    @InjectView(R.id.rl_button)
    LinearLayout rl_button;

    @InjectView(R.id.rlBack)
    RelativeLayout rlBack;

    @InjectView(R.id.header)
    RelativeLayout header;

    @InjectView(R.id.relativeTopBar)
    RelativeLayout relativeTopBar;

    @InjectView(R.id.txt_username)
    TextView txt_username;

    @InjectView(R.id.img_map)
    ImageView img_map;

    @InjectView(R.id.tvTrackingDate)
    TextView tvTrackingDate;

    @InjectView(R.id.tvTrackingYear)
    TextView tvTrackingYear;

    @InjectView(R.id.rlTrackingDate)
    RelativeLayout rlTrackingDate;

    @InjectView(R.id.tvError)
    TextView tvError;

    /**
     * Created in onCreate before the first fetch; each fetch shows it and the reply handlers
     * dismiss it.
     */
    TransparentProgressDialog progressDialog;

    /**
     * Start and end are set together, from the "date" extra and later from each picked date, so
     * the query covers a single day in yyyy/MM/dd form.
     */
    String selectedStartDate = "";
    String selectedEndDate = "";
    String userId = "";
    String userName = "";
    /**
     * Centre coordinates from the last successful reply, passed to the map screen; they stay empty
     * until then.
     */
    String lat = "";
    String lng = "";

    /**
     * Rows shown in the list; created in onCreate before the first fetch and emptied by the date
     * picker before each refetch.
     */
    ArrayList<GeoModel> arrGeoFenceHistory;

    /**
     * Raw "data" array of the last reply, including entries the list leaves out; it starts as an
     * empty array so the map icon has something to send before any reply.
     */
    JSONArray jArrData;

    static int curDate;
    static int curMonth;
    static int curYear;
    Calendar calendar;
    /**
     * The day picked in this opening; onCreate clears it. The picker skips reloading when the
     * chosen date equals it.
     */
    static String selectedDate = "";

    GeoFLogHistoryAdapter geoFLogHistoryAdapter;

    private DatePickerDialog.OnDateSetListener mytoDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            try {
                // monthOfYear counts from 0, hence the +1. The parts are not zero-padded, so the
                // fifth day of the third month gives year/3/5, which the yyyy/MM/dd parse below
                // still accepts.
                String date = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                // Picking the day last picked while online does nothing, so no second request is
                // made for it.
                if (!date.equals(selectedDate)) {
                    selectedDate = date;
                    SimpleDateFormat myFormat = new SimpleDateFormat("yyyy/MM/dd");
                    SimpleDateFormat mailFormat2 = new SimpleDateFormat("dd MMM, ");
                    SimpleDateFormat mailFormat3 = new SimpleDateFormat("yyyy");
                    // "dd MMM, " leaves a trailing comma and space so the two labels read as one
                    // date; selectDate relies on this when it joins both texts and parses them
                    // back with "dd MMM, yyyy".
                    tvTrackingDate.setText("" + mailFormat2.format(myFormat.parse(selectedDate)).toUpperCase());
                    tvTrackingYear.setText("" + mailFormat3.format(myFormat.parse(selectedDate)));
                    selectedStartDate = selectedDate;
                    selectedEndDate = selectedDate;
                    if (Util.isOnline(GeoFenceLogsHistoryActivity.this)) {
                        // The old rows are removed first because the fetch appends to this list;
                        // if the new day returns nothing, the adapter is notified and the list
                        // empties.
                        arrGeoFenceHistory.clear();
                        getUserGeoFencingHistory();
                    } else {
                        Toast.makeText(GeoFenceLogsHistoryActivity.this, Constant.network_error, Toast.LENGTH_SHORT).show();
                        // Forgetting the day lets the user pick the same day again once back
                        // online.
                        selectedDate = "";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The trip layout is reused; the lines below hide its button row and top bar and show the
        // date header and map icon.
        setContentView(R.layout.activity_trip);
        ButterKnife.inject(GeoFenceLogsHistoryActivity.this);

        rl_button.setVisibility(View.GONE);
        header.setVisibility(View.VISIBLE);
        relativeTopBar.setVisibility(View.GONE);
        rlTrackingDate.setVisibility(View.VISIBLE);
        img_map.setVisibility(View.VISIBLE);
        txt_username.setText("Geofence Logs");
        // selectedDate is static, so without this it would keep the day picked in an earlier
        // opening of this screen and block reloading that day.
        selectedDate = "";

        progressDialog = new TransparentProgressDialog(GeoFenceLogsHistoryActivity.this, R.drawable.progressdialog, false);

        jArrData = new JSONArray();
        // Without extras the dates stay empty and the header is not filled, but the fetch below
        // still runs.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            selectedStartDate = b.getString("date");
            selectedEndDate = b.getString("date");
            userId = b.getString("UserId");
            userName = b.getString("UserName");
            try {
                SimpleDateFormat myFormat = new SimpleDateFormat("yyyy/MM/dd");
                SimpleDateFormat mailFormat2 = new SimpleDateFormat("dd MMM, ");
                SimpleDateFormat mailFormat3 = new SimpleDateFormat("yyyy");
                // The "date" extra must be in yyyy/MM/dd form; if it does not parse, the labels
                // stay unchanged and the exception is only printed.
                tvTrackingDate.setText("" + mailFormat2.format(myFormat.parse(selectedStartDate)).toUpperCase());
                tvTrackingYear.setText("" + mailFormat3.format(myFormat.parse(selectedStartDate)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Must exist before the fetch below, whose success handler appends to it.
        arrGeoFenceHistory = new ArrayList<GeoModel>();

        //Geofence Trip
        getUserGeoFencingHistory();
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        img_map.setVisibility(View.VISIBLE);
        img_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // jArrData, lat and lng are read at tap time, so a tap before the first reply
                // sends an empty array and empty coordinates.
                Intent intent = new Intent(GeoFenceLogsHistoryActivity.this, GoogleMapGeofenceCircleActivity.class);
                intent.putExtra("json", jArrData.toString());
                intent.putExtra("UserName", userName);
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                startActivity(intent);
            }
        });
    }


    /**
     * Requests the log for the window from selectedStartDate to selectedEndDate and fills the
     * list; the progress dialog shown here is dismissed by the callbacks.
     */
    private void getUserGeoFencingHistory() {
        progressDialog.show();

        // Both local times go to UTC, and start is then moved back one day. For selected day D the
        // start " 24:00:00" reads (leniently) as D+1 00:00, so the window runs from D 00:00:00 local
        // to D 23:59:59 local.
        String startUTC = Util.locatToUTC(selectedStartDate + " 24:00:00");
        String endUTC = Util.locatToUTC(selectedEndDate + " 23:59:59");


        try {
            // start one day earlier so the whole selected day is covered
            Date date1 = Util.sdf.parse(startUTC);
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(date1);
            // If parsing fails, the catch leaves startUTC at the next day's 00:00.
            calendar1.add(Calendar.DATE, -1);
            Date date100 = calendar1.getTime();
            System.out.println(date100);

            // The shifted start is written back in the same form that Util.sdf just parsed, so
            // start and end reach the server in one format.
            String newSday = Util.sdf.format(calendar1.getTime());
            startUTC = newSday;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // The company id, token and the viewer's own user id come from shared preferences; userId
        // is the person whose log is shown.
        RestClientTMP.getTeamWork().getUserGeoFencingHistory(Util.ReadSharePrefrence(GeoFenceLogsHistoryActivity.this, "company_id"), userId, startUTC, endUTC, Util.ReadSharePrefrence(GeoFenceLogsHistoryActivity.this, "token"), Util.ReadSharePrefrence(GeoFenceLogsHistoryActivity.this, "user_id"),
                new Callback<ArrayList<Response>>() {
                    @Override
                    public void success(ArrayList<Response> arrayList, Response response) {
                        try {
                            // The typed callback argument is ignored; the raw body is read as a
                            // string and parsed as JSON.
                            String res = Util.getString(response.getBody().in());
                            JSONObject obj = new JSONObject(res);
                            String status = obj.getString("status");
                            // An "Invalid Token" status logs the user out instead of touching the
                            // list.
                            if (status.equals("Invalid Token")) {
                                TeamWorkApplication.LogOutClear(GeoFenceLogsHistoryActivity.this);
                            } else {
                                jArrData = obj.getJSONArray("data");
                                // getString throws if either key is missing, which sends control
                                // to the catch: the dialog is dismissed and the list is not
                                // filled.
                                lat = obj.getString("Lattitude");
                                lng = obj.getString("Longitude");
                                String message = obj.optString("message");
                                // Set List
                                if (jArrData != null && jArrData.length() > 0) {
                                    tvError.setVisibility(View.GONE);
                                    for (int i = 0; i < jArrData.length(); i++) {
                                        GeoModel model = new GeoModel();
                                        model.time = (jArrData.getJSONObject(i).optString("time"));
                                        model.action = (jArrData.getJSONObject(i).optString("action"));
                                        model.address = (jArrData.getJSONObject(i).optString("address"));
                                        model.isGPSOn = (jArrData.getJSONObject(i).optBoolean("isGPSOn") +"");
                                        model.latitude = (jArrData.getJSONObject(i).optDouble("latitude") +"");
                                        model.longitude = (jArrData.getJSONObject(i).optDouble("longitude") +"");
                                        // Entries whose latitude is exactly 0 are kept out of the
                                        // list, but they stay in jArrData and so still reach the
                                        // map screen.
                                        if (jArrData.getJSONObject(i).optDouble("latitude") != 0)
                                        arrGeoFenceHistory.add(model);
                                    }
                                    // The list shows the entries in the reverse of the server's
                                    // order.
                                    Collections.reverse(arrGeoFenceHistory);
                                    geoFLogHistoryAdapter = new GeoFLogHistoryAdapter(GeoFenceLogsHistoryActivity.this, arrGeoFenceHistory);
                                    trip_list.setAdapter(geoFLogHistoryAdapter);
                                } else {
                                    // Reached when the reply has no entries: the adapter, if any,
                                    // is refreshed so the rows the picker cleared disappear, and
                                    // the server's message is shown in tvError.
                                    if (geoFLogHistoryAdapter != null) {
                                        geoFLogHistoryAdapter.notifyDataSetChanged();
                                    }
                                    if (jArrData.length() == 0) {
                                        tvError.setVisibility(View.VISIBLE);
                                    } else {
                                        tvError.setVisibility(View.GONE);
                                    }
                                    tvError.setText("" + message);
                                }
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On a network or HTTP failure the list and error text stay as they were.
                        progressDialog.dismiss();
                    }
                });
    }
    
    @OnClick(R.id.rlTrackingDate)
    void selectDate() {
        try {
            // Starts from today, so if the shown date cannot be parsed, the picker opens on today.
            calendar = Calendar.getInstance();
            curMonth = calendar.get(Calendar.MONTH);
            curYear = calendar.get(Calendar.YEAR);
            curDate = calendar.get(Calendar.DATE);

            // The two labels join into "dd MMM, yyyy" text, the form written by onCreate and
            // onDateSet; parsing month names ignores case, so the upper-cased month still parses.
            String mDate = tvTrackingDate.getText().toString() + tvTrackingYear.getText().toString();
            String dateString = mDate;
            SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM, yyyy");
            Date date = formatter.parse(dateString);
            String s = fmt.format(date);

            // Splitting the dd/MM/yyyy text yields day, month and year; the month is turned back
            // into Calendar's zero-based value.
            String[] arrDate = s.split("/");
            calendar.set(Calendar.YEAR, Integer.parseInt(arrDate[2]));
            calendar.set(Calendar.MONTH, Integer.parseInt(arrDate[1]) - 1);
            calendar.set(Calendar.DATE, Integer.parseInt(arrDate[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        DatePickerDialog dpd = new DatePickerDialog(GeoFenceLogsHistoryActivity.this, AlertDialog.THEME_HOLO_LIGHT, mytoDateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        // Days after today cannot be picked.
        dpd.getDatePicker().setMaxDate(new Date().getTime());
        dpd.show();
    }
}
