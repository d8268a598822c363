package com.dratatia.superteam.rest;

import java.util.ArrayList;
import java.util.List;

import com.dratatia.superteam.expenses.ExpenseType;
import com.dratatia.superteam.model.Customer;
import com.dratatia.superteam.model.User;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Common actions called through RestClient.getCommonService(). Each one is a form POST to
 * "Common/<method name>". Application is always Constant.AppName.
 */
public interface CommonService {

	// Used by the launcher, login_register.LoginActivity (not a first-commit caller).
	@FormUrlEncoded
	@POST("/login")
	void login(@Field("UserName") String userName, @Field("Password") String password,
			Callback<Response> callback);

	@FormUrlEncoded
	@POST("/verifyAddressLatLong")
	void verifyAddressLatLong(@Field("CustomerID") String customerId, @Field("AddressID") String addressId,
			@Field("Lattitude") String lattitude, @Field("Longitude") String longitude,
			@Field("UserID") String userId, @Field("TokenID") String token, Callback<Response> callback);

	// Expenses

	@FormUrlEncoded
	@POST("/getExpenseForTransaction")
	void getExpenseForTransaction(@Field("Application") String application,
			@Field("TransactionID") String transactionId, @Field("TokenID") String token,
			@Field("UserID") String userId, Callback<ExpenseType> callback);

	@FormUrlEncoded
	@POST("/getUserExpenses")
	void getUserExpenses(@Field("UserID") String userId, @Field("CompanyID") String companyId,
			@Field("Application") String application, @Field("Month") String month,
			@Field("Year") String year, @Field("Status") String status, @Field("TokenID") String token,
			Callback<ArrayList<ExpenseType>> callback);

	// Users and customers

	@FormUrlEncoded
	@POST("/getReportingMembers")
	void getReportingMembers(@Field("UserID") String userId, @Field("Application") String application,
			@Field("TokenID") String token, Callback<List<User>> callback);

	@FormUrlEncoded
	@POST("/getReportingMembers")
	void getReportingMembers(@Field("CompanyID") String companyId, @Field("Application") String application,
			@Field("UserID") String userId, @Field("TokenID") String token, Callback<ArrayList<User>> callback);

	@FormUrlEncoded
	@POST("/getCompanyUsers")
	void getCompanyUsers(@Field("CompanyID") String companyId, @Field("Application") String application,
			@Field("UserID") String userId, @Field("TokenID") String token, Callback<ArrayList<User>> callback);

	@FormUrlEncoded
	@POST("/getCityCustomers")
	void getCityCustomers(@Field("UserID") String userId, @Field("CompanyID") String companyId,
			@Field("Application") String application, @Field("City") String city,
			@Field("TokenID") String token, @Field("Type") String cvType, Callback<List<Customer>> callback);

	@FormUrlEncoded
	@POST("/getAreaCustomers")
	void getAreaCustomers(@Field("UserID") String userId, @Field("CompanyID") String companyId,
			@Field("Application") String application, @Field("Pincode") String pincode,
			@Field("TokenID") String token, @Field("Type") String cvType, Callback<List<Customer>> callback);

	@FormUrlEncoded
	@POST("/getCustomersNearMe")
	void getCustomersNearMe(@Field("UserID") String userId, @Field("CompanyID") String companyId,
			@Field("Application") String application, @Field("Radius") double radiusMeters,
			@Field("Skip") int skip, @Field("Latitude") double latitude, @Field("Longitude") double longitude,
			@Field("TokenID") String token, @Field("Type") String cvType, Callback<List<Customer>> callback);

	// Type "U" the company's customers, "V" its vendors (the session start stores them).
	@FormUrlEncoded
	@POST("/getCustomerVendorList")
	void getCustomerVendorList(@Field("UserID") String userId, @Field("CompanyID") String companyId,
			@Field("Application") String application, @Field("Type") String type,
			@Field("TokenID") String token, Callback<ArrayList<Customer>> callback);

	// PrivilegeID is the chosen approval setting, "1", "2" or "3".
	@FormUrlEncoded
	@POST("/addCustomerVendorSettings")
	void addCustomerVendorSettings(@Field("UserID") String userId, @Field("CompanyID") String companyId,
			@Field("PrivilegeID") String privilegeId, @Field("TokenID") String token,
			Callback<Response> callback);

	// Knowledge center and quiz

	@FormUrlEncoded
	@POST("/getCategoryList")
	void getCategoryList(@Field("CompanyID") String companyId, @Field("Application") String application,
			@Field("TokenID") String token, @Field("UserID") String userId, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/getDocumentList")
	void getDocumentList(@Field("CategoryID") String categoryId, @Field("UserID") String userId,
			@Field("CompanyID") String companyId, @Field("Application") String application,
			@Field("TokenID") String token, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/getUserDocumentViewList")
	void getUserDocumentViewList(@Field("Application") String application, @Field("CompanyID") String companyId,
			@Field("DocumentID") String documentId, @Field("TokenID") String token,
			@Field("UserID") String userId, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/addDocumentViewStatus")
	void addDocumentViewStatus(@Field("JSON") String json, @Field("Application") String application,
			@Field("UserID") String userId, @Field("TokenID") String token, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/quizStartStatus")
	void quizStartStatus(@Field("JSON") String json, @Field("Application") String application,
			@Field("UserID") String userId, @Field("TokenID") String token, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/getQuizQuestionList")
	void getQuizQuestionList(@Field("DocumentID") String documentId, @Field("CompanyID") String companyId,
			@Field("Application") String application, @Field("TokenID") String token,
			@Field("UserID") String userId, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/addQuizAnswer")
	void addQuizAnswer(@Field("JSON") String json, @Field("Application") String application,
			@Field("UserID") String userId, @Field("TokenID") String token, Callback<Response> callback);

	@FormUrlEncoded
	@POST("/getQuizResult")
	void getQuizResult(@Field("DocumentID") String documentId, @Field("UserID") String userId,
			@Field("TokenID") String token, Callback<Response> callback);
}
