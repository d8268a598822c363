/*
 * Shows one user's trips for a chosen month, fetched from the server page by page into a ListView.
 * onCreate reads the user name and uid from the intent extras, and init then sets the current
 * month and starts the first load through setDisplayData and reload. Arrow taps move startCalendar
 * by one month and reload from page one, while scrolling to the end of the list fetches the next
 * page. getTripHistory turns each answer into TripModel rows, and the shared fields pageNO,
 * isLoading, loadingMore, tripModelArrayList and the footer view tie reloads, scroll loads and
 * callbacks together.
 */
package com.dratatia.superteam.trip;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.rest.RestClientTMP;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TripActivity extends BaseActivity {

    /**
     * The user whose trips are requested; it stays empty when the intent carries no extras.
     */
    String uid = "";
    @InjectView(R.id.trip_list)
    ListView trip_list;
    @InjectView(R.id.rl_button)
    LinearLayout rl_button;
    @InjectView(R.id.rlBack)
    RelativeLayout rlBack;
    @InjectView(R.id.txt_username)
    TextView txt_username;
    /**
     * Rows shown by tripAdapter; reload swaps in a new list, and a page-one answer binds a new
     * adapter to it.
     */
    ArrayList<TripModel> tripModelArrayList;
    TripAdapter tripAdapter;
    @InjectView(R.id.tvDate1)
    TextView tvDate;
    @InjectView(R.id.tvDate2)
    TextView tvYear;
    @InjectView(R.id.relativeRightArrow)
    RelativeLayout relativeNext;
    @InjectView(R.id.relativeLeftArrow)
    RelativeLayout relativePrevious;
    String[] monthName;
    /**
     * startCalendar is the month on screen and moves with the arrows; calendar keeps the moment
     * init ran and is the reference for showing the next arrow.
     */
    Calendar startCalendar, calendar;
    /**
     * sdf1 gives the month label with a leading space and a trailing comma, such as " Mar," in an
     * English locale; sdf2 gives the four-digit year.
     */
    SimpleDateFormat sdf1 = new SimpleDateFormat(" MMM,");
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");
    int curDate, curMonth, curYear;
    TransparentProgressDialog progressDialog;
    @InjectView(R.id.header)
    RelativeLayout header;
    /**
     * The next page to request; reload resets it to 1 and each non-empty answer adds one.
     */
    private int pageNO = 1;
    private int pageSize = 20;
    /**
     * loadingMore turns true once a page comes back empty, which stops further scroll loads until
     * reload. isLoading, set by reload and by a scroll load until the answer, stops a scroll load
     * while a request is out.
     */
    private boolean loadingMore = false;
    boolean isLoading;
    /**
     * Footer shown while more pages may follow; reload inflates a fresh one, and answers remove it
     * when the month runs out or a request fails.
     */
    View loadMoreView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip);
        ButterKnife.inject(this);
        tripModelArrayList = new ArrayList<>();
        rl_button.setVisibility(View.GONE);
        header.setVisibility(View.VISIBLE);
        progressDialog = new TransparentProgressDialog(TripActivity.this, R.drawable.progressdialog, false);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            txt_username.setText(b.getString("uname") + "'s Trips");
            uid = b.getString("uid");
        }
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // init must run after ButterKnife.inject because it uses relativeNext and the date labels,
        // and it starts the first load.
        init();
        relativeNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNextDate();
            }
        });
        relativePrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPreviousDate();
            }
        });
        trip_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: firstVisibleItem 15 and visibleItemCount 5 give lastItem 20, so with
                // totalItemCount 20 the list is at its end and the next page is requested.
                final int lastItem = firstVisibleItem + visibleItemCount;
                if (lastItem == totalItemCount) {
                    // visibleItemCount > 0 skips calls made while nothing is shown, where 0 == 0
                    // would otherwise match.
                    if (!loadingMore && visibleItemCount > 0) {
                        if (Util.isOnline(TripActivity.this)) {
                            Log.e("NotificationAct", "lastScreen==" + lastItem);
                            Log.e("NotificationAct", "firstVisibleItem==" + firstVisibleItem);
                            Log.e("NotificationAct", "visibleItemCount==" + visibleItemCount);
                            Log.e("NotificationAct", "totalItemCount==" + totalItemCount);
                            if (!isLoading) {
                                isLoading = true;
                                getTripHistory();
                            }


                        }
                    }
                }
            }
        });

    }
    /**
     * Restarts the month from page one with a fresh list, pageNO 1 and loadingMore cleared, then
     * makes the first request and adds a new footer. When offline it only shows an alert and
     * changes no state.
     */
    private void reload(boolean showLoading) {
        if (Util.isOnline(this)) {
            tripModelArrayList = new ArrayList<>();
            pageNO = 1;
            loadingMore = false;
            if (showLoading){
                progressDialog.show();
            }
            Log.e("NotificationAct", "reload called.");
            isLoading = true;
            getTripHistory();
            // The request answers later, so the footer is swapped before results arrive; removing
            // the old one first keeps a single footer on the list.
            trip_list.removeFooterView(loadMoreView);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            loadMoreView = inflater.inflate(R.layout.loadmore, null, false);
            trip_list.addFooterView(loadMoreView);

        } else {
                new AlertDialog.Builder(this)
                        .setTitle("No Internet Connection")
                        .setMessage("You don't have internet connection.")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) { }
                        })
                        .show();
            }
    }
    private void getTripHistory() {
        // Calendar.MONTH is zero-based, so March (2) is sent as "3"; pageNO is sent next to the
        // fixed "10" and "desc" arguments.
        int month = startCalendar.get(calendar.MONTH);
        int year = startCalendar.get(calendar.YEAR);
        RestClientTMP.getTeamWork().getTripHistory(Util.ReadSharePrefrence(this,"company_id"), uid, String.valueOf(month + 1), String.valueOf(year),
                String.valueOf(pageNO),"10", "desc", read("token"), read("user_id"), new Callback<ArrayList<retrofit.client.Response>>() {
                    @Override
                    public void success(ArrayList<retrofit.client.Response> trip, retrofit.client.Response response) {
                        try {

                            // The dialog is dismissed before parsing, so it closes on every
                            // answer, even one that fails to parse.
                            progressDialog.dismiss();
                            String apiout = Util.getString(response.getBody().in());
                            JSONObject jsonObject = new JSONObject(apiout);
                            // An "Invalid Token" status logs the user out and returns without
                            // touching the list.
                            if (jsonObject.optString("status").equals("Invalid Token")){
                                TeamWorkApplication.LogOutClear(TripActivity.this);
                                return;
                            }
                            // getString throws when status is missing; the catch below then
                            // removes the footer and clears isLoading.
                            if (jsonObject.getString("status").equals("Success")) {

                                JSONArray jsonArray = jsonObject.getJSONArray("data");

                                // An empty data array means the month has no more pages, so
                                // loadingMore turns true and the footer is removed.
                                if (jsonArray!=null && jsonArray.length()>0){
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    TripModel tripModel = new TripModel();
                                    // The optInt and optString fields fall back to 0 or an empty
                                    // string when missing; any missing getString field throws and
                                    // ends the page in the catch, while the rows already added
                                    // stay in the list.
                                    tripModel.is_closed = jsonArray.getJSONObject(i).optInt("isCompleted");
                                    tripModel.start_add = jsonArray.getJSONObject(i).getString("startAddress");
                                    tripModel.end_add = jsonArray.getJSONObject(i).getString("endAddress");
                                    tripModel.start_time = jsonArray.getJSONObject(i).getString("startTime");
                                    tripModel.end_time = jsonArray.getJSONObject(i).getString("endTime");
                                    tripModel.start_lat = jsonArray.getJSONObject(i).getString("startLatitude");
                                    tripModel.start_lng = jsonArray.getJSONObject(i).getString("startLongitude");
                                    tripModel.end_lat = jsonArray.getJSONObject(i).getString("endLatitude");
                                    tripModel.end_lng = jsonArray.getJSONObject(i).getString("endLogitude");
                                    tripModel.distance = jsonArray.getJSONObject(i).getString("distance");
                                    tripModel.tripID = jsonArray.getJSONObject(i).getString("tripID");
                                    tripModel.userId = jsonArray.getJSONObject(i).getString("userID");
                                    tripModel.googleDistance = jsonArray.getJSONObject(i).getString("googleDistance");
                                    tripModel.local_id = jsonArray.getJSONObject(i).optString("localID");
                                    tripModel.modeTypeName = jsonArray.getJSONObject(i).getString("modeTypeName");
                                    tripModel.purpose = jsonArray.getJSONObject(i).optString("purpose");
                                    tripModelArrayList.add(tripModel);
                                }
                                // Page one binds a new adapter to the list built since reload;
                                // later pages only notify it because they appended to that same
                                // list.
                                if(pageNO==1) {
                                    tripAdapter = new TripAdapter(TripActivity.this, tripModelArrayList);
                                    trip_list.setAdapter(tripAdapter);
                                }else{
                                    tripAdapter.notifyDataSetChanged();
                                }
                                pageNO++;
                            }else {
                                    loadingMore = true;
                                    trip_list.removeFooterView(loadMoreView);
                                }
                            }
                            else {
                                // A status other than Success removes the footer but leaves
                                // loadingMore false, so a later scroll can request the same page
                                // again.
                                trip_list.removeFooterView(loadMoreView);
                            }
                            isLoading = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            trip_list.removeFooterView(loadMoreView);
                            isLoading = false;
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network or HTTP failures drop the footer and clear isLoading without
                        // moving pageNO, so scrolling can retry the same page.
                        trip_list.removeFooterView(loadMoreView);
                        isLoading = false;
                        progressDialog.dismiss();
                    }
                });
    }
    private void init() {
        monthName = getResources().getStringArray(R.array.month_array);
        // Both calendars start at now, and copying year, month and date keeps startCalendar on the
        // current month; the next arrow's visibility follows Util.isBeforeMonth comparing the
        // shown month with calendar.
        startCalendar = Calendar.getInstance();
        calendar = Calendar.getInstance();
        curMonth = calendar.get(calendar.MONTH);
        curYear = calendar.get(calendar.YEAR);
        curDate = calendar.get(Calendar.DATE);
        startCalendar.set(Calendar.YEAR, curYear);
        startCalendar.set(Calendar.MONTH, curMonth);
        startCalendar.set(Calendar.DATE, curDate);
        if (Util.isBeforeMonth(startCalendar, calendar))
            relativeNext.setVisibility(View.VISIBLE);
        else
            relativeNext.setVisibility(View.INVISIBLE);
        setDisplayData(true);
    }

    @OnClick(R.id.relativeLeftArrow)
    void getPreviousDate() {
        // Clearing the adapter empties the list at once, before page one of the new month arrives.
        trip_list.setAdapter(null);
        // Calendar.add rolls the year, so stepping back from January (0) gives December (11) of
        // the previous year, and tvYear shows that year.
        startCalendar.add(Calendar.MONTH, -1);
        if (Util.isBeforeMonth(startCalendar, calendar))
            relativeNext.setVisibility(View.VISIBLE);
        else
            relativeNext.setVisibility(View.INVISIBLE);
        String date = sdf1.format(startCalendar.getTime());
        tvDate.setText(date);
        tvYear.setText("" + sdf2.format(startCalendar.getTime()));
        // setDisplayData writes the same labels again and reloads with the progress dialog.
        setDisplayData(true);
        Log.v("PREVIOUS DATE : ", date);
    }

    void getNextDate() {
        trip_list.setAdapter(null);
        // Forward step that mirrors getPreviousDate; the arrow's visibility after this check
        // decides whether the user can step forward again.
        startCalendar.add(Calendar.MONTH, 1);
        if (Util.isBeforeMonth(startCalendar, calendar))
            relativeNext.setVisibility(View.VISIBLE);
        else
            relativeNext.setVisibility(View.INVISIBLE);
        String date = sdf1.format(startCalendar.getTime());
        tvDate.setText(date);
        tvYear.setText("" + sdf2.format(startCalendar.getTime()));
        setDisplayData(true);
        Log.v("PREVIOUS DATE : ", date);
    }

    /**
     * Refreshes the month and year labels from startCalendar and then reloads page one;
     * showLoading only decides whether the progress dialog appears.
     */
    public void setDisplayData(boolean showLoading) {
        String date = sdf1.format(startCalendar.getTime());
        tvDate.setText(date);
        tvYear.setText("" + sdf2.format(startCalendar.getTime()));
        reload(showLoading);

    }
}
