package com.dratatia.superteam;

import android.content.Context;
import android.content.Intent;

import com.dratatia.superteam.login_register.LoginActivity;
import com.dratatia.superteam.task.database.ApprovalsDAO;
import com.dratatia.superteam.util.Util;

import org.json.JSONObject;

/**
 * Stores the leave and attendance approval items (manual attendance, time updates, client/vendor
 * and travel check-ins) in the approvals table. With flag set, a pending item also posts its
 * message as a notification that opens the role's dashboard at the approvals (pageno 3) and sends
 * the global "activity" broadcast so the open lists reload.
 */
public class Leave_Attendance_GCM {

	/** A manual attendance or leave request (type 5). */
	public static void insertIntoApprovals(JSONObject jsonObject, String type, Context context, boolean flag, String message) {
		store(jsonObject, context, flag, message);
	}

	/** A request to change the check-in/check-out times (type 33). */
	public static void insertUpdateTimeValue(JSONObject jsonObject, String type, Context context, String message, boolean flag) {
		store(jsonObject, context, flag, message);
	}

	/** A check-in or check-out at a client/vendor or while travelling (types 45 and 161). */
	public static void insertIntoClientVendor(JSONObject jsonObject, String type, Context context, boolean flag) {
		store(jsonObject, context, flag, jsonObject.optString("message"));
	}

	/** Saves the item, or updates the stored row with the same TransactionID. */
	static void saveOrUpdate(JSONObject jsonObject, Context context) {
		ApprovalsDAO approvalsDAO = new ApprovalsDAO(context);
		String trID = jsonObject.optString("TransactionID");
		if (trID.length() > 0 && approvalsDAO.getCountFromTRId(trID) > 0) {
			approvalsDAO.updateFromTRId(jsonObject, context, trID);
		} else {
			approvalsDAO.save(jsonObject, context);
		}
	}

	private static void store(JSONObject jsonObject, Context context, boolean flag, String message) {
		saveOrUpdate(jsonObject, context);
		if (flag && jsonObject.optInt("Status") == 1) {
			Util.generateNotificationFragment(context, message, LoginActivity.dashboardFor(context), 3);
			context.sendBroadcast(new Intent("activity"));
		}
	}
}
