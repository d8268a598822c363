package com.dratatia.superteam.dataObjs;

import com.google.gson.annotations.SerializedName;

/**
 * One leave row of a user. SameDayOnLeavePeopleListActivity fills it from getUsersOnLeave's
 * "data"; Gson keys for the same items: leaveID, date, leaveDay, endDate, reason, status, type,
 * transactionID (userId, userName and imageUrl come from the nested "user" and are set by hand).
 */
public class LeaveHistoryModel {

	private String userId = "";
	@SerializedName("leaveID")
	private String approvalId = "";
	@SerializedName("date")
	private String startDate = "";
	@SerializedName("leaveDay")
	private String leaveDay = "";
	@SerializedName("endDate")
	private String endDate = "";
	@SerializedName("reason")
	private String reason = "";
	private String imageUrl = "";
	@SerializedName("status")
	private String leaveStatus = "";
	private String userName = "";
	@SerializedName("type")
	private String leaveType = "";
	@SerializedName("transactionID")
	private String transactionId = "";
	/** Which screen built the row, e.g. Constant.FROM_ADMIN_DASHBOARD. */
	private String fromActivity = "";

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setApprovalId(String approvalId) {
		this.approvalId = approvalId;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getLeaveDay() {
		return leaveDay;
	}

	public void setLeaveDay(String leaveDay) {
		this.leaveDay = leaveDay;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLeaveStatus() {
		return leaveStatus;
	}

	public void setLeaveStatus(String leaveStatus) {
		this.leaveStatus = leaveStatus;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLeaveType() {
		return leaveType;
	}

	public void setLeaveType(String leaveType) {
		this.leaveType = leaveType;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public void setFromActivity(String fromActivity) {
		this.fromActivity = fromActivity;
	}
}
