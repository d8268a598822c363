/*
 * Shows the current user's trips for one day in a list, starting with today and reloading when a
 * broadcast carries a different date. onCreateView binds the views, applies the app font and sets
 * the day to today in init. It then calls getTripUserList, which turns that day into a UTC
 * start/end window and sends it with company, user and token values read from shared preferences.
 * The response callback fills the list through TripUserListAdapter or shows the no-history text.
 * While the fragment is resumed, a receiver updates the selected day and repeats the request.
 */
package com.dratatia.superteam.trip;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.rest.RestClientTMP;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TripUserListFragment extends Fragment  {
    @InjectView(R.id.trip_user_list)
    ListView trip_user_list;
    @InjectView(R.id.tvNoHistory)
    TextView tvNoHistory;

    Activity activity;
    /**
     * This field is static, so each newInstance call replaces the value seen by every instance.
     */
    static FragmentManager fragmentManager;
    int curMonth;
    int curYear;
    int curDate;
    Calendar calendar;
    /**
     * Both hold a day as year/month/day without zero padding. init and the receiver always set the
     * two to the same value.
     */
    String selectedStartDate = "";
    String selectedEndDate = "";
    TransparentProgressDialog progressDialog;
    MyReceiver myReceiver;
    TripUserListAdapter tripAdapter;

    public static Fragment newInstance(FragmentManager fragmentManager1) {
        TripUserListFragment tripUserListFragment = new TripUserListFragment();
        fragmentManager = fragmentManager1;
        return tripUserListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.activity_trip_user_list, container, false);
        // Binding must happen before getTripUserList, because the response callback writes to
        // trip_user_list and tvNoHistory.
        ButterKnife.inject(this, view);
        Typeface typeFace = Typeface.createFromAsset(activity.getAssets(),
                "fonts/montserrat_regular.otf");
        Util.setAppFont((ViewGroup) view.getRootView(), typeFace);
        // init must run first, because it creates progressDialog, which getTripUserList shows at
        // once, and it fills in the selected dates.
        init();
        getTripUserList();
        return view;
    }

    private void init() {
        progressDialog=new TransparentProgressDialog(getActivity(), R.drawable.progressdialog,false);
        try {
            calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, hence the +1 below; for example, month 0 is written as
            // 1.
            curMonth = calendar.get(calendar.MONTH);
            curYear = calendar.get(calendar.YEAR);
            curDate = calendar.get(calendar.DATE);
            // The numbers are concatenated as they are, so a day of 5 stays 5, not 05.
            selectedStartDate=""+curYear+"/"+(curMonth+1)+"/"+curDate;
            selectedEndDate=""+curYear+"/"+(curMonth+1)+"/"+curDate;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        try{
            // A new receiver is created on each resume and unregistered in onPause, so it receives
            // broadcasts only while the fragment is resumed.
            myReceiver = new MyReceiver();
            IntentFilter intentFilter = new IntentFilter();
            // The filter matches the action string held in the ACTIVITY_SERVICE constant, so a
            // sender must use that action to reach MyReceiver.
            intentFilter.addAction(activity.ACTIVITY_SERVICE);
            activity.registerReceiver(myReceiver, intentFilter);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Any exception is swallowed, for example when onResume failed before the receiver was
            // registered.
            activity.unregisterReceiver(myReceiver);
        }catch(Exception e){
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void getTripUserList() {
        progressDialog.show();
        // The start time is 24:00 (read leniently as the next day's 00:00) and the end time is
        // 23:59:59, both converted to UTC. The start is then moved back one day, so the window runs
        // from 00:00:00 to 23:59:59 of the selected day.
        String start_date = Util.locatToUTC(selectedStartDate + " 24:00:00");
        String end_date = Util.locatToUTC(selectedEndDate + " 23:59:59");

        try {
            // If parsing fails, start_date stays at 00:00 on the next day, without the one-day
            // shift.
            Date date = Util.sdf.parse(start_date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DAY_OF_MONTH, -1);
            System.out.println(cal.getTime());
            start_date = Util.sdf.format(cal.getTime());
        }catch(Exception e){
            e.printStackTrace();
        }

        // This passes company_id, user_id, the UTC start and end, token and user_id again. Every
        // value except the two dates comes from shared preferences.
        RestClientTMP.getTeamWork().getUserTrips(Util.ReadSharePrefrence(getActivity(),
                        "company_id"),
                Util.ReadSharePrefrence(getActivity(),
                        "user_id"), start_date, end_date,
                Util.ReadSharePrefrence(getActivity(),
                        "token"), Util.ReadSharePrefrence(getActivity(), "user_id"), new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                try {
                    // The body is read as text from the second callback argument.
                    String str = Util.getString(response.getBody().in());
                    JSONObject jsonObject = new JSONObject(str);
                    // optString returns an empty string when status is missing, so this check
                    // cannot throw. The getString below would then throw, and control would go to
                    // the catch block.
                    if (jsonObject.optString("status").equals("Invalid Token")) {
                        TeamWorkApplication.LogOutClear(getActivity());//logout
                        return;
                    } else {
                        if (jsonObject.getString("status").equals("Success")){
                            JSONArray jsonArray = (JSONArray) jsonObject.getJSONArray("data");
                            // An empty data array clears the adapter and shows tvNoHistory with
                            // whatever text it already holds.
                            if (jsonArray.length() > 0) {
                                tripAdapter=new TripUserListAdapter(getActivity(), jsonArray);
                                trip_user_list.setAdapter(tripAdapter);

                                tvNoHistory.setVisibility(View.GONE);
                            } else {
                                trip_user_list.setAdapter(null);
                                tvNoHistory.setVisibility(View.VISIBLE);
                            }
                        }else{
                            // Any status other than Success shows the server's message in place of
                            // the list. If message is missing, getString throws and control goes
                            // to the catch block.
                            trip_user_list.setAdapter(null);
                            tvNoHistory.setVisibility(View.VISIBLE);
                            tvNoHistory.setText(jsonObject.getString("message"));
                        }
                    }
                    progressDialog.dismiss();
                } catch (Exception e) {
                    // The dialog is dismissed here as well, because an exception skips the dismiss
                    // call above.
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // This only hides the progress dialog; the list keeps whatever it showed before.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Reloads only when the broadcast's trackingDate extra is present and differs from
     * selectedStartDate. A repeated date, a missing extra or missing extras are ignored.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                try {
                    String message = bundle.getString("trackingDate");
                    if (message!= null&&!message.equals(selectedStartDate)){
                        selectedStartDate=message;
                        // Both ends are set to the same day, so getTripUserList requests exactly
                        // that one day.
                        selectedEndDate=message;
                        getTripUserList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
