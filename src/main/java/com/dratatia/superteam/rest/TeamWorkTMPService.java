package com.dratatia.superteam.rest;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Live tracking, trip and geofence actions called through RestClientTMP.getTeamWork(). Each one is
 * a form POST to "TeamWorks/<method name>". The ArrayList<Response> callbacks get an empty list;
 * their callers read the raw body.
 */
public interface TeamWorkTMPService {

	// IsUserLive is always 1 in the app; its meaning is not visible.
	@FormUrlEncoded
	@POST("/addUserLiveTracking")
	void addUserLiveTracking(@Field("JSON") String json, @Field("UserID") String userId,
			@Field("CompanyID") String companyId, @Field("TokenID") String token,
			@Field("LiveTrackStatusID") String liveTrackStatusId, @Field("IsUserLive") int isUserLive,
			Callback<Response> callback);

	// Extra1 is always "" in the app; its meaning is unknown.
	@FormUrlEncoded
	@POST("/getUserLiveTracking")
	void getUserLiveTracking(@Field("CompanyID") String companyId, @Field("UserID") String userId,
			@Field("CreatedTime") String createdTime, @Field("Extra1") String extra1,
			@Field("TokenID") String token, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/getUserLiveTrackingHistory")
	void getUserLiveTrackingHistory(@Field("UserID") String userId, @Field("CompanyID") String companyId,
			@Field("LiveTrackID") String liveTrackId, @Field("TokenID") String token, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/getTripHistory")
	void getTripHistory(@Field("CompanyID") String companyId, @Field("UserID") String userId,
			@Field("Month") String month, @Field("Year") String year, @Field("TokenID") String token,
			@Field("LoginUserID") String loginUserId, Callback<ArrayList<Response>> callback);

	@FormUrlEncoded
	@POST("/getTripHistory")
	void getTripHistory(@Field("CompanyID") String companyId, @Field("UserID") String userId,
			@Field("Month") String month, @Field("Year") String year, @Field("PageNo") String pageNo,
			@Field("PageSize") String pageSize, @Field("Order") String order, @Field("TokenID") String token,
			@Field("LoginUserID") String loginUserId, Callback<ArrayList<Response>> callback);

	@FormUrlEncoded
	@POST("/getUserTrips")
	void getUserTrips(@Field("CompanyID") String companyId, @Field("UserID") String userId,
			@Field("StartDate") String startDate, @Field("EndDate") String endDate,
			@Field("TokenID") String token, @Field("LoginUserID") String loginUserId, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/getUserGeoFencingHistory")
	void getUserGeoFencingHistory(@Field("CompanyID") String companyId, @Field("UserID") String userId,
			@Field("StartDate") String startDate, @Field("EndDate") String endDate,
			@Field("TokenID") String token, @Field("LoginUserID") String loginUserId,
			Callback<ArrayList<Response>> callback);
}
