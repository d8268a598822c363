/*
 * A started service that sends the remove-app-history request at once and then every 15 minutes,
 * through a Handler, with the user id, the current time turned to UTC, and the company id.
 * START_STICKY asks the system to recreate it after it is killed. When the user swipes the task
 * away, it logs that and registers the user tracking receiver again. A static helper posts a
 * big-text notification that opens a given activity.
 */
package com.dratatia.superteam.alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dratatia.superteam.R;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.util.Util;

import java.util.Calendar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BackgroundServiceSwipeOutCheck extends Service {

    Context context;
    /**
     * Bound to the thread that creates the service, which is the main thread, so the runnable runs
     * there.
     */
    Handler handler = new Handler();
    private Runnable runnableCode = new Runnable() {
        @Override
        public void run() {
            // Do something here on the main thread
            Log.d("Handlers", "Called on main thread");

            // The Retrofit call with a Callback is asynchronous, so running it on the main thread
            // does not block it.
            addRemoveAppHistory();

            // Repeat every 15 minutes
            handler.postDelayed(runnableCode, 15 * 60 * 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Each start command posts the runnable once more, and each posting reposts itself, so
        // repeated starts give more than one 15-minute loop.
        handler.post(runnableCode);        //run code
        // START_STICKY makes the system restart the service after killing it, and that restart
        // calls onStartCommand again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        String TAG = "BackgroundServiceSwipeOutCheck";
        Util.appendLogCsv(TAG, "onTaskRemoved", "Alarm->Background service swipe out", Util.getCurrentTime());
        // Registering here keeps user tracking scheduled after the app's task is removed.
        Util.registerUserTrackingReceiver(this); //SET Alarm For User Tracking
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    //Show Notification
    public static void generateNotificationFragment(Context context, String message, Class<?> cls) {
        long whenStamp = System.currentTimeMillis();
        // The millisecond clock cast to int is the notification id, so each call posts a new
        // notification instead of replacing the last one.
        int intentRequestCode = (int) System.currentTimeMillis();
        // Vibration pattern: no delay, vibrate for 200 ms, then a pause of zero length.
        long[] pattern = new long[]{0, 200L, 0};
        Intent intent = null;
        if (cls == null) {
            intent = new Intent();
        } else {
            // A null class gives an Intent with no target component; otherwise the tap opens cls.
            intent = new Intent(context, cls);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any matching earlier PendingIntent and
        // makes a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // The channel id comes from a string resource; on Android 8 and later that channel must
        // already exist for the notification to show.
        Notification notification = new NotificationCompat.Builder(context, context.getString(R.string.channel_id))
                .setSmallIcon(R.drawable.icon)
                .setTicker(message)
                .setWhen(intentRequestCode)
                .setAutoCancel(true)
                .setWhen(whenStamp)
                .setContentTitle("Test Demo phone")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(pendingIntent)
                .setVibrate(pattern)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(
                        BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.icon))
                .setContentText(
                        message)
                .build();

        NotificationManager notificationManager =
                (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(intentRequestCode, notification);
    }

    public class Synchronise extends AsyncTask<Void, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... param) {
            addRemoveAppHistory();
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    //Add Remove App History
    private void addRemoveAppHistory() {
        Calendar calendar = Calendar.getInstance();
        // Both callback branches are empty, so the reply and any failure are ignored; the next
        // call comes from the handler schedule either way.
        RestClient.getTeamWork().addRemoveAppHistory(Util.ReadSharePrefrence(this, "user_id"), Util.locatToUTC(Util.sdf.format(calendar.getTime())).toString(), Util.ReadSharePrefrence(this, "company_id"), new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {

            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

}
