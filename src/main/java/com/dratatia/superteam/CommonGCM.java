package com.dratatia.superteam;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.dratatia.superteam.dataObjs.NotificationInfo;
import com.dratatia.superteam.live_tracking.ForegroundServiceForLiveTracking;
import com.dratatia.superteam.util.Util;

import org.json.JSONObject;

/**
 * Stores the server's notification and approval items (the "getNotifications" shapes) in the local
 * tables.
 */
public class CommonGCM {

	/**
	 * Stores one approval item of any type: it is saved, or updated when its TransactionID is
	 * already stored, so a later status (2 approved, 3 rejected) replaces the old one.
	 */
	public static void InsertIntoApprovals(JSONObject jsonObject, Context context) {
		Leave_Attendance_GCM.saveOrUpdate(jsonObject, context);
	}

	/**
	 * The one dispatcher for a notification item, from SyncService (getNotifications) and from a
	 * push (FireBaseGCMIntentService.onMessage). The Type picks the handler, with the user notified:
	 * 16 new task and 22 edited task for approval (role 1, the super admin, gets the task refresh
	 * only), 3 and 4 the response to an added or edited task, 23 and 25 a new or edited project for
	 * approval, 24 and 27 the response to an added or edited project, 29 a changed call-type list,
	 * 5, 33, 45 and 161 the attendance requests, 70 an admin or manager started or stopped live
	 * tracking of this user (data: the session; the phone's sending starts or stops, nothing is
	 * stored). Items whose handler keeps no notification record (and any other type) are kept in the
	 * notification store, so a repeated TransactionID and Type is skipped by the next sync.
	 */
	public static void InsertIntoNotifications(JSONObject jsonObject, Context context) {
		int type = jsonObject.optInt("Type");
		String message = jsonObject.optString("message");
		switch (type) {
		case 16:
			Task_GCM.HandleNewTaskApproval(jsonObject, context, true);
			break;
		case 22:
			if (Util.ReadSharePrefrence(context, "role_id").equals("1")) {
				Task_GCM.HandleEditUpdateTaskApprovalForSA(jsonObject, context);
			} else {
				Task_GCM.HandleEditUpdateTaskApproval(jsonObject, context, true);
			}
			break;
		case 3:
			Task_GCM.HandleAddTaskResponseNotification(jsonObject, context, true);
			return;
		case 4:
			Task_GCM.HandleEditUpdateTaskResponseNotification(jsonObject, context, true);
			return;
		case 23:
			Task_GCM.HandleNewProjectApproval(jsonObject, context, true);
			break;
		case 25:
			Task_GCM.HandleEditProjectApproval(jsonObject, context, true);
			break;
		case 24:
			Task_GCM.HandleAddProjectResponseNotification(jsonObject, context, true);
			return;
		case 27:
			Task_GCM.HandleEditProjectResponseNotification(jsonObject, context, true);
			return;
		case 29:
			Task_GCM.HandleServiceCallSalesCallType(jsonObject, context, true);
			return;
		case 5:
			Leave_Attendance_GCM.insertIntoApprovals(jsonObject, "" + type, context, true, message);
			break;
		case 33:
			Leave_Attendance_GCM.insertUpdateTimeValue(jsonObject, "" + type, context, message, true);
			break;
		case 45:
		case 161:
			Leave_Attendance_GCM.insertIntoClientVendor(jsonObject, "" + type, context, true);
			break;
		case 70:
			JSONObject session = jsonObject.optJSONObject("data");
			Intent tracking = new Intent(context, ForegroundServiceForLiveTracking.class).putExtra("liveTrackStatusID", session.optString("ID"));
			if (session.optInt("isLiveTracking") == 1) {
				ContextCompat.startForegroundService(context, tracking);
			} else {
				context.stopService(tracking);
			}
			return;
		default:
			break;
		}
		saveNotification(jsonObject, context);
	}

	/** Keeps the item in the notification store (id from data.ID, 0 when not a number). */
	private static void saveNotification(JSONObject jsonObject, Context context) {
		JSONObject data = jsonObject.optJSONObject("data");
		if (data == null) {
			data = new JSONObject();
		}
		NotificationInfo info = new NotificationInfo();
		info.setId(data.optInt("ID"));
		info.setTitle(data.optString("FirstName") + " " + data.optString("LastName"));
		info.setDescription(jsonObject.optString("message"));
		info.setImage_Url(data.optString("Picture"));
		info.setType(jsonObject.optString("Type"));
		info.setTime(jsonObject.optString("LastModified"));
		info.setTransactionID(jsonObject.optString("TransactionID"));
		info.setUser_Id(Util.ReadSharePrefrence(context, "user_id"));
		Util.sendNotificationDetails(context, info);
	}
}
