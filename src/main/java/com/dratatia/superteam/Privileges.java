package com.dratatia.superteam;

/**
 * Feature privileges of the signed-in user's company, as granted by the server. All are off
 * until the code that loads the privileges sets them.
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
}
