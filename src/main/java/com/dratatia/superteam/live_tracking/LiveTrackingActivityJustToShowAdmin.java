/*
 * Shows an admin the current position of one user on a map and lets the admin end that live
 * tracking session. onCreate reads the user and session from the intent extras, shows a
 * cancellable connecting dialog and starts runnableCode. runnableCode calls getLiveTracking at
 * once and then every 15 seconds through the shared Handler, until a stop path removes it. Each
 * poll result is judged against state kept across polls (flag, liveTrackID, createdTime and two
 * failure counters) to decide whether to move the car marker, warn about GPS or offer to stop. The
 * stop paths remove the runnable, run stopTrackingAsync to report the session as ended, and finish
 * the activity.
 */
package com.dratatia.superteam.live_tracking;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.rest.RestClientTMP;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LiveTrackingActivityJustToShowAdmin extends AppCompatActivity implements OnMapReadyCallback {
    GoogleMap googleMap;
    RelativeLayout rlStopLiveTrack;
    RelativeLayout rlBack;
    /**
     * Stays false until a data response has gone through the else branch of the success handler,
     * and only after that can a response move the marker, so the first reply never draws one.
     */
    boolean flag;
    String lat, lon;
    String userId, uname;
    /**
     * Session ID from the "id" extra; it is sent as "ID" in the stop request and is kept apart
     * from liveTrackID.
     */
    String liveTrackIDForStatus = "";
    /**
     * Starts as the "time" extra and is passed to every poll; it is replaced with the createdTime
     * of each point that is drawn, so the next poll sends the time of the last drawn point.
     */
    String createdTime = "";
    /**
     * Counts replies whose "data" could not be read as an object; once it reaches 4, each later
     * reply shows the unable-to-connect dialog instead of being read.
     */
    int iterater = 0;
    Handler handler = new Handler();
    /**
     * ID of the last point handled; a reply carrying the same ID is treated as the user's location
     * not having changed.
     */
    String liveTrackID = "";
    TextView tv_location;
    BitmapDescriptor icon;
    /**
     * Shared by both stale-location checks in getLiveTracking, so increments from one branch count
     * toward the other branch's threshold.
     */
    int trackingUpdateIterater = 0;
    ProgressDialog ringProgressDialog;
    Calendar startCalendar;

    // Polls the live location every 15 seconds
    private Runnable runnableCode = new Runnable() {
        // Reposts itself after every run whether or not the device was online, so polling ends
        // only when removeCallbacks is called; the Handler was created with the activity on the
        // main thread, so the run and its UI calls happen there.
        public void run() {
            Log.d("Handlers", "Called on main thread");
            if (Util.isOnline(LiveTrackingActivityJustToShowAdmin.this)) {
                getLiveTracking();
            } else {
                Toast.makeText(LiveTrackingActivityJustToShowAdmin.this, Constant.network_error, Toast.LENGTH_SHORT).show();
            }
            handler.postDelayed(runnableCode, 15000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_livetrack);
        // A missing key makes the field null, because Bundle.getString returns null, and this
        // replaces the empty-string defaults of liveTrackIDForStatus and createdTime.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getString("uid");
            uname = bundle.getString("uname");
            liveTrackIDForStatus = bundle.getString("id");
            createdTime = bundle.getString("time");
        }
        icon = BitmapDescriptorFactory.fromResource(R.drawable.ico_car);
        // Stays up until a reply settles the connection: it is dismissed when a point is drawn,
        // when four unreadable replies have come back, or on a parse error or request failure.
        ringProgressDialog = new ProgressDialog(LiveTrackingActivityJustToShowAdmin.this);
        ringProgressDialog.setTitle("Connecting...");
        ringProgressDialog.setMessage("Connecting with " + uname);
        // Cancelling stops polling and ends the session in the same way as the confirmed stop
        // buttons.
        ringProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.removeCallbacks(runnableCode);
                new stopTrackingAsync().execute();
                finish();
            }
        });
        ringProgressDialog.show();
        startCalendar = Calendar.getInstance();
        tv_location = (TextView) findViewById(R.id.tv_location);
        rlStopLiveTrack = (RelativeLayout) findViewById(R.id.rlStopLiveTrack);
        rlBack = (RelativeLayout) findViewById(R.id.rlBack);
        // The back control and the stop control below both ask for confirmation and then stop in
        // the same way.
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(LiveTrackingActivityJustToShowAdmin.this);
                builder1.setMessage("Are you sure you want to stop live tracking?");
                builder1.setCancelable(false);
                builder1.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Removing the runnable first keeps a pending poll from firing
                                // while the stop request is sent and the activity finishes.
                                handler.removeCallbacks(runnableCode);
                                new stopTrackingAsync().execute();
                                finish();
                            }
                        });
                builder1.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
        });
        SupportMapFragment mapFragment = (SupportMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady only stores the map; polling starts on the next line without waiting for it.
        mapFragment.getMapAsync(this);
        // post rather than postDelayed, so the first poll is sent at once and the 15-second
        // spacing starts after it.
        handler.post(runnableCode);
        rlStopLiveTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(LiveTrackingActivityJustToShowAdmin.this);
                builder1.setMessage("Are you sure you want to stop live tracking?");
                builder1.setCancelable(false);
                builder1.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                handler.removeCallbacks(runnableCode);
                                new stopTrackingAsync().execute();
                                finish();
                            }
                        });
                builder1.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
        });
    }

    /**
     * Reports the tracked session as ended to the server on a background thread and handles the
     * reply on the main thread.
     */
    class stopTrackingAsync extends AsyncTask<Void, String, String> {

        private stopTrackingAsync() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Stays empty if building the request or the call throws; onPostExecute then cannot
            // parse it and only prints the error.
            String jsonStr = "";
            try {
                List<NameValuePair> params = new ArrayList<>();
                JSONObject jsonobj = new JSONObject();
                // Zero values mark both the tracking and the user as no longer live; the session
                // is identified by liveTrackIDForStatus, not by the last point's ID.
                jsonobj.put("isLiveTracking", "0");
                jsonobj.put("userID", userId);
                jsonobj.put("ID", liveTrackIDForStatus);
                jsonobj.put("isUserLive", 0);
                // The whole JSON object is sent as a single form field named JSON.
                params.add(new BasicNameValuePair("JSON", jsonobj.toString()));
                Log.e("params1", ">>" + params);
                jsonStr = Util.makeServiceCall(Constant.URL_TEAMWORKS + "startStopLiveTracking", 2, params, LiveTrackingActivityJustToShowAdmin.this, LiveTrackingActivityJustToShowAdmin.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("result", ">>" + s);
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(s);
                String status = jsonObj.getString("status");
                // A rejected token logs the admin out; only a "Success" status stops polling and
                // finishes, and any other status shows the server's message.
                if (status.equals("Invalid Token")) {
                    TeamWorkApplication.LogOutClear(LiveTrackingActivityJustToShowAdmin.this);
                } else if (status.equals("Success")) {
                    handler.removeCallbacks(runnableCode);
                    finish();
                } else {
                    Toast.makeText(LiveTrackingActivityJustToShowAdmin.this, "" + jsonObj.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destruction, including after the confirmation paths, which have already
        // sent a stop request of their own.
        new stopTrackingAsync().execute();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity closes only if the admin confirms in this dialog.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(LiveTrackingActivityJustToShowAdmin.this);
        builder1.setMessage("Are you sure you want to stop live tracking?");
        builder1.setCancelable(false);

        builder1.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        handler.removeCallbacks(runnableCode);
                        new stopTrackingAsync().execute();
                        finish();
                    }
                });
        builder1.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();

    }

    /**
     * Requests the user's latest live point for the company saved in shared preferences, passing
     * createdTime and the saved token; Retrofit delivers the reply to the callback below on the
     * main thread.
     */
    private void getLiveTracking() {
        try {
            final String companyId = Util.ReadSharePrefrence(LiveTrackingActivityJustToShowAdmin.this, "company_id");
            final String userID = userId;
            Util.sdf.format(startCalendar.getTime());
            RestClientTMP.getTeamWork().getUserLiveTracking(companyId, userID, createdTime, "", Util.ReadSharePrefrence(LiveTrackingActivityJustToShowAdmin.this, "token"), new Callback<Response>() {
                @Override
                public void success(Response arg0, Response arg1) {
                    try {
                        String response = Util.getString(arg0.getBody().in());
                        final JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.optString("status").equals("Invalid Token")) {
                            TeamWorkApplication.LogOutClear(LiveTrackingActivityJustToShowAdmin.this);
                        } else {
                            JSONObject jsonObject1 = null;
                            try {
                                // Checked before the data is read: after four failed reads every
                                // reply ends in this dialog, and jsonObject1 stays null, so the
                                // reads in the else branch below throw and are caught there.
                                if ((iterater >= 4)) {
                                    ringProgressDialog.dismiss();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(LiveTrackingActivityJustToShowAdmin.this);
                                    builder.setTitle("" + Constant.AppNameSuper);
                                    builder.setMessage("Unable to connect with " + uname);
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @SuppressLint("InlinedApi")
                                        public void onClick(DialogInterface dialog, int which) {
                                            handler.removeCallbacks(runnableCode);
                                            new stopTrackingAsync().execute();
                                            finish();
                                        }
                                    });
                                    builder.create();
                                    builder.show();
                                } else {
                                    jsonObject1 = jsonObject.getJSONObject("data");
                                }
                            } catch (Exception e) {
                                // A reply without a "data" object is counted and otherwise
                                // ignored; for example, the fourth such reply makes iterater 4 and
                                // the next reply shows the dialog.
                                iterater++;
                                e.printStackTrace();
                                return;
                            }

                            // A point is drawn only when an earlier reply has already set flag,
                            // the latitude string is not "0.0" and the server marks it as a new
                            // request; every other reply goes to the else branch.
                            if (jsonObject1 != null && flag && !jsonObject1.getString("latitude").equals("0.0") && jsonObject1.getInt("isRequestNew") == 1) {
                                if (ringProgressDialog != null) {
                                    ringProgressDialog.dismiss();
                                }
                                // A new ID means a new position; the same ID as last time means
                                // the location has not moved since the previous reply.
                                if (!liveTrackID.equals(jsonObject1.getString("ID"))) {
                                    lat = jsonObject1.getString("latitude");
                                    lon = jsonObject1.getString("longitude");
                                    boolean GpsEnable = jsonObject1.getBoolean("isGPSEnable");
                                    if (lat.equals("0.0")) {
                                        return;
                                    }
                                    // Returning here skips setting liveTrackID, so the same point
                                    // is treated as new again on the next poll.
                                    if (!GpsEnable) {
                                        Toast.makeText(LiveTrackingActivityJustToShowAdmin.this, "It seems GPS Off, please ask user to ON GPS.", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // Always true here because the outer condition required it, so
                                    // createdTime moves forward to this point's time.
                                    if (jsonObject1.getInt("isRequestNew") == 1) {
                                        createdTime = jsonObject1.getString("createdTime");
                                    }
                                    Double Latitude = Double.parseDouble(lat);
                                    Double Longitude = Double.parseDouble(lon);
                                    tv_location.setText("Latitude:" + lat + ", Longitude:" + lon);
                                    // Clearing removes the previous marker so only the latest
                                    // position is shown; the camera then zooms to level 16 on it.
                                    googleMap.clear();
                                    MarkerOptions newMarker = new MarkerOptions();
                                    if (Double.parseDouble(lat) != 0) {
                                        newMarker.position(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)));
                                    }
                                    newMarker.title(uname);
                                    newMarker.icon(icon);
                                    googleMap.addMarker(newMarker);
                                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Latitude, Longitude), 16));
                                } else {
                                    // With the counter at 0, the first repeated ID makes it 1 and
                                    // shows the dialog; later repeats only show a toast, as does
                                    // every repeat once the counter is 2 or more.
                                    trackingUpdateIterater++;
                                    if (trackingUpdateIterater < 2) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(LiveTrackingActivityJustToShowAdmin.this);
                                        builder.setTitle("" + Constant.AppNameSuper);
                                        builder.setMessage("Unable to connect with " + uname);
                                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            @SuppressLint("InlinedApi")
                                            public void onClick(DialogInterface dialog, int which) {
                                                handler.removeCallbacks(runnableCode);
                                                new stopTrackingAsync().execute();
                                                finish();
                                            }
                                        });
                                        builder.create();
                                        builder.show();
                                        return;
                                    } else {
                                        Toast.makeText(LiveTrackingActivityJustToShowAdmin.this, "User location not updating", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // Recorded after drawing or after a repeat that showed only a
                                // toast, so the next reply is compared with this point.
                                liveTrackID = jsonObject1.getInt("ID") + "";
                            } else {
                                // Reached for the first reply (flag false), for a "0.0" latitude,
                                // or when isRequestNew is not 1; a null jsonObject1 throws here,
                                // the catch swallows it and flag is left unchanged.
                                try {
                                    boolean GpsEnable = jsonObject1.getBoolean("isGPSEnable");
                                    int isReqNew = jsonObject1.getInt("isRequestNew");
                                    if (!GpsEnable && isReqNew == 1) {
                                        Toast.makeText(LiveTrackingActivityJustToShowAdmin.this, "It seems GPS Off, please ask user to ON GPS.", Toast.LENGTH_SHORT).show();
                                    } else if (isReqNew == 0) {
                                        trackingUpdateIterater++;
                                        if (trackingUpdateIterater > 3) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(LiveTrackingActivityJustToShowAdmin.this);
                                            builder.setTitle("" + Constant.AppNameSuper);
                                            builder.setMessage("Unable to connect with " + uname);
                                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @SuppressLint("InlinedApi")
                                                public void onClick(DialogInterface dialog, int which) {
                                                    handler.removeCallbacks(runnableCode);
                                                    new stopTrackingAsync().execute();
                                                    finish();
                                                }
                                            });
                                            builder.create();
                                            builder.show();
                                        }
                                    }
                                    // Set after any reply this branch reads fully, which lets
                                    // later replies reach the drawing branch.
                                    flag = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    } catch (Exception e) {
                        // A missing field or parse error ends the connecting dialog, but polling
                        // continues.
                        ringProgressDialog.dismiss();
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError arg0) {
                    // A failed request only dismisses the dialog; the runnable still polls again
                    // 15 seconds after its last run.
                    if (ringProgressDialog != null) {
                        ringProgressDialog.dismiss();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Only stores the map; a reply that reaches the drawing code before this runs throws on
        // the null map, and the catch in the success handler takes it.
        this.googleMap = googleMap;
    }
}
