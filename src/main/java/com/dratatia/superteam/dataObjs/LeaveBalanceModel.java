package com.dratatia.superteam.dataObjs;

/**
 * One leave type of a user's balance: the type name, the leaves it gives and those still free.
 */
public class LeaveBalanceModel {

	private String leaveType;
	private String numberOfLeaves;
	private String availableLeaves;

	public String getLeaveType() {
		return leaveType;
	}

	public void setLeaveType(String leaveType) {
		this.leaveType = leaveType;
	}

	public String getNumberOfLeaves() {
		return numberOfLeaves;
	}

	public void setNumberOfLeaves(String numberOfLeaves) {
		this.numberOfLeaves = numberOfLeaves;
	}

	public String getAvailableLeaves() {
		return availableLeaves;
	}

	public void setAvailableLeaves(String availableLeaves) {
		this.availableLeaves = availableLeaves;
	}
}
