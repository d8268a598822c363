package com.dratatia.superteam.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.dratatia.superteam.R;
import com.dratatia.superteam.login_register.LoginActivity;

/**
 * Foreground service that runs while a trip is being recorded (started by the trip screen's Start,
 * stopped by its End), so the app keeps receiving locations. It shows an ongoing notification that
 * opens the trips section (pageno 9) of the dashboard of the user's role.
 */
public class ForegroundService extends Service {

	/** Notification id of the running trip. */
	static final int NOTIFICATION_ID = 45;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Intent open = new Intent(this, LoginActivity.dashboardFor(this));
		open.putExtra("pageno", 9);
		open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, open,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new NotificationCompat.Builder(this, getString(R.string.channel_id))
				.setContentTitle(Constant.AppNameSuper)
				.setContentText(getString(R.string.trip_running))
				.setSmallIcon(R.mipmap.ico_trip_started)
				.setContentIntent(pendingIntent)
				.setOngoing(true)
				.build();
		startForeground(NOTIFICATION_ID, notification);
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopForeground(true);
	}
}
