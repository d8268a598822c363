/*
 * Shows the approvals stored for the saved user_id in a pull-to-refresh list, and keeps that local
 * table in step with the server. onActivityCreated runs init and then reload, which rebuilds the
 * shared static list and a new adapter. onResume registers a broadcast receiver and starts a
 * getApprovals task, whose onPostExecute stores the matching server rows, saves the sync time and
 * calls reload again. onPause cancels that task and unregisters the receiver. The search box, the
 * date button and broadcasts each narrow the list by passing text to the adapter's filter.
 */
package com.dratatia.superteam.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.dratatia.superteam.adapter.MYApprovalListAdapter;
import com.dratatia.superteam.dataObjs.Approval;
import com.dratatia.superteam.pulltorefresh.PullToRefreshBase;
import com.dratatia.superteam.pulltorefresh.PullToRefreshView;
import com.dratatia.superteam.task.database.ApprovalsDAO;
import com.dratatia.superteam.trip.NotiDAO;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApprovalsTeamMemberFragment extends Fragment {

    /**
     * Static, so every instance of this fragment shares one list. reload empties it, then points
     * it at a new list from the DAO and hands that list to the adapter.
     */
    public static ArrayList<Approval> listApprovalPending = new ArrayList<>();
    @InjectView(R.id.progressBar)
    ProgressBar pBar;
    @InjectView(R.id.tvError)
    TextView tvError;
    @InjectView(R.id.pull_refresh_list)
    PullToRefreshView mPullRefreshListView;
    @InjectView(R.id.btn_date)
    Button btn_date;
    @InjectView(R.id.edt_search)
    EditText edt_search;
    @InjectView(R.id.tvTeamMember)
    TextView tvTeamMember;
    /**
     * Null until the first reload, which is why each filter call below checks it first.
     */
    MYApprovalListAdapter approvalAdapter;
    Activity activity;
    Approval approvalModel;
    ListView approvalList;
    Approval approval;
    String TAG = "Approvals";
    ViewGroup mContainer;
    ApprovalsDAO approvalsDAO;
    Calendar calendar;
    int  curDate, curMonth, curYear;
    MyReceiver myReceiver;
    /** The latest fetch. onPause cancels it, so its result never reaches a page that is gone. */
    getApprovals fetch;

    public ApprovalsTeamMemberFragment() {

    }

    public static Fragment newInstance() {
        return new ApprovalsTeamMemberFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_approvals, container,
                false);
        Typeface font = Typeface.createFromAsset(activity.getAssets(),
                "fonts/montserrat_regular.otf");
        // The inflated view has no parent yet, because attachToRoot is false, so getRootView
        // returns that view itself and the font reaches only this fragment's tree.
        mContainer = (ViewGroup) view.getRootView();
        Util.setAppFont(mContainer, font);
        // Must run before the lines below, which use tvTeamMember, edt_search and btn_date; until
        // injection those fields are null.
        ButterKnife.inject(this, view);
        tvTeamMember.setText("My");

        // Both steps share one try, so if attaching the search listener throws, the notification
        // table is not cleared.
        try {
            doSearch();
            new NotiDAO(getActivity()).deleteAll();
        } catch(Exception e){
            e.printStackTrace();
        }

        btn_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // The calendar starts at today, so when the button text cannot be parsed the
                    // catch leaves the picker opening on the current date.
                    calendar = Calendar.getInstance();
                    curMonth = calendar.get(Calendar.MONTH);
                    curYear = calendar.get(Calendar.YEAR);
                    curDate = calendar.get(Calendar.DATE);
                    String main_date =""+ btn_date.getText().toString();
                    SimpleDateFormat month_date = new SimpleDateFormat("dd/MM/yyyy");
                    // The text is read as day, full month name and year, then rewritten as
                    // dd/MM/yyyy and split on slashes. The month piece is reduced by one because
                    // Calendar months start at zero, so a piece of 03 sets MONTH to 2.
                    String result = month_date.format(new SimpleDateFormat("dd MMMM, yyyy").parse(main_date));
                    String[] items1 = result.split("/");
                    calendar.set(Calendar.YEAR,Integer.parseInt(items1[2]));
                    calendar.set(Calendar.MONTH,Integer.parseInt(items1[1])-1);
                    calendar.set(Calendar.DAY_OF_MONTH,Integer.parseInt(items1[0]));
                }catch (Exception e){e.printStackTrace();}

                // Opens on whatever date calendar holds after the block above, and the choice goes
                // to mytoDateListener.
                new DatePickerDialog(getActivity(),AlertDialog.THEME_HOLO_LIGHT, mytoDateListener, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        return view;
    }

    /**
     * DatePicker months start at zero, hence the +1. Day 7 in month index 0 builds 7/1/year, which
     * dd/MM/yyyy parses and the output pattern pads to year/01/07. That text is shown on the
     * button and used as the filter.
     */
    private DatePickerDialog.OnDateSetListener mytoDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            try {
                String inputDate=""+dayOfMonth+"/"+(monthOfYear+1)+"/"+year;

                SimpleDateFormat input = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat outputformat2 = new SimpleDateFormat("yyyy/MM/dd");
                String result2 = outputformat2.format(input.parse(inputDate));
                btn_date.setText(""+ result2);
                if (approvalAdapter != null) {
                    approvalAdapter.filter(btn_date.getText().toString());
                }
            }catch (Exception e){e.printStackTrace();}}
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must come first, because reload uses approvalsDAO and approvalList, which init
        // sets.
        init();
        reload();

    }

    @Override
    public void onResume() {
        super.onResume();

        if (read("reload").equals("1")) {
            write("reload", "0");
        }
        try {

            // Each resume registers a new receiver for the action activity, and onPause
            // unregisters it, so registrations do not pile up across resume and pause cycles.
            myReceiver = new MyReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("activity");
            activity.registerReceiver(myReceiver, intentFilter);

            if (Util.isOnline(activity)) {

                // Local rows are already shown by reload in onActivityCreated. This fetch adds
                // server changes and then reloads, unless onPause cancels it first.
                (fetch = new getApprovals()).execute();
            } else {
                toast(getResources().getString(R.string.network_error));

            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // cancel(false) lets a running request finish, but a cancelled AsyncTask skips
        // onPostExecute, so no write, insert or reload reaches a paused fragment.
        if (fetch != null)
            fetch.cancel(false);
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // for example after a failed registration in onResume; the catch absorbs it.
            activity.unregisterReceiver(myReceiver);

        } catch(Exception e){
            e.printStackTrace();
        }
    }

    private void init() {

        approvalList = mPullRefreshListView.getRefreshableView();
        approvalList.setDivider(null);
        approvalList.setDividerHeight(0);
        approvalsDAO = new ApprovalsDAO(activity);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Clearing the search text means the rebuilt list is not filtered by an old query.
                // A fetch still running is cancelled, so that onPause has only the new one to cancel.
                // The offline branch must still end the refresh, or the spinner keeps spinning.
                if (Util.isOnline(activity)) {
                    edt_search.setText("");
                    if (fetch != null)
                        fetch.cancel(false);
                    (fetch = new getApprovals()).execute();

                } else {
                    mPullRefreshListView.onRefreshComplete();
                    toast(getResources().getString(R.string.network_error));
                }
            }
        });

    }

    /**
     * Rebuilds the screen from the local table. It takes the rows for the stored user_id from
     * getMyApprovalsForManager, reverses their order and sets a new adapter over the static list.
     * It runs on the main thread, from onActivityCreated, the task's onPostExecute and the
     * receiver.
     */
    public void reload() {

        if (listApprovalPending != null)
         listApprovalPending.clear();
        read("role_id");
        String user_id= Util.ReadSharePrefrence(getActivity(),"user_id");
            listApprovalPending = approvalsDAO.getMyApprovalsForManager(user_id);
        Collections.reverse(listApprovalPending);
        Log.e("","Check the whole list ===========: "+listApprovalPending.toString());


            approvalAdapter = new MYApprovalListAdapter(activity,ApprovalsTeamMemberFragment. listApprovalPending,pBar);
            approvalList.setAdapter(approvalAdapter);
        if(listApprovalPending.size()==0)
            tvError.setVisibility(View.VISIBLE);
        else
            tvError.setVisibility(View.GONE);

    }

    /**
     * Each text change passes the whole current text to the adapter's filter, so clearing the box,
     * as onRefresh does, also runs the filter on the cleared text.
     */
    private void doSearch() {
        edt_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // When user changed the Text
                if (approvalAdapter != null) {
                    approvalAdapter.filter(cs.toString());

                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

    }


    protected void write(String key, String value) {
        Util.WriteSharePrefrence(activity, key, value);
    }

    protected String read(String key) {
        return Util.ReadSharePrefrence(activity, key);
    }

    protected void toast(int messageId) {
        toast(activity.getResources().getText(messageId));
    }

    protected void toast(CharSequence message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the app name, a fixed set of type codes and the saved sync time off the main thread.
     * The raw response then comes back on the main thread, where matching rows are stored and the
     * list is reloaded.
     */
    public class getApprovals extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... strings) {

            List<NameValuePair> params = new ArrayList<NameValuePair>(2);
            params.add(new BasicNameValuePair("Application", Constant.AppName+""));
            params.add(new BasicNameValuePair("Type", "22,16,39,40,26,25,5,13,33,42,45,161,57,61,79,81"));
            params.add(new BasicNameValuePair("LastSynchTime", read("lastsync_approval_time")));
            Log.d("params1", ">>" + params);
            String response = Util.makeServiceCall(Constant.URL_COMMON + "getMyNotifications", 1, params,
                    activity, activity);
            return response;

        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Runs first, so the pull spinner stops whatever the response holds, including null
            // and bad JSON.
            mPullRefreshListView.onRefreshComplete();
            if (response != null) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    String status = jsonObject1.optString("status");
                    // An invalid token logs the user out and returns before reload, so the list is
                    // not rebuilt.
                    if (status.equals("Invalid Token")) {

                        TeamWorkApplication.LogOutClear(activity);
                        return;
                    } else {
                        // getJSONArray throws when data is missing and jumps to the catch before
                        // the sync time is written, so the next fetch sends the same
                        // LastSynchTime.
                        JSONArray jArr = jsonObject1.getJSONArray("data");
                        write("lastsync_approval_time",""+ jsonObject1.optString("lastSynchTime"));
                        Log.e("Approvals:",">>"+ jArr);

                        for (int i = 0; i < jArr.length(); i++) {
                            JSONObject jsonObject = jArr.getJSONObject(i);

                            String UserID = jsonObject.optString("UserID");
                            String SavedCompanyID = ""+ jsonObject.optString("CompanyID");
                            String RegistrationcompanyId = read("company_id");

                            // A row is stored only when its UserID equals the stored user_id and
                            // its CompanyID equals the stored company_id or is 0.
                            if (UserID.equals(read("user_id")) && (SavedCompanyID.equals(RegistrationcompanyId) || SavedCompanyID.equals("0"))) {

                                CommonGCM.InsertIntoApprovals(jsonObject, activity);
                            }
                        }

                    }
                } catch (JSONException e) {
                    // Rows stored before a parse error stay in the table, and reload below still
                    // runs.
                    e.printStackTrace();
                }
            }
            // Also runs when the response is null, so every uncancelled fetch that does not hit
            // the token branch ends with a rebuilt list.
            reload();
        }
    }


    /**
     * A pos extra of 1 triggers a reload. The trackingDate extra is then passed to the filter
     * whether or not a reload ran, even when that extra is absent.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            try{
                Bundle bundle = intent.getExtras();
                if (bundle != null) {

                    String pos = bundle.getString("pos");
                    if (pos != null && pos.equals("1")) {
                        Log.e(TAG, "Inside of MyReceiver");
                        reload();

                    }
                    String trackingDate= bundle.getString("trackingDate");
                    if (approvalAdapter != null) {
                        approvalAdapter.filter(trackingDate);

                    }

                }

            } catch(Exception e){
                e.printStackTrace();
            }

        }
    }

}
