/*
 * Lets the user start and end a trip, keeps trips in a local table through TripDAO, posts each
 * start and end to the server with FileApiTaskNewModel, and lists the trips of one month at a
 * time. startCalendar holds the month being shown. The arrows move it and always refetch from the
 * server, while populateLocalList reads the local table first and calls getTripHistory only when
 * that month has no rows. isStart, startLat and startLng, runningTripLocalID and localID carry the
 * running trip between the button handler, the list reloads and the broadcast receiver.
 * onCreateView must run first because it binds the views and sets up the calendars, and onResume
 * then restarts LocationService and registers the receiver that refreshes the list.
 */
package com.dratatia.superteam.trip;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.Application.FileApiTaskNewModel;
import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.adapter.TripSpinnerAdapter;
import com.dratatia.superteam.rest.RestClientTMP;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.ForegroundService;
import com.dratatia.superteam.util.GoogleMapDialogActivity;
import com.dratatia.superteam.util.LocationService;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TripFragmentSaveLocal extends Fragment {
    @InjectView(R.id.btn_trip)
    Button btn_trip;
    @InjectView(R.id.txt_distance)
    TextView txt_distance;
    @InjectView(R.id.trip_list)
    ListView trip_list;
    @InjectView(R.id.header)
    RelativeLayout header;
    @InjectView(R.id.sp_mode)
    Spinner sp_mode;
    @InjectView(R.id.edt_reason)
    EditText edt_reason;
    @InjectView(R.id.tvDate1)
    TextView tvDate;
    @InjectView(R.id.tvDate2)
    TextView tvYear;
    @InjectView(R.id.relativeRightArrow)
    RelativeLayout relativeNext;
    @InjectView(R.id.relativeLeftArrow)
    RelativeLayout relativePrevious;

    Context ctx;

    Activity activity;
    /**
     * True while a trip is running. The trip button ends a trip when it is set and starts one
     * otherwise, and both list loaders set it from the running trip stored locally.
     */
    boolean isStart;
    String startLat = "";
    String startLng = "";
    String endLat = "";
    String endLng = "";
    float distance;
    TripModel tripModel;
    /**
     * Row id that tripDAO.save returned for the running trip, kept as text. The end branch parses
     * it back to an int for the upload task.
     */
    String runningTripLocalID = "";
    String tripId = "";
    TripAdapter tripAdapter;
    TripDAO tripDAO;
    ArrayList<TripModel> tripModelArrayList;
    int is_closed;
    String[] monthName;
    int curDate;
    int curMonth;
    int curYear;
    /**
     * startCalendar is the month on display, and calendar is the moment init ran. The arrows
     * compare the two to decide whether the next arrow shows.
     */
    Calendar startCalendar, calendar;
    /**
     * Both formats are applied to startCalendar: sdf1 gives the short month label with a leading
     * space and trailing comma, and sdf2 gives the four-digit year.
     */
    SimpleDateFormat sdf1 = new SimpleDateFormat(" MMM,");
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");
    boolean isLoading;
    TransparentProgressDialog progressDialog;
    /**
     * Static, so each newInstance call overwrites it for every instance of this fragment.
     */
    static FragmentManager fragmentManager;
    long selected_trip_mode_id;
    String selected_trip_mode_NAME;
    /**
     * Trip key sent with both the start and the end call. It is the user id followed by
     * uniqueCurrentTimeMS, taken from the running trip on reload, or from the receiver's local_id
     * extra.
     */
    String localID = "";
    /**
     * Static and atomic, so values from uniqueCurrentTimeMS keep rising across instances and
     * threads.
     */
    private static final AtomicLong LAST_TIME_MS = new AtomicLong();

    public static Fragment newInstance(FragmentManager manager) {
        Fragment f = new TripFragmentSaveLocal();
        // Only the static field is set here; the fragment itself is created without arguments.
        fragmentManager = manager;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View v = inflater.inflate(R.layout.activity_trip, container, false);
        // Injection must come before init, getCompanyTripModes and the listeners below, all of
        // which use the bound fields.
        ButterKnife.inject(this, v);
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/montserrat_regular.otf");
        Util.setAppFont((ViewGroup) v.getRootView(), font);
        progressDialog = new TransparentProgressDialog(activity, R.drawable.progressdialog, false);
        header.setVisibility(View.GONE);
        startCalendar = Calendar.getInstance();
        tripDAO = new TripDAO(activity);
        tripModelArrayList = new ArrayList<>();
        // init ends in setDisplayData, which already lists the current month, local rows first.
        init();
        getCompanyTripModes();
        // Toggles the trip on isStart after two checks: the location permission, and a stored fix,
        // where a track_lat of "0.0" is taken as no fix yet.
        btn_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Util.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getActivity())) {

                    if (!Util.ReadSharePrefrence(getActivity(), "track_lat").toString().trim().equals("0.0")) {
                        TripModel tripModel = new TripModel();
                        // startCalendar is reset to now for the timestamps. This also moves the
                        // month that a later reload lists back to the current one.
                        startCalendar = Calendar.getInstance();
                        // The dialog is shown only when online. Online, mReceiver dismisses it;
                        // offline, reload(false) at the end refreshes the list instead.
                        if (Util.isOnline(activity))
                            progressDialog.show();
                        if (isStart) {
                            btn_trip.setText("Start Trip");
                            edt_reason.setEnabled(true);
                            sp_mode.setEnabled(true);
                            edt_reason.setText("");
                            // Stopping ForegroundService here pairs with the startService call in
                            // the start branch.
                            Intent intent = new Intent(getActivity(), ForegroundService.class);
                            getActivity().stopService(intent);
                            endLat = Util.ReadSharePrefrence(getActivity(), "track_lat");
                            endLng = Util.ReadSharePrefrence(getActivity(), "track_lng");
                            isStart = false;
                            // The result is divided by 1000 before it is shown, stored and sent,
                            // so a value of 2500 becomes 2.5.
                            distance = Util.CalculationByDistance(startLat, endLat, startLng, endLng);
                            distance = distance / 1000;
                            txt_distance.setText("" + distance);
                            tripModel.end_lat = endLat;
                            tripModel.end_lng = endLng;
                            tripModel.end_time = Util.locatToUTC(Util.sdf.format(startCalendar.getTime()));
                            tripModel.is_closed = 0;
                            tripModel.distance = "" + distance;
                            tripModel.userId = Util.ReadSharePrefrence(getActivity(), "user_id");
                            String endAddress = "";
                            // The address lookup runs only online; offline, the end address stays
                            // empty in both the row and the request.
                            if (Util.isOnline(activity))
                                endAddress = Util.getAddressForTravel(getActivity(),
                                        Double.parseDouble(endLat), Double.parseDouble(endLng));
                            tripModel.end_add = endAddress;
                            tripDAO.update(tripModel);
                            try {
                                JSONObject object = new JSONObject();
                                object.put("endTime", Util.locatToUTC(Util.sdf.format(startCalendar.getTime())));
                                object.put("endLatitude", endLat);
                                object.put("endLogitude", endLng);
                                object.put("startLatitude", startLat);
                                object.put("startLongitude", startLng);
                                object.put("endAddress", endAddress);
                                object.put("distance", distance);
                                object.put("isCompleted", 0);
                                object.put("tripID", "0");
                                object.put("localID", localID);
                                Util.appendLog("End Trip: " + object);
                                // Integer.parseInt throws on an empty runningTripLocalID. That
                                // falls into the catch below, and no request is sent.
                                new FileApiTaskNewModel("", object.toString(), "104",
                                        Constant.URL_TEAMWORKS + "addEndTrip", getActivity(),
                                        Integer.parseInt(runningTripLocalID), true).execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                // A trip starts only with a non-empty purpose. Otherwise the
                                // dialog opened above is dismissed and a toast asks for one.
                                if (!edt_reason.getText().toString().equals("")) {
                                    btn_trip.setText("End Trip");
                                    edt_reason.setEnabled(false);
                                    sp_mode.setEnabled(false);
                                    Intent intent = new Intent(getActivity(), ForegroundService.class);

                                    getActivity().startService(intent);
                                    startLat = Util.ReadSharePrefrence(getActivity(), "track_lat");
                                    startLng = Util.ReadSharePrefrence(getActivity(), "track_lng");
                                    isStart = true;
                                    String startAddress = "";
                                    // parseDouble throws on a stored coordinate that is not a
                                    // number. The catch below then dismisses the dialog, but the
                                    // inputs are already disabled and the service is already
                                    // started.
                                    if (Util.isOnline(getActivity()))
                                        startAddress = Util.getAddressForTravel(getActivity(),
                                                Double.parseDouble(startLat), Double.parseDouble(startLng));
                                    tripModel.start_add = startAddress;
                                    tripModel.start_lat = startLat;
                                    tripModel.start_lng = startLng;
                                    tripModel.end_lat = "0.0";
                                    tripModel.end_lng = "0.0";
                                    tripModel.start_time = Util.locatToUTC(Util.sdf.format(startCalendar.getTime()));
                                    // A running trip is stored with is_closed 1, and the JSON
                                    // below sends isCompleted 1. The end branch writes 0 to both.
                                    tripModel.is_closed = 1;
                                    tripModel.userId = Util.ReadSharePrefrence(getActivity(), "user_id");
                                    tripModel.tripID = "0";
                                    // The user id plus uniqueCurrentTimeMS keeps two starts in the
                                    // same millisecond apart.
                                    localID = tripModel.userId + uniqueCurrentTimeMS();
                                    tripModel.local_id = localID;
                                    tripModel.googleDistance = "";
                                    tripModel.trip_mode_id = selected_trip_mode_id;
                                    tripModel.modeTypeName = selected_trip_mode_NAME;
                                    tripModel.purpose = edt_reason.getText().toString();
                                    // save returns the new row id. It is kept in
                                    // runningTripLocalID for the end branch and is passed to the
                                    // upload task.
                                    long id = tripDAO.save(tripModel);
                                    runningTripLocalID = String.valueOf(id);
                                    JSONObject object = new JSONObject();
                                    object.put("startTime", Util.locatToUTC(Util.sdf.format(startCalendar.getTime())));
                                    object.put("startLatitude", startLat);
                                    object.put("startLongitude", startLng);
                                    object.put("startAddress", startAddress);
                                    object.put("trip_mode_id", selected_trip_mode_id);
                                    object.put("purpose", edt_reason.getText().toString());
                                    object.put("isCompleted", 1);
                                    object.put("localID", localID);
                                    Util.appendLog("Start Trip: " + object);
                                    new FileApiTaskNewModel("", object.toString(), "104",
                                            Constant.URL_TEAMWORKS + "addStartTrip", getActivity(),
                                            (int) id, true).execute();
                                } else {
                                    progressDialog.dismiss();
                                    Toast.makeText(getActivity(), "Please enter purpose of the Trip.", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ex) {
                                progressDialog.dismiss();
                                ex.printStackTrace();
                            }
                        }
                        // Offline, the list is refreshed here from the local table with no
                        // progress dialog. Online, the refresh happens in mReceiver.
                        if (!Util.isOnline(activity))
                            reload(false);
                    } else {
                        // When there is no fix yet, the map dialog opens only if Play services
                        // report success. Otherwise isGooglePlayServicesAvailable may show its own
                        // error dialog.
                        if (isGooglePlayServicesAvailable(activity)) {
                            startActivity(new Intent(getActivity(), GoogleMapDialogActivity.class));
                        }
                    }
                } else {
                    // Request code 1 is the case handled in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            1);
                }
            }
        });

        // These plain listeners take the place of the debouncing ones that ButterKnife.inject
        // attached to both arrows.
        relativeNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNextDate();
            }
        });

        relativePrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPreviousDate();
            }
        });

        return v;
    }

    /////////////// Function to set Company Travel modes to spinner starts from here //
    private void getCompanyTripModes() {
        // Spinner position i indexes arrModes directly in onItemSelected, so the adapter is
        // expected to show the modes in the order it was given.
        final ArrayList<TripModel> arrModes = new TripModeDAO(getActivity()).getTripModes();
        final TripSpinnerAdapter adapter = new TripSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, arrModes);
        sp_mode.setAdapter(adapter);
        sp_mode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Until a selection is reported, selected_trip_mode_id stays 0 and
                // selected_trip_mode_NAME stays null, the field defaults, and those values go into
                // a started trip.
                selected_trip_mode_id = arrModes.get(i).trip_mode_id;
                selected_trip_mode_NAME = arrModes.get(i).modeTypeName;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /////////////// Function to set Company Travel modes to spinner ends here //

    public boolean isGooglePlayServicesAvailable(Activity activity) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        // Any status other than SUCCESS returns false. The dialog, with request code 2404, is
        // shown only when the user can resolve the error.
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status)) {
                googleApiAvailability.getErrorDialog(activity, status, 2404).show();
            }
            return false;
        }
        return true;
    }


    /**
     * Sets startCalendar, the month on display, to today. The next arrow shows only while the
     * displayed month is before the current month.
     */
    private void init() {
        monthName = getResources().getStringArray(R.array.month_array);
        startCalendar = Calendar.getInstance();
        calendar = Calendar.getInstance();
        // curMonth is zero-based, as Calendar.MONTH is.
        this.curMonth = calendar.get(Calendar.MONTH);
        this.curYear = calendar.get(Calendar.YEAR);
        this.curDate = calendar.get(Calendar.DAY_OF_MONTH);
        startCalendar.set(Calendar.YEAR, curYear);
        startCalendar.set(Calendar.MONTH, curMonth);
        startCalendar.set(Calendar.DAY_OF_MONTH, curDate);
        if (Util.isBeforeMonth(startCalendar, calendar)) {
            relativeNext.setVisibility(View.VISIBLE);
        } else {
            relativeNext.setVisibility(View.INVISIBLE);
        }
        setDisplayData();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // startCalendar goes back to now here without updating the date labels. A reload or
            // arrow press after a resume therefore counts from the current month, whatever month
            // is shown.
            startCalendar = Calendar.getInstance();
            // Stopping and then starting restarts LocationService on every resume.
            getActivity().stopService(new Intent(getActivity(), LocationService.class));
            getActivity().startService(new Intent(getActivity(), LocationService.class));

            IntentFilter theIntentFilter = new IntentFilter(Intent.ACTION_MAIN);
            // The previous receiver is unregistered before a new one is made, so at most one
            // receiver from this fragment is registered at a time.
            if (mReceiver != null)
                getActivity().unregisterReceiver(mReceiver);
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        // Each ACTION_MAIN broadcast relists startCalendar's month and closes the
                        // trip dialog. Online, it also adopts the local_id extra. Null extras
                        // throw into the catch, which skips the dismiss.
                        reload(true);
                        if (Util.isOnline(activity))
                            localID = intent.getExtras().getString("local_id");
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            getActivity().registerReceiver(mReceiver, theIntentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver mReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception, such as when no receiver was ever registered, is caught.
            getActivity().unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag only decides whether populateLocalList shows the progress dialog before a server
     * fetch.
     */
    private void reload(boolean flag) {
        populateLocalList(flag);
    }

    //_____________ function to create unique local ID for trip starts from here______________________
    public static long uniqueCurrentTimeMS() {
        long now = System.currentTimeMillis();
        // Returns the clock time, or one past the last value handed out when the clock has not
        // moved beyond it. compareAndSet fails and the loop retries if another thread changed
        // LAST_TIME_MS between the read and the write. Two calls at clock time 1000 return 1000
        // and then 1001.
        while (true) {
            long lastTime = LAST_TIME_MS.get();
            if (lastTime >= now)
                now = lastTime + 1;
            if (LAST_TIME_MS.compareAndSet(lastTime, now))
                return now;
        }
    }
    //_____________ function to create unique local ID for trip ends here________________________


    private void populateLocalList(boolean isShowProgress) {
        Calendar systemCalendar = (Calendar) startCalendar.clone();
        Calendar compareWithCalendar = (Calendar) calendar.clone();
        int month = systemCalendar.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so March, 2, of 2026 is queried as "3/2026", the month and
        // year as TripDAO.save stores them.
        ArrayList<TripModel> tripList = tripDAO.getTrips((month + 1) + "/" + systemCalendar.get(Calendar.YEAR));
        // The list is shown in the reverse of the order getTrips returns it.
        Collections.reverse(tripList);
        if (tripList != null && tripList.size() > 0) {
            // When the table has any rows, the running trip is looked up without regard to month.
            // A null userId on the result means no trip is running, and the purpose and mode
            // inputs are enabled again.
            if (tripDAO.checkIftableEmpty() != 0) {
                tripModel = tripDAO.getRunningTrip();
                if (tripModel.userId != null) {
                    isStart = true;
                    btn_trip.setText("End Trip");
                    startLat = tripModel.start_lat;
                    startLng = tripModel.start_lng;
                    runningTripLocalID = String.valueOf(tripModel.id);
                    tripId = tripModel.tripID;
                    is_closed = tripModel.is_closed;
                    localID = tripModel.local_id;
                    edt_reason.setEnabled(false);
                    sp_mode.setEnabled(false);
                } else {
                    isStart = false;
                    btn_trip.setText("Start Trip");
                    edt_reason.setEnabled(true);
                    sp_mode.setEnabled(true);
                }
            }
            // A new adapter is built on each reload rather than updating the old one.
            tripAdapter = new TripAdapter(activity, tripList);
            trip_list.setAdapter(tripAdapter);
        } else {
            // With no local rows for the month, the server is queried when online. Offline, the
            // list keeps whatever adapter it had.
            if (Util.isOnline(activity)) {
                if (isShowProgress)
                    progressDialog.show();
                Log.e("NotificationAct", "reload called.");
                getTripHistory();
            }
        }
    }

    private void getTripHistory() {
        // The dialog is shown here whatever populateLocalList's flag was, so that flag only adds
        // an earlier show.
        progressDialog.show();
        Calendar systemCalendar = (Calendar) startCalendar.clone();
        Calendar compareWithCalendar = (Calendar) calendar.clone();
        // month and year are read before the call is made. The callback's rows are tagged with
        // them even if startCalendar moves while the request is pending.
        int month = systemCalendar.get(Calendar.MONTH);
        int year = systemCalendar.get(Calendar.YEAR);
        tripModelArrayList.clear();
        RestClientTMP.getTeamWork().getTripHistory(
                Util.ReadSharePrefrence(getActivity(), "company_id"),
                Util.ReadSharePrefrence(getActivity(), "user_id"),
                String.valueOf(month + 1),
                String.valueOf(year),
                Util.ReadSharePrefrence(getActivity(), "token"),
                Util.ReadSharePrefrence(getActivity(), "user_id"),
                new Callback<ArrayList<Response>>() {
                    @Override
                    public void success(ArrayList<Response> responses, Response response) {
                        String result = null;
                        try {

                            progressDialog.dismiss();
                            result = Util.getString(response.getBody().in());

                            JSONObject jsonObject = new JSONObject(result);
                            // optString returns an empty string when status is missing, so that
                            // case passes here. The getString on the next check then throws into
                            // the catch.
                            if (jsonObject.optString("status").equals("Invalid Token")) {
                                TeamWorkApplication.LogOutClear(getActivity());
                                return;
                            } else if (jsonObject.getString("status").equals("Success")) {
                                JSONArray tripHistoryArray = jsonObject.getJSONArray("data");

                                if (tripHistoryArray != null && tripHistoryArray.length() > 0) {
                                    // Each trip is saved locally as it is parsed, so the next
                                    // populateLocalList for this month finds rows and skips the
                                    // server. getString throws on any missing required key, which
                                    // keeps the earlier trips saved and drops the rest of the
                                    // batch and the list update.
                                    for (int i = 0; i < tripHistoryArray.length(); i++) {
                                        TripModel tripModel = new TripModel();
                                        tripModel.is_closed = tripHistoryArray.getJSONObject(i).optInt("isCompleted");
                                        tripModel.start_add = tripHistoryArray.getJSONObject(i).getString("startAddress");
                                        tripModel.end_add = tripHistoryArray.getJSONObject(i).getString("endAddress");
                                        tripModel.start_time = tripHistoryArray.getJSONObject(i).getString("startTime");
                                        tripModel.end_time = tripHistoryArray.getJSONObject(i).getString("endTime");
                                        tripModel.start_lat = tripHistoryArray.getJSONObject(i).getString("startLatitude");
                                        tripModel.start_lng = tripHistoryArray.getJSONObject(i).getString("startLongitude");
                                        tripModel.end_lat = tripHistoryArray.getJSONObject(i).getString("endLatitude");
                                        tripModel.end_lng = tripHistoryArray.getJSONObject(i).getString("endLogitude");
                                        tripModel.distance = tripHistoryArray.getJSONObject(i).getString("distance");
                                        tripModel.tripID = tripHistoryArray.getJSONObject(i).getString("tripID");
                                        tripModel.userId = tripHistoryArray.getJSONObject(i).getString("userID");
                                        tripModel.googleDistance = tripHistoryArray.getJSONObject(i).getString("googleDistance");
                                        tripModel.local_id = tripHistoryArray.getJSONObject(i).optString("localID");
                                        // current_month is set to the month and year that were
                                        // queried, the value populateLocalList filters on.
                                        tripModel.current_month = (month + 1) + "/" + year;
                                        tripModel.modeTypeName = tripHistoryArray.getJSONObject(i).optString("modeTypeName");
                                        tripModel.purpose = tripHistoryArray.getJSONObject(i).optString("purpose");
                                        tripDAO.save(tripModel);
                                        tripModelArrayList.add(tripModel);
                                    }
                                    // Reversed as in populateLocalList, so both paths list trips
                                    // in the same order.
                                    Collections.reverse(tripModelArrayList);
                                    tripAdapter = new TripAdapter(activity, tripModelArrayList);
                                    trip_list.setAdapter(tripAdapter);
                                }
                                // This is the same running-trip check as in populateLocalList,
                                // except that the purpose and mode inputs are left as they are.
                                if (tripDAO.checkIftableEmpty() != 0) {
                                    tripModel = tripDAO.getRunningTrip();
                                    if (tripModel.userId != null) {
                                        isStart = true;
                                        btn_trip.setText("End Trip");
                                        startLat = tripModel.start_lat;
                                        startLng = tripModel.start_lng;
                                        runningTripLocalID = String.valueOf(tripModel.id);
                                        tripId = String.valueOf(tripModel.tripID);
                                        is_closed = tripModel.is_closed;
                                        localID = tripModel.local_id;
                                    } else {
                                        isStart = false;
                                        btn_trip.setText("Start Trip");
                                    }
                                }
                            }
                            isLoading = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            isLoading = false;
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On a network or HTTP failure, the list stays empty if an arrow had
                        // already cleared it.
                        isLoading = false;
                        progressDialog.dismiss();
                    }
                });
    }

    @OnClick({R.id.relativeRightArrow})
    void getNextDate() {
        if (Util.isOnline(activity)) {
            // The list is cleared at once so the old month is not shown while the new one loads.
            trip_list.setAdapter(null);
            // The month advances first, and then the arrow's visibility is recomputed from
            // Util.isBeforeMonth against calendar.
            startCalendar.add(Calendar.MONTH, 1);
            if (Util.isBeforeMonth(startCalendar, calendar)) {
                relativeNext.setVisibility(View.VISIBLE);
            } else {
                relativeNext.setVisibility(View.INVISIBLE);
            }
            String tdate = (sdf1.format(startCalendar.getTime()));
            tvDate.setText(tdate);
            tvYear.setText("" + sdf2.format(startCalendar.getTime()));
            // This always fetches from the server, unlike the local-first path of
            // populateLocalList.
            getTripHistory();
            Log.v("PREVIOUS DATE : ", tdate);
        } else {
            Toast.makeText(getActivity(), Constant.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.relativeLeftArrow})
    void getPreviousDate() {
        if (Util.isOnline(activity)) {
            Calendar systemCalendar = (Calendar) startCalendar.clone();
            Calendar compareWithCalendar = (Calendar) calendar.clone();
            int previousYear = systemCalendar.get(Calendar.YEAR);
            int currentYear = compareWithCalendar.get(Calendar.YEAR);
            Log.v("STCal PREVIOUS YEAR : ", "" + previousYear);
            // The month moves back only while the shown year is the current year or the one
            // before. With current year Y, January of Y-1 still passes and moves to December of
            // Y-2, where the check then fails and further presses do nothing.
            if (currentYear == previousYear + 1 || currentYear == previousYear) {
                trip_list.setAdapter(null);
                startCalendar.add(Calendar.MONTH, -1);
                if (Util.isBeforeMonth(startCalendar, calendar)) {
                    relativeNext.setVisibility(View.VISIBLE);
                } else {
                    relativeNext.setVisibility(View.INVISIBLE);
                }
                String tdate = (sdf1.format(startCalendar.getTime()));
                tvDate.setText(tdate);
                tvYear.setText("" + sdf2.format(startCalendar.getTime()));
                getTripHistory();
            }
        } else {
            Toast.makeText(getActivity(), Constant.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    public void setDisplayData() {
        String tdate = (sdf1.format(startCalendar.getTime()));
        tvDate.setText(tdate);
        tvYear.setText("" + sdf2.format(startCalendar.getTime()));
        // The labels come from startCalendar, and then reload(true) lists that month, local rows
        // first.
        reload(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // On grant, LocationService is started so a fix can be stored before the user
                // presses the trip button again.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getActivity().startService(new Intent(getActivity(), LocationService.class));
                    Toast.makeText(getActivity(), "Now you can start your Trip.", Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setMessage("Kindly grant all permission, we respect your privacy and data!");
                    alertDialogBuilder.setPositiveButton("YES",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // Above API 22, YES opens this app's details settings, but
                                    // only while the app is not exempt from battery optimization.
                                    // Otherwise the button does nothing.
                                    if (Build.VERSION.SDK_INT > 22) {
                                        String packageName = getActivity().getPackageName();
                                        PowerManager pm = (PowerManager) getActivity()
                                                .getSystemService(Context.POWER_SERVICE);
                                        if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                                            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                    Uri.fromParts("package", getActivity().getPackageName(), null)));
                                        }
                                    }
                                }
                            });

                    alertDialogBuilder.setNegativeButton("DISMISS",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
                return;
            }
        }
    }

}
