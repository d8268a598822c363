package com.dratatia.superteam.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratatia.superteam.admin.AdminDashboardNewActivity;
import com.dratatia.superteam.manager.ManagerDashboardNewActivity;
import com.dratatia.superteam.user.UserDashboardNewActivity;

/**
 * The task deadline alarm that Task_GCM arms (action com.dratatia.teamworks.WORK_ITEM, extras
 * "message" and "taskID"): shows the message with a notification that opens the tasks section
 * (pageno 0) of the user's dashboard.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String message = intent.getStringExtra("message");
		String roleId = Util.ReadSharePrefrence(context, "role_id");
		Class<?> dashboard = UserDashboardNewActivity.class;
		if (roleId.equals("1") || roleId.equals("2")) {
			dashboard = AdminDashboardNewActivity.class;
		} else if (roleId.equals("3")) {
			dashboard = ManagerDashboardNewActivity.class;
		}
		Util.generateNotificationFragment(context, message, dashboard, 0);
	}
}
