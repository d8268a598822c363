/*
 * Watches incoming location fixes and decides when the device is close enough to a target point to
 * check in. onStartCommand stores the target coordinates, registers one receiver for three
 * location actions and starts the GPS and network tracker services. Each fix received is turned
 * into a distance by CalculationByDistance and compared with the "radius" preference in meters. On
 * a fix inside the radius it posts a notification, broadcasts BROADCAST_CHECKIN_OUT once, saves
 * the fix, stops both trackers and unregisters the receiver; outside the radius it keeps the
 * trackers running.
 */
package com.dratatia.superteam.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dratatia.superteam.DB.LogDAO;
import com.dratatia.superteam.R;

import java.text.DecimalFormat;

public class CheckInLocationService extends Service {
    /**
     * Action of the broadcast sent when a fix falls inside the check-in radius; it carries the fix
     * as "lat" and "lng" extras.
     */
    public final static String BROADCAST_CHECKIN_OUT = "com.dratatia.superteam.util.CheckInLocationService";
    LogDAO logDAO;
    /**
     * Target coordinates, kept as strings and parsed on every distance check; "0.0" remains only
     * when the start intent has no extras.
     */
    String lat = "0.0";
    String lng = "0.0";
    /**
     * Set once the check-in broadcast has gone out, so later in-radius fixes in the same service
     * instance do not send it again.
     */
    boolean isCallAPI = false;
    final String TAG = "CheckInLocationService.java";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("", "********************** CheckInLocationService onStartCommand()");
        Util.appendLogCsv(TAG, "onStartCommand", "Method called", Util.getCurrentTime());
        logDAO = new LogDAO(this);
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                lat = extras.getString("lat");
                lng = extras.getString("lng");
            }
            Util.appendLogCsv(TAG, "onStartCommand", "Got office/customer Location Latitude: " + lat + " Longitude: " + lng, Util.getCurrentTime());

            // The same receiver object is registered for three actions, so fixes from either
            // tracker reach the same distance check.
            registerReceiver(broadcastReceiver, new IntentFilter("com.dratatia.superteam.util.LocationService.broadcast"));

            registerReceiver(broadcastReceiver, new IntentFilter("com.dratatia.superteam.util.GPSTrackerForAttendanceAnother"));
            registerReceiver(broadcastReceiver, new IntentFilter("com.dratatia.superteam.util.NetworkTrackerForAttendanceAnother"));
            // Each tracker is started only if not already running, so a repeated start command
            // does not launch duplicates.
            Util.ONOFFWiFi(this, true);
            if (!Util.isMyServiceRunning(GPSTrackerForAttendanceAnother.class, this)) {
                startService(new Intent(this, GPSTrackerForAttendanceAnother.class));
            }
            if (!Util.isMyServiceRunning(NetworkTrackerForAttendanceAnother.class, this)) {
                startService(new Intent(this, NetworkTrackerForAttendanceAnother.class));
            }

        } catch (Exception e) {
            Util.appendLogCsv(TAG, "onStartCommand", "Exception: " + e.getMessage(), Util.getCurrentTime());
            e.printStackTrace();
        }

        // START_REDELIVER_INTENT makes the system restart the service with the same intent if it
        // is killed, so the target coordinates are read again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("", "********************** onBind()");
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver may already have been unregistered inside onReceive after a check-in; the
        // catch absorbs the exception a second unregister raises.
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Expects "latitude", "longitude" and "type" extras on each fix; type is only passed through
     * to the logs.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String latitude = intent.getExtras().getString("latitude");
            String longitude = intent.getExtras().getString("longitude");
            String type = intent.getExtras().getString("type");
            Util.appendLogCsv(TAG, "broadcastReceiver", "Receiver called: Latitude" + latitude + " Longitude: " + longitude, Util.getCurrentTime());

            try {

                // Kilometers times 1000 gives meters, the unit of the "radius" preference. A
                // target at 0.0, 0.0 and a fix at 0.0, 0.01 give about 1.112 km, so 1112 m, which
                // fails a radius of "100" and keeps tracking.
                double radius = CalculationByDistance(lat, latitude, lng, longitude, type) * 1000;
                String alert = Util.ReadSharePrefrence(CheckInLocationService.this, "radius");
                // A missing or non-numeric "radius" preference makes parseInt throw; the catch
                // below swallows it and the fix is ignored.
                if (radius <= Integer.parseInt(alert)) {
                    Util.appendLogCsv(TAG, "broadcastReceiver", type + " -- Distance " + radius + " meters passed. You are ready to check-in", Util.getCurrentTime());
                    // generateNotificationFragment also calls stopSelf, so reaching this branch
                    // ends the service after this receiver call.
                    generateNotificationFragment(CheckInLocationService.this, "You are ready to check-in.", null);

                    if (Util.ReadSharePrefrence(CheckInLocationService.this, "Refreshing").equalsIgnoreCase("true")) {
                        logDAO.insertLog(TAG, "broadcastReceiver", "Distance " + radius + " meters passed. You are ready to check-in", Util.getCurrentTimeForRefreshLog(), type, latitude, longitude, radius + "");
                    }
                    if (!isCallAPI) {

                        Intent in = new Intent(BROADCAST_CHECKIN_OUT);
                        in.putExtra("lat", latitude);
                        in.putExtra("lng", longitude);
                        sendBroadcast(in);
                        isCallAPI = true;
                    }
                    //write last latitude and longitude in Shared preferences
                    Util.WriteSharePrefrence(getApplicationContext(), "track_lat", latitude + "");
                    Util.WriteSharePrefrence(getApplicationContext(), "track_lng", longitude + "");


                    // Both trackers are stopped before unregistering, since no further fixes are
                    // needed once check-in is possible.
                    stopService(new Intent(CheckInLocationService.this, GPSTrackerForAttendanceAnother.class));
                    stopService(new Intent(CheckInLocationService.this, NetworkTrackerForAttendanceAnother.class));


                    if (Util.ReadSharePrefrence(CheckInLocationService.this, "Refreshing").equalsIgnoreCase("true")) {
                        logDAO.insertLog(TAG, "broadcastReceiver", "STOP Everything - before return", Util.getCurrentTimeForRefreshLog(), type, latitude, longitude, radius + "");
                    }
                    Util.appendLogCsv(TAG, "broadcastReceiver", "STOP Everything - before return", Util.getCurrentTime());
                    unregisterReceiver(broadcastReceiver);
                    return;
                } else {
                    Util.appendLogCsv(TAG, "broadcastReceiver", "Distance " + radius + " meters is not in the office/customer radius. Start GPS and Network services.", Util.getCurrentTime());
                    // Outside the radius the trackers are restarted if something stopped them, so
                    // fixes keep arriving.
                    Util.ONOFFWiFi(CheckInLocationService.this, true);
                    if (!Util.isMyServiceRunning(GPSTrackerForAttendanceAnother.class, CheckInLocationService.this)) {
                        startService(new Intent(CheckInLocationService.this, GPSTrackerForAttendanceAnother.class));
                    }
                    if (!Util.isMyServiceRunning(NetworkTrackerForAttendanceAnother.class, CheckInLocationService.this)) {
                        startService(new Intent(CheckInLocationService.this, NetworkTrackerForAttendanceAnother.class));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Posts a high-priority notification with the given text, then stops this service. A null
     * class gives an empty content intent. FLAG_CANCEL_CURRENT replaces any earlier pending intent
     * with request code 0, and the fixed id 96 replaces any notification already shown under that
     * id.
     */
    public void generateNotificationFragment(Context context, String text, Class<?> classFragment) {
        long when = System.currentTimeMillis();
        // Vibration pattern: no delay, vibrate 200 ms, then a 0 ms pause.
        long[] vArray = {0, 200, 0};
        Intent intent;
        if (classFragment == null) {
            intent = new Intent();
        } else {
            intent = new Intent(context, classFragment);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(context, context.getString(R.string.channel_id));
        // setWhen is called twice; the later setWhen(when) is the value kept.
        notiBuilder.setSmallIcon(R.drawable.icon_bell)
                .setTicker(text)
                .setWhen(96)
                .setAutoCancel(true)
                .setWhen(when)
                .setContentTitle("Superteam")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(pendingIntent)
                .setVibrate(vArray)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
                .setGroup("Superteam")
                .setGroupSummary(true)
                .setContentText(text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notiBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }
        Notification notification = notiBuilder.build();
        NotificationManager notifyMgr = (NotificationManager)
                context.getSystemService(NOTIFICATION_SERVICE);
        notifyMgr.notify(96, notification);
        stopSelf();
    }


    /**
     * Returns the great-circle distance in kilometers between the target (lati1, longi1) and a fix
     * (latit2, longi2) by the haversine formula on a 6371 km sphere. A non-numeric argument makes
     * parseDouble throw into the caller's catch.
     */
    public double CalculationByDistance(String lati1, String latit2, String longi1, String longi2, String type) {
        double lat1 = Double.parseDouble(lati1);
        double lat2 = Double.parseDouble(latit2);
        double lon1 = Double.parseDouble(longi1);
        double lon2 = Double.parseDouble(longi2);
        double R = 6371; // Radius of the earth in km
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        // Haversine formula
        double a =
                Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                        Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                                Math.sin(dLon / 2) * Math.sin(dLon / 2)
                ;
        // c is the central angle in radians; 0.01 degrees of longitude at the equator gives about
        // 1.745e-4 rad, times R about 1.112 km.
        double c = 2 * Math.asin(Math.sqrt(a));
        double d = R * c; // Distance in km
        double valueResult = d;
        // kmInDec and meterInDec are rounded by DecimalFormat and used only in the log line below.
        DecimalFormat newFormat = new DecimalFormat("####");
        int kmInDec = Integer.valueOf(newFormat.format(valueResult / 1));
        int meterInDec = Integer.valueOf(newFormat.format(valueResult % 1000));
        Log.i("Radius Value", "" + valueResult + "   KM  " + kmInDec + " Meter   " + meterInDec);
        // Only when "Refreshing" is "true" is the fix and its distance in meters written through
        // logDAO.
        if (Util.ReadSharePrefrence(CheckInLocationService.this, "Refreshing").equalsIgnoreCase("true")) {
            logDAO.insertLog("CheckInLocationService.java", "CalculationByDistance", "Current Location: latitude = " + lat2 + " longitude = " + lon2 + " Distance = " + R * c * 1000, Util.getCurrentTimeForRefreshLog(), type, latit2, longi2, "" + R * c * 1000);
        }
        return R * c;
    }


}
