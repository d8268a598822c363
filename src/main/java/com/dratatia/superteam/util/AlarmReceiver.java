package com.dratatia.superteam.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratatia.superteam.login_register.LoginActivity;

/**
 * The task deadline alarm that Task_GCM arms (action com.dratatia.teamworks.WORK_ITEM, extras
 * "message" and "taskID"): shows the message with a notification that opens the tasks section
 * (pageno 0) of the user's dashboard.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Util.generateNotificationFragment(context, intent.getStringExtra("message"), LoginActivity.dashboardFor(context), 0);
	}
}
