package com.dratatia.superteam.fragment;

/**
 * Page 1 of the leave pager: the leaves of the members who report to this user (server action
 * getTeamLeaves), with each member's name; no balance grid.
 */
public class LeaveHistoryAdminFragmentBuild extends LeaveHistoryUserFragmentBuild {

	public static LeaveHistoryAdminFragmentBuild newInstance() {
		return new LeaveHistoryAdminFragmentBuild();
	}

	@Override
	String action() {
		return "getTeamLeaves";
	}
}
