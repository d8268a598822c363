package com.dratatia.superteam.util;

import android.os.Environment;

/**
 * App-wide constants: server addresses, local table names and the fixed values that task,
 * project and attendance data are compared with.
 */
public class Constant {

	/**
	 * Base address of the server, taken from the system property "superteam.server" (set by the
	 * start and by the tests) with a loopback default. Always ends with "/".
	 */
	public static final String SERVER = System.getProperty("superteam.server", "http://127.0.0.1:18765/");
	public static final String URL_TEAMWORKS = SERVER + "TeamWorks/";
	public static final String URL_COMMON = SERVER + "Common/";

	public static final String AppName = "TeamWork";
	public static final String AppNameSuper = "SuperTeam";

	/** Downloaded photos go to <external storage>/SuperTeam. */
	public static final String storageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppNameSuper;

	/** Name prefix of the cached attendance files: <cacheDir>/AttendanceHistory/<AttendanceFile>_<date>.txt. */
	public static final String AttendanceFile = "Attendance";

	// Local tables (created by SQLiteHelper)
	public static final String ApprovalsTable = "Approvals";
	public static final String NotificationTable = "Notification";
	public static final String AlertsTable = "Alerts";
	public static final String OfflineDataLeaveAttendance = "OfflineDataLeaveAttendance";

	/**
	 * Task types in the order the task screens index them: 0 regular (recurring, days), 1 no extra
	 * section, 2 service call, 3 sales call, 4 purchase (vendors), 5 collection (invoice).
	 */
	public static final String[] WORKTYPES = { "Regular", "Meeting", "Service Call", "Sales Call", "Purchase", "Collection" };

	// Task and project priority
	public static final String HIGH = "H";
	public static final String MEDIUM = "M";
	public static final String LOW = "L";

	// Frequency of a regular task
	public static final String DAILY = "Daily";
	public static final String WEEKLY = "Weekly";
	public static final String MONTHLY = "Monthly";

	/** Member types of task and project members; customers and vendors use "U" and "V". */
	public static final String MemberTypeAssigned = "Assigned";
	public static final String MemberTypeCC = "CC";

	/** Status of a task or project saved locally and not yet sent. */
	public static final String offline = "Offline";

	public static final String network_error = "No internet connection. Please check your network and try again.";

	// Customer type of a sales/service call task
	public static final String NEW = "New";
	public static final String REPEAT = "Repeat";

	// Vendor preference of a purchase task
	public static final String MANDATORY = "Mandatory";
	public static final String PREFERRED = "Preferred";

	// Phone makers (compared with Build.MANUFACTURER, ignoring case)
	public static final String XIAOMI = "Xiaomi";
	public static final String OPPO = "OPPO";
	public static final String VIVO = "vivo";

	/** Where a screen was opened from (extra "from"). */
	public static final String FROM_DASHBOARD = "Dashboard";
	public static final String FROM_ADMIN_DASHBOARD = "AdminDashboard";
}
