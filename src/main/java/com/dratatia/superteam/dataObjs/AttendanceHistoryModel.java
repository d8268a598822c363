package com.dratatia.superteam.dataObjs;

import java.io.Serializable;

/**
 * One attendance record of a user for a day, as the attendance history and approval screens
 * read it from the server. Passed between screens as the Serializable extra "data".
 */
public class AttendanceHistoryModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String userName;
	private String imageUrl;
	private String attendanceID;
	private String requestDate;
	private String newTimeIn;
	private String newTimeOut;
	private String timeIN;
	private String timeOut;
	private String updateTimeIn;
	private String updateTimeOut;
	private boolean checkInApprovalState;
	private boolean checkOutApprovalState;
	private boolean manualApprovalState;
	private boolean isPresent;
	private String isManualAttendance;
	private String totalTime;
	private String leaveType;
	private String leaveDay;
	private String reason;
	private String address;
	private int clientId;
	private String clientName;
	private int checkOutClientId;
	private String checkOutClientName;
	private String checkInAddress;
	private String checkOutAddress;
	private String checkInRemarks;
	private String checkOutRemarks;
	private String checkInPhotoURL;
	private String checkOutPhotoURL;
	private int checkInAttendanceType;
	private int checkOutAttendanceType;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getAttendanceID() {
		return attendanceID;
	}

	public void setAttendanceID(String attendanceID) {
		this.attendanceID = attendanceID;
	}

	public String getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(String requestDate) {
		this.requestDate = requestDate;
	}

	public String getNewTimeIn() {
		return newTimeIn;
	}

	public void setNewTimeIn(String newTimeIn) {
		this.newTimeIn = newTimeIn;
	}

	public String getNewTimeOut() {
		return newTimeOut;
	}

	public void setNewTimeOut(String newTimeOut) {
		this.newTimeOut = newTimeOut;
	}

	public String getTimeIN() {
		return timeIN;
	}

	public void setTimeIN(String timeIN) {
		this.timeIN = timeIN;
	}

	public String getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(String timeOut) {
		this.timeOut = timeOut;
	}

	public String getUpdateTimeIn() {
		return updateTimeIn;
	}

	public void setUpdateTimeIn(String updateTimeIn) {
		this.updateTimeIn = updateTimeIn;
	}

	public String getUpdateTimeOut() {
		return updateTimeOut;
	}

	public void setUpdateTimeOut(String updateTimeOut) {
		this.updateTimeOut = updateTimeOut;
	}

	public boolean getCheckInApprovalState() {
		return checkInApprovalState;
	}

	public void setCheckInApprovalState(boolean checkInApprovalState) {
		this.checkInApprovalState = checkInApprovalState;
	}

	public boolean getCheckOutApprovalState() {
		return checkOutApprovalState;
	}

	public void setCheckOutApprovalState(boolean checkOutApprovalState) {
		this.checkOutApprovalState = checkOutApprovalState;
	}

	public void setManualApprovalState(boolean manualApprovalState) {
		this.manualApprovalState = manualApprovalState;
	}

	public void setIsPresent(boolean isPresent) {
		this.isPresent = isPresent;
	}

	public String getIsManualAttendance() {
		return isManualAttendance;
	}

	public void setIsManualAttendance(String isManualAttendance) {
		this.isManualAttendance = isManualAttendance;
	}

	public String getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}

	public String getLeaveType() {
		return leaveType;
	}

	public void setLeaveType(String leaveType) {
		this.leaveType = leaveType;
	}

	public void setLeaveDay(String leaveDay) {
		this.leaveDay = leaveDay;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setClientId(int clientId) {
		this.clientId = clientId;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public void setCheckOutClientId(int checkOutClientId) {
		this.checkOutClientId = checkOutClientId;
	}

	public String getCheckOutClientName() {
		return checkOutClientName;
	}

	public void setCheckOutClientName(String checkOutClientName) {
		this.checkOutClientName = checkOutClientName;
	}

	public String getCheckInAddress() {
		return checkInAddress;
	}

	public void setCheckInAddress(String checkInAddress) {
		this.checkInAddress = checkInAddress;
	}

	public String getCheckOutAddress() {
		return checkOutAddress;
	}

	public void setCheckOutAddress(String checkOutAddress) {
		this.checkOutAddress = checkOutAddress;
	}

	public String getCheckInRemarks() {
		return checkInRemarks;
	}

	public void setCheckInRemarks(String checkInRemarks) {
		this.checkInRemarks = checkInRemarks;
	}

	public String getCheckOutRemarks() {
		return checkOutRemarks;
	}

	public void setCheckOutRemarks(String checkOutRemarks) {
		this.checkOutRemarks = checkOutRemarks;
	}

	public String getCheckInPhotoURL() {
		return checkInPhotoURL;
	}

	public void setCheckInPhotoURL(String checkInPhotoURL) {
		this.checkInPhotoURL = checkInPhotoURL;
	}

	public String getCheckOutPhotoURL() {
		return checkOutPhotoURL;
	}

	public void setCheckOutPhotoURL(String checkOutPhotoURL) {
		this.checkOutPhotoURL = checkOutPhotoURL;
	}

	public int getCheckInAttendanceType() {
		return checkInAttendanceType;
	}

	public void setCheckInAttendanceType(int checkInAttendanceType) {
		this.checkInAttendanceType = checkInAttendanceType;
	}

	public int getCheckOutAttendanceType() {
		return checkOutAttendanceType;
	}

	public void setCheckOutAttendanceType(int checkOutAttendanceType) {
		this.checkOutAttendanceType = checkOutAttendanceType;
	}
}
