package com.dratatia.superteam;

import android.content.Context;

import com.dratatia.superteam.task.database.ApprovalsDAO;

import org.json.JSONObject;

/**
 * Stores the server's notification and approval items (the "getNotifications" shapes) in the local
 * tables.
 */
public class CommonGCM {

	/**
	 * Stores one approval item: the attendance types (5, 33, 45, 161) go through
	 * Leave_Attendance_GCM as ApprovalsDAO does; any other type is saved, or updated when its
	 * TransactionID is already stored, so a later status (2 approved, 3 rejected) replaces the old one.
	 */
	public static void InsertIntoApprovals(JSONObject jsonObject, Context context) {
		String type = jsonObject.optString("Type");
		String message = jsonObject.optString("message");
		if (type.equals("5")) {
			Leave_Attendance_GCM.insertIntoApprovals(jsonObject, type, context, false, message);
		} else if (type.equals("33")) {
			Leave_Attendance_GCM.insertUpdateTimeValue(jsonObject, type, context, message, false);
		} else if (type.equals("45") || type.equals("161")) {
			Leave_Attendance_GCM.insertIntoClientVendor(jsonObject, type, context, false);
		} else {
			Leave_Attendance_GCM.saveOrUpdate(new ApprovalsDAO(context), jsonObject, context);
		}
	}
}
