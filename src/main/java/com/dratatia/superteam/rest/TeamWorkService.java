package com.dratatia.superteam.rest;

import java.util.ArrayList;

import com.dratatia.superteam.dataObjs.LeaveHistoryModel;
import com.dratatia.superteam.trip.TripModel;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * TeamWorks actions called through RestClient.getTeamWork(). Each one is a form POST to
 * "TeamWorks/<method name>".
 */
public interface TeamWorkService {

	// Tasks

	@FormUrlEncoded
	@POST("/getTaskObject")
	void getTaskObject(@Field("TaskID") String taskId, @Field("UserID") String userId,
			@Field("TokenID") String token, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/editTaskMap")
	void editTaskMap(@Field("JSON") String json, @Field("UserID") String userId,
			@Field("TokenID") String token, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/getMembersActiveTaskListData")
	void getMembersActiveTaskListData(@Field("UserID") String userId, @Field("IsOwner") String isOwner,
			@Field("Priority") String priority, @Field("TaskMemberIDs") String taskMemberIds,
			@Field("PageNo") String pageNo, @Field("PageSize") String pageSize,
			@Field("CompanyID") String companyId, @Field("TaskType") String taskType,
			@Field("TokenID") String token, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/getMemberActiveTaskChatList")
	void getMemberActiveTaskChatList(@Field("UserID") String userId, @Field("IsOwner") String isOwner,
			@Field("Priority") String priority, @Field("TaskMemberIDs") String taskMemberIds,
			@Field("PageNo") String pageNo, @Field("PageSize") String pageSize,
			@Field("CompanyID") String companyId, @Field("TaskType") String taskType,
			@Field("TokenID") String token, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/getMembersPendingTaskList")
	void getMembersPendingTaskList(@Field("UserID") String userId, @Field("Priority") String priority,
			@Field("TaskMemberIDs") String taskMemberIds, @Field("PageNo") String pageNo,
			@Field("PageSize") String pageSize, @Field("CompanyID") String companyId,
			@Field("TaskType") String taskType, @Field("TokenID") String token, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/getMembersClosedTaskObject")
	void getMembersClosedTaskObject(@Field("UserID") String userId, @Field("IsOwner") String isOwner,
			@Field("Priority") String priority, @Field("TaskMemberIDs") String taskMemberIds,
			@Field("PageNo") String pageNo, @Field("PageSize") String pageSize,
			@Field("TaskType") String taskType, @Field("TokenID") String token, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/getClosedTaskList")
	void getClosedTaskList(@Field("UserID") String userId, @Field("IsCreatedByMe") String isCreatedByMe,
			@Field("Priority") String priority, @Field("AssignedTo") String assignedTo,
			@Field("PageNo") String pageNo, @Field("PageSize") String pageSize,
			@Field("TaskType") String taskType, @Field("TokenID") String token, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/getClosedTaskChatList")
	void getClosedTaskChatList(@Field("UserID") String userId, @Field("IsOwner") String isOwner,
			@Field("Priority") String priority, @Field("TaskMemberIDs") String taskMemberIds,
			@Field("PageNo") String pageNo, @Field("PageSize") String pageSize,
			@Field("CompanyID") String companyId, @Field("TaskType") String taskType,
			@Field("TokenID") String token, Callback<Response> callback);

	// Task check-in and check-out

	@FormUrlEncoded
	@POST("/insertTaskCheckIn")
	void insertTaskCheckIn(@Field("JSON") String json, @Field("TokenID") String token,
			@Field("UserID") String userId, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/insertTaskCheckOut")
	void insertTaskCheckOut(@Field("JSON") String json, @Field("TokenID") String token,
			@Field("UserID") String userId, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/SalesServiceTaskCheckIn")
	void SalesServiceTaskCheckIn(@Field("JSON") String json, @Field("TokenID") String token,
			@Field("UserID") String userId, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/taskCheckInSendApproval")
	void taskCheckInSendApproval(@Field("JSON") String json, @Field("TokenID") String token,
			@Field("UserID") String userId, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/deleteCheckIn")
	void deleteCheckIn(@Field("JSON") String json, @Field("TokenID") String token,
			@Field("UserID") String userId, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/updateCheckIn")
	void updateCheckIn(@Field("JSON") String json, @Field("TokenID") String token,
			@Field("UserID") String userId, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/getTaskCheckInCheckOutHistory")
	void getTaskCheckInCheckOutHistory(@Field("TaskID") String taskId, @Field("TokenID") String token,
			@Field("UserID") String userId, Callback<Response> callback);

	// Sales and service call lists (data is an array of strings)

	@FormUrlEncoded
	@POST("/getServiceComplaintType")
	void getServiceComplaintType(@Field("CompanyID") String companyId, @Field("TokenID") String token,
			@Field("UserID") String userId, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/getServiceOutcome")
	void getServiceOutcome(@Field("CompanyID") String companyId, @Field("TokenID") String token,
			@Field("UserID") String userId, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/getSalesCallType")
	void getSalesCallType(@Field("CompanyID") String companyId, @Field("TokenID") String token,
			@Field("UserID") String userId, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/getSalesOutcomeType")
	void getSalesOutcomeType(@Field("CompanyID") String companyId, @Field("TokenID") String token,
			@Field("UserID") String userId, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/addServiceComplaintType")
	void addServiceComplaintType(@Field("JSON") String jsonArray, @Field("CompanyID") String companyId,
			@Field("UserID") String userId, @Field("TokenID") String token, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/addServiceOutcome")
	void addServiceOutcome(@Field("JSON") String jsonArray, @Field("CompanyID") String companyId,
			@Field("UserID") String userId, @Field("TokenID") String token, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/addSalesCallType")
	void addSalesCallType(@Field("JSON") String jsonArray, @Field("CompanyID") String companyId,
			@Field("UserID") String userId, @Field("TokenID") String token, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/addSalesOutcomeType")
	void addSalesOutcomeType(@Field("JSON") String jsonArray, @Field("CompanyID") String companyId,
			@Field("UserID") String userId, @Field("TokenID") String token, Callback<Response> callback);

	// Projects

	@FormUrlEncoded
	@POST("/getProjectByID")
	void getProjectByID(@Field("ProjectID") String projectId, @Field("UserID") String userId,
			@Field("TokenID") String token, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/getMemberActivePendingProject")
	void getMemberActivePendingProject(@Field("UserID") String userId, @Field("PageNo") String pageNo,
			@Field("PageSize") String pageSize, @Field("AssignedTo") String assignedTo,
			@Field("Priority") String priority, @Field("Status") String status,
			@Field("OwnedByMe") String ownedByMe, @Field("CreatedByMe") String createdByMe,
			@Field("CompanyID") String companyId, @Field("TokenID") String token, Callback<Response> callback);

	// The only caller passes user_id last, no token; the field is named for what it carries.
	@FormUrlEncoded
	@POST("/getClosedProject")
	void getClosedProject(@Field("UserID") String userId, @Field("PageNo") String pageNo,
			@Field("PageSize") String pageSize, @Field("AssignedTo") String assignedTo,
			@Field("Priority") String priority, @Field("Status") String status,
			@Field("OwnedByMe") String ownedByMe, @Field("CreatedByMe") String createdByMe,
			@Field("CompanyID") String companyId, @Field("LoginUserID") String loginUserId,
			Callback<Response> callback);

	// Company, attendance and leave

	@FormUrlEncoded
	@POST("/getCompanyInfo")
	void getCompanyInfo(@Field("UserID") String userId, @Field("CompanyID") String companyId,
			@Field("TokenID") String token, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/getMissedCheckInUsersList")
	void getMissedCheckInUsersList(@Field("UserID") String userId, @Field("CompanyID") String companyId,
			@Field("Date") String date, @Field("TokenID") String token, Callback<Response> callback);

	// Extra1 and Extra2 are always "" in the app; their meaning is unknown. No token is sent.
	@FormUrlEncoded
	@POST("/getUsersOnLeave")
	void getUsersOnLeave(@Field("UserID") String userId, @Field("CompanyID") String companyId,
			@Field("Date") String date, @Field("Extra1") String extra1, @Field("Extra2") String extra2,
			Callback<ArrayList<LeaveHistoryModel>> callback);

	@FormUrlEncoded
	@POST("/approveAttendance")
	void approveAttendance(@Field("MemberID") String memberId, @Field("AttendanceID") String attendanceId,
			@Field("Approve") String approve, @Field("IsPermanentLocation") String isPermanentLocation,
			@Field("ClientID") String clientId, @Field("CompanyID") String companyId,
			@Field("AdminID") String adminId, @Field("TokenID") String token, Callback<Response> callback);

	// Live tracking and location

	@FormUrlEncoded
	@POST("/getUserLiveTrackingStatus")
	void getUserLiveTrackingStatus(@Field("UserID") String userId, @Field("CompanyID") String companyId,
			@Field("Date") String date, @Field("StartDate") String startDate, @Field("EndDate") String endDate,
			@Field("TokenID") String token, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/updateUserLocation")
	void updateUserLocation(@Field("UserID") String userId, @Field("TokenID") String token,
			@Field("CompanyID") String companyId, @Field("JSON") String json, Callback<Response> callback);

	// Logs and history

	@FormUrlEncoded
	@POST("/addRefreshLog")
	void addRefreshLog(@Field("JSON") String jsonArray, @Field("UserID") String userId,
			@Field("CompanyID") String companyId, @Field("Type") int type, @Field("TokenID") String token,
			Callback<Response> callback);

	@FormUrlEncoded
	@POST("/addRemoveAppHistory")
	void addRemoveAppHistory(@Field("UserID") String userId, @Field("DateTime") String dateTime,
			@Field("CompanyID") String companyId, Callback<Response> callback);

	// Trip modes (no token is sent)

	@FormUrlEncoded
	@POST("/addTripMode")
	void addTripMode(@Field("UserID") String userId, @Field("ModeTypeName") String modeTypeName,
			@Field("CompanyID") String companyId, Callback<Response> callback);

	// The company's trip modes (the session start stores them).
	@FormUrlEncoded
	@POST("/getCompanyTripModes")
	void getCompanyTripModes(@Field("UserID") String userId, @Field("CompanyID") String companyId,
			@Field("TokenID") String token, Callback<ArrayList<TripModel>> callback);

	// TripModeID is the trip_mode_id of the mode to delete.
	@FormUrlEncoded
	@POST("/deleteTripMode")
	void deleteTripMode(@Field("UserID") String userId, @Field("TripModeID") String tripModeId,
			@Field("CompanyID") String companyId, Callback<Response> callback);
}
