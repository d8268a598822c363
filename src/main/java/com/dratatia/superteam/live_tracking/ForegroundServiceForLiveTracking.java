/*
 * Runs as a foreground service that reports the device position to the server every 10 seconds.
 * onCreate builds a location client, onStartCommand connects it, shows the ongoing notification
 * and starts a repeating Handler task. The location callbacks only update the shared lat and lon
 * strings, and each tick of the task posts whatever values they hold at that moment. onDestroy
 * stops the task and the location updates.
 */
package com.dratatia.superteam.live_tracking;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.dratatia.superteam.R;
import com.dratatia.superteam.rest.RestClientTMP;
import com.dratatia.superteam.user.UserDashboardNewActivity;
import com.dratatia.superteam.util.Util;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ForegroundServiceForLiveTracking extends Service implements GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener {
  private GoogleApiClient mGoogleApiClient;
  private LocationRequest mLocationRequest;
  Location mLastLocation;
  String lat, lon;

  /**
   * Created while the service object is being built on the main thread, so the task posted here
   * also runs on the main thread.
   */
  Handler handler = new Handler();
  String isLiveTraking = "";

  /**
   * Read from the start intent and sent with every update.
   */
  String liveTrackStatusID = "";

  // Sends the current position every 10 seconds while the service runs
  private Runnable runnableCode = new Runnable() {
    @Override public void run() {
      Log.d("Handlers", "Called on main thread");
      addLiveTracking();

      // Reschedules itself after each upload; the loop runs until onDestroy removes the callback.
      // addLiveTracking catches all exceptions itself, so a failed upload never stops the loop.
      handler.postDelayed(runnableCode, 10000);
    }
  };
  boolean isGPSEnabled = false;
  boolean isNetworkEnabled = false;
  LocationManager locationManager;

  public ForegroundServiceForLiveTracking() {
  }

  @Override public void onCreate() {
    super.onCreate();
    // The location client is built only when fine location permission is granted, since 0 is
    // PackageManager.PERMISSION_GRANTED.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
      buildGoogleApiClient();
    }
  }

  synchronized void buildGoogleApiClient() {
    mGoogleApiClient =
        new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this)
            .addApi(LocationServices.API).build();
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    mGoogleApiClient.connect();
    // The start intent must carry a "liveTrackStatusID" extra.
    liveTrackStatusID = intent.getExtras().getString("liveTrackStatusID");
    Intent notificationIntent = new Intent(this, UserDashboardNewActivity.class);
    // Tapping the notification opens the dashboard with pageno 9, clearing the existing task.
    notificationIntent.putExtra("pageno", 9);
    notificationIntent.setAction(UserDashboardNewActivity.MAIN_ACTION);
    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

    RemoteViews notificationView = new RemoteViews(getPackageName(), R.layout.notification_live_tracking);

    Intent prevIntent = new Intent(this, NotificationPrevButtonHandler.class);
    prevIntent.putExtra("action", "prev");

    Bitmap bitmap_image = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
    // The launcher icon is scaled to 128 by 128 pixels to serve as the large notification icon.
    Bitmap scaledLargeImage = Bitmap.createScaledBitmap(bitmap_image, 128, 128, false);

    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.channel_id));
    Notification notification = builder.setContentTitle("nkDroid Music Player")
        .setTicker("nkDroid Music Player")
        .setContentText("nkDroid Music")
        .setSmallIcon(R.mipmap.ico_trip_started)
        .setLargeIcon(scaledLargeImage)
        .setContent(notificationView)
        .setContentIntent(pendingIntent)
        .setOngoing(true)
        .build();

    // Notification id 44 identifies the ongoing notification; the same id is needed to update it,
    // and stopForeground(true) removes it.
    startForeground(44, notification);
    handler.post(runnableCode);
    // START_REDELIVER_INTENT asks the system to restart the service after it has been killed,
    // with its start intent again.
    return START_REDELIVER_INTENT;
  }

  @Nullable @Override public IBinder onBind(Intent intent) {
    return null;
  }

  private void addLiveTracking() {
    try {
      JSONObject mJsonObject = new JSONObject();
      // lat and lon stay null until the first fix arrives, and JSONObject.put with a null value
      // removes the key, so early posts can leave out both coordinates.
      mJsonObject.put("latitude", lat);
      mJsonObject.put("longitude", lon);
      mJsonObject.put("liveTrackStatusID", liveTrackStatusID);
      // Sends true when either the GPS or the network provider is enabled.
      mJsonObject.put("isGPSEnable", checkNetWorkProviders(this));

      String company_id = Util.ReadSharePrefrence(this, "company_id");
      String userID = Util.ReadSharePrefrence(this, "user_id");
      String authToken = Util.ReadSharePrefrence(this, "token");

      RestClientTMP.getTeamWork()
          .addUserLiveTracking(mJsonObject.toString(), userID, company_id, authToken, liveTrackStatusID, 1,
              new Callback<Response>() {

                // Upload results are ignored either way; the next tick simply sends a new
                // position.
                @Override public void failure(RetrofitError retrofitError) {
                }

                @Override public void success(Response response, Response response2) {
                }
              });
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    stopForeground(true);
    // Removing the pending task stops the 10-second loop; without it the Handler would keep
    // posting after the service is destroyed.
    handler.removeCallbacks(runnableCode);
    if (mGoogleApiClient != null) {
      // Location updates are removed only while connected, then the client is disconnected.
      if (mGoogleApiClient.isConnected()) {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
      }
      mGoogleApiClient.disconnect();
    }
  }

  @Override public void onConnected(@Nullable Bundle bundle) {
    mLocationRequest = LocationRequest.create();
    mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    // Requests high-accuracy updates with a 1000 ms interval and a 5000 ms fastest interval.
    mLocationRequest.setInterval(1000);
    mLocationRequest.setFastestInterval(5000);
    if (Util.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, this)) {
      LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    // Seeds lat and lon from the last known position, so posts have coordinates before the first
    // fresh fix arrives.
    mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
    if (mLastLocation != null) {
      lat = String.valueOf(mLastLocation.getLatitude());
      lon = String.valueOf(mLastLocation.getLongitude());
    }
  }

  @Override public void onConnectionSuspended(int i) {
  }

  @Override public void onConnectionFailed(ConnectionResult connectionResult) {
    // Replaces the client with a new, unconnected one; it is connected on the next onStartCommand.
    buildGoogleApiClient();
  }

  @Override public void onLocationChanged(Location location) {
    // Only accept fixes accurate to 50 metres or better
    if (location.hasAccuracy() && location.getAccuracy() <= 50) {
      lat = String.valueOf(location.getLatitude());
      lon = String.valueOf(location.getLongitude());
    }
  }

  public boolean checkNetWorkProviders(Context context) {
    // Also stores both provider states in the isGPSEnabled and isNetworkEnabled fields as a side
    // effect.
    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    if (isGPSEnabled || isNetworkEnabled) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Shows a short toast whenever it receives a broadcast.
   */
  public static class NotificationPrevButtonHandler extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
      Toast.makeText(context, "Previous Clicked", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Shows a short toast whenever it receives a broadcast.
   */
  public static class NotificationCloseButtonHandler extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
      Toast.makeText(context, "Close Clicked", Toast.LENGTH_SHORT).show();
    }
  }
}
