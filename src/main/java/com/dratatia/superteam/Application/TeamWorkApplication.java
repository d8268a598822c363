package com.dratatia.superteam.Application;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.Configuration;

import com.dratatia.superteam.Privileges;
import com.dratatia.superteam.R;
import com.dratatia.superteam.login_register.LoginActivity;
import com.dratatia.superteam.util.SQLiteHelper;
import com.dratatia.superteam.util.TransparentProgressDialog;

/**
 * The application: creates the notification channel, sets the session's privileges, gives
 * WorkManager its configuration (it starts on first use) and ends the session (logout).
 */
public class TeamWorkApplication extends android.app.Application implements Configuration.Provider {

	/** The session preferences file (read and written through Util). */
	private static final String PREFERENCES = "TeamWork";

	@Override
	public void onCreate() {
		super.onCreate();
		Privileges.set(getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString("privileges", ""));
		// Every notification of the app is posted on this channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(getString(R.string.channel_id),
					getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
			NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			if (manager != null) {
				manager.createNotificationChannel(channel);
			}
		}
	}

	@Override
	public Configuration getWorkManagerConfiguration() {
		return new Configuration.Builder().build();
	}

	/**
	 * Ends the session: clears the session preferences and every local table, then opens the
	 * login screen as a new task (the screens of the old session are closed).
	 */
	public static void LogOutClear(Context context) {
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
		Privileges.set("");
		SQLiteHelper.getInstance(context).clearTables();
		Intent intent = new Intent(context, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	/**
	 * Logout chosen by the user (settings menu, online only). No server action for it is known,
	 * so this ends the session as LogOutClear does.
	 */
	public static void logout(Activity activity, TransparentProgressDialog progressDialog) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		LogOutClear(activity);
	}
}
