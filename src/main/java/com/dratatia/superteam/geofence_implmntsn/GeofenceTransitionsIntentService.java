/*
 * Handles geofence events from location services on the IntentService worker thread. Each event is
 * checked against office coordinates stored in shared preferences; for a qualifying entry or exit
 * it shows a notification and posts the event to the server. An entry or dwell counts only when
 * the triggering fix lies within 200 metres of the stored point, and an exit only when it lies 200
 * metres or more away. Both also need an accuracy of 200 metres or better.
 * directCallAPIWithoutAsync sends the request synchronously, which works because onHandleIntent
 * already runs off the main thread.
 */
package com.dratatia.superteam.geofence_implmntsn;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.dratatia.superteam.user.UserDashboardNewActivity;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Listener for geofence transition changes.
 * <p/>
 * Receives geofence transition events from Location Services in the form of an Intent containing
 * the transition type and geofence id(s) that triggered the transition. Creates a notification
 * as the output.
 */
public class GeofenceTransitionsIntentService extends IntentService {

    private static final String TAG = "GeofenceTransitions";

    /**
     * This constructor is required, and calls the super IntentService(String)
     * constructor with the name for a worker thread.
     */
    public GeofenceTransitionsIntentService() {
        super("GeofenceTransitionsIntentService");
    }

    /**
     * Handles incoming intents.
     *
     * @param intent sent by Location Services.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(TAG, "onHandleIntent");

        // Taken once per event, so the time sent is when this event is handled.
        Calendar cal = Calendar.getInstance();

        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        // Error events stop here, before any stored coordinates are read.
        if (geofencingEvent.hasError()) {
            Log.e(TAG, "Goefencing Error " + geofencingEvent.getErrorCode());
            return;
        }

        // The stored office point; both values must hold numeric text, because Double.parseDouble
        // below accepts nothing else.
        String lat = Util.ReadSharePrefrence(this, "location_details_lat");
        String lng = Util.ReadSharePrefrence(this, "location_details_lng");

        // Get the transition type.
        int geofenceTransition = geofencingEvent.getGeofenceTransition();

        Log.i(TAG, "geofenceTransition = " + geofenceTransition + " Enter : " + Geofence.GEOFENCE_TRANSITION_ENTER + "" + "Exit : " + Geofence.GEOFENCE_TRANSITION_EXIT);

        // Test that the reported transition was of interest.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER || geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL) {

            // Dwell reaches this branch too, so it is checked and logged exactly like an entry,
            // with action "1".
            Location location = geofencingEvent.getTriggeringLocation();
            double currentLatitude = location.getLatitude();
            double currentLongitude = location.getLongitude();
            // The cast drops the fraction, so an accuracy of 200.9 metres becomes 200 and still
            // passes the check below.
            long accuracy = (long) location.getAccuracy();


            Location mCurrentLocation = new Location("");
            mCurrentLocation.setLatitude(Double.parseDouble(lat));
            mCurrentLocation.setLongitude(Double.parseDouble(lng));

            // distanceTo gives metres, matching the 200-metre radius sent to the server.
            float distance = location.distanceTo(mCurrentLocation);

            Log.i("GeofenceTransitions", "Showing Notification...");

            // A fix farther than 200 metres from the stored point is dropped, even though location
            // services reported an entry.
            if (distance <= Float.parseFloat("200") && accuracy <= 200) {
                // Send notification and log the transition details.

                showNotification("Entered in office", "Entered the Location");
                // Action "1" marks an entry; the time is the handling time formatted by Util.sdf
                // and passed through Util.locatToUTC.
                directCallAPIWithoutAsync(currentLatitude + "", currentLongitude + "", Util.locatToUTC(Util.sdf.format(cal.getTime())), "1", GeofenceTransitionsIntentService.this);
            }

        } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {

            Location location = geofencingEvent.getTriggeringLocation();
            long accuracy = (long) location.getAccuracy();

            Location mCurrentLocation = new Location("");
            mCurrentLocation.setLatitude(Double.parseDouble(lat));
            mCurrentLocation.setLongitude(Double.parseDouble(lng));

            double currentLatitude = location.getLatitude();
            double currentLongitude = location.getLongitude();

            float distance = location.distanceTo(mCurrentLocation);

            Log.i("GeofenceTransitions", "Showing Notification...");
            // At exactly 200 metres both the entry and the exit check pass; an exit is sent with
            // action "2".
            if (distance >= Float.parseFloat("200") && accuracy <= 200) {
                showNotification("Exited from office", "Exited the Location");
                directCallAPIWithoutAsync(currentLatitude + "", currentLongitude + "", Util.locatToUTC(Util.sdf.format(cal.getTime())), "2", GeofenceTransitionsIntentService.this);
            }

        } else {
            // Log the error.
            showNotification("Error", "Error");

            Log.e(TAG, "Error ");
        }
    }


    /**
     * Sends the event as one JSON object in the form field "JSON"; any failure, including one in
     * the address lookup, is caught and logged, and nothing is retried.
     */
    private void directCallAPIWithoutAsync(String latitute, String longitute, String time, String action, Context context) {
        try {
            Util.appendLog("Geofence Request initialized");
            JSONObject jgeofenceReq = new JSONObject();
            // The radius is sent as the fixed text "200", matching the distance checks in
            // onHandleIntent.
            jgeofenceReq.put("radius", "200");
            jgeofenceReq.put("latitude", latitute);
            jgeofenceReq.put("longitude", longitute);
            String address = "";
            try {
                // An empty latitude skips the lookup and leaves the address empty.
                if (!latitute.equals("")) {
                    double latInUTC = Double.parseDouble("" + latitute);
                    double longInUTC = Double.parseDouble("" + longitute);
                    address = Util.getAddressForTravel(GeofenceTransitionsIntentService.this, latInUTC, longInUTC);
                }
            } catch (Exception e) {
                e.printStackTrace();
                address = "";
            }
            jgeofenceReq.put("address", address);
            jgeofenceReq.put("time", time);
            jgeofenceReq.put("action", action);

            List<NameValuePair> params = new ArrayList<>(2);
            params.add(new BasicNameValuePair("JSON", jgeofenceReq.toString()));
            Util.appendLog("Geofence Request JSON: " + jgeofenceReq.toString());
            Util.appendLog("Req passed to server: " + jgeofenceReq.toString());
            Log.e("params1", ">>" + params);
            // Blocks until the server answers; the response is only logged.
            String response = Util.makeServiceCall(Constant.URL_TEAMWORKS + "addEntryExitUserGeo", 2, params, context);
            Util.appendLog("Geofece response: " + response);

            Log.e("response", ">>" + response);
        } catch (Exception e) {
            Util.appendLog("Exception directCallAPIWithoutAsync() : " + e.getMessage());
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void showNotification(String contentTitle, String contentText) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntentEmployee = new Intent(this, UserDashboardNewActivity.class);
        // set intent so it does not start a new activity
        notificationIntentEmployee.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntentEmployee, PendingIntent.FLAG_UPDATE_CURRENT);

        // Roles "1" and "2" get no notification and any other value gets the same one; the server
        // call in onHandleIntent is made regardless of role.
        String user_role_id = Util.ReadSharePrefrence(GeofenceTransitionsIntentService.this, "role_id");
        if (user_role_id.equals("2") || user_role_id.equals("1")) {
            // no notification for these roles
        } else if (user_role_id.equals("3")) {
            Util.generateNotificationFragment(this, contentTitle, GoogleMapGeofenceCircleActivity.class, 0);
        } else {
            Util.generateNotificationFragment(this, contentTitle, GoogleMapGeofenceCircleActivity.class, 0);
        }
    }
}
