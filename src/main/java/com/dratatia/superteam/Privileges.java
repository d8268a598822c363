package com.dratatia.superteam;

/**
 * Feature privileges of the signed-in user's company, as granted by the server: the login's
 * answer names them (kept in the pref "privileges" for a restarted app); all are off without a
 * session.
 */
public class Privileges {

	/** A manager (role 3) may send an off-site task check-in for approval. */
	public static boolean TASK_CHECKIN_CHECKOUT_M;
	/** A team member (role 4) may send an off-site task check-in for approval. */
	public static boolean TASK_CHECKIN_CHECKOUT_TM;
	/** The settings menu shows the resignation row. */
	public static boolean T_DISPLAY_RESIGNATION;
	/** Manual attendance requests are allowed. */
	public static boolean APPLY_MANUAL_ATTENDANCE;

	/** Sets every flag from a comma list of the granted privileges' names ("" turns all off). */
	public static void set(String granted) {
		String list = "," + granted + ",";
		TASK_CHECKIN_CHECKOUT_M = list.contains(",TASK_CHECKIN_CHECKOUT_M,");
		TASK_CHECKIN_CHECKOUT_TM = list.contains(",TASK_CHECKIN_CHECKOUT_TM,");
		T_DISPLAY_RESIGNATION = list.contains(",T_DISPLAY_RESIGNATION,");
		APPLY_MANUAL_ATTENDANCE = list.contains(",APPLY_MANUAL_ATTENDANCE,");
	}
}
