/*
 * Reads one location fix when started, reports it, then hands over to LocationService. If
 * GPSTracker can give a location, the coordinates are shown in a toast and a notification, this
 * service stops and LocationService is started. Otherwise GPSTracker's settings alert is shown and
 * the service stays started.
 */
package com.dratatia.superteam.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.dratatia.superteam.R;

public class CheckInLocationServiceForTracking extends Service {
    GPSTracker gps;
    String lat = "0.0";
    String lng = "0.0";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("", "********************** CheckInLocationService onStartCommand()");
        // A new GPSTracker is created on every start command.
        gps = new GPSTracker(this);
        if (gps.canGetLocation()) {
            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            Toast.makeText(getApplicationContext(), "Your Location is - \nLat: "
                            + latitude + "\nLong: " + longitude,
                    Toast.LENGTH_LONG).show();
            generateNotificationFragment(getApplicationContext(), "Your Location is - \nLat: " + latitude + "\nLong: " + longitude, null);
            // generateNotificationFragment has already called stopSelf; the next line starts
            // LocationService from the application context.
            stopSelf();
            startService(new Intent(getApplicationContext(), LocationService.class));
        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }
        // START_STICKY asks the system to recreate the service after it is killed, which can call
        // onStartCommand with a null intent; this method never reads the intent.
        return START_STICKY;
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.d("", "********************** onBind()");
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Builds the same notification as CheckInLocationService but with the app icon as small icon.
     * Both use id 96, so a notification from one replaces one from the other. Posting it also
     * stops this service.
     */
    public void generateNotificationFragment(Context context, String text, Class<?> classFragment) {
        long when = System.currentTimeMillis();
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
        notiBuilder.setSmallIcon(R.drawable.icon)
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

        // Create instance of NotificationManager
        Notification notification = notiBuilder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(96, notification);
        stopSelf();
    }

}
