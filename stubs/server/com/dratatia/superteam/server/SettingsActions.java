package com.dratatia.superteam.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Settings menu and company setup: the profile, work location, mobile number and
 * password of the caller, the caller's managers, invitations, resignations, the company profile
 * and the company's attendance and payroll policies (kept on the company record).
 */
final class SettingsActions {

	private SettingsActions() {
	}

	static void register(Registry r) {
		r.add("getUserProfile", SettingsActions::getUserProfile);
		r.add("updateUserProfile", SettingsActions::updateUserProfile);
		r.add("getDefaultWorkLocation", SettingsActions::getDefaultWorkLocation);
		r.add("updateDefaultWorkLocation", SettingsActions::updateDefaultWorkLocation);
		r.add("changeMobileNo", SettingsActions::changeMobileNo);
		r.add("changePassword", SettingsActions::changePassword);
		r.add("getYourManagers", SettingsActions::getYourManagers);
		r.add("inviteUser", SettingsActions::inviteUser);
		r.add("getInvitations", SettingsActions::getInvitations);
		r.add("resignUser", SettingsActions::resignUser);
		r.add("getResignation", SettingsActions::getResignation);
		r.add("getCompanyProfile", SettingsActions::getCompanyProfile);
		r.add("updateCompanyProfile", SettingsActions::updateCompanyProfile);
		r.add("getAttendanceSetup", SettingsActions::getAttendanceSetup);
		r.add("saveAttendanceSetup", SettingsActions::saveAttendanceSetup);
		r.add("getPayrollSetup", SettingsActions::getPayrollSetup);
		r.add("savePayrollSetup", SettingsActions::savePayrollSetup);
		r.add("getCompanyInfo", SettingsActions::getCompanyInfo);
	}

	/** The user's public fields (no password). */
	static JsonObject profile(JsonObject user) {
		return Json.obj("userId", user.get("userId"), "companyId", user.get("companyId"), "roleId", user.get("roleId"),
				"userName", user.get("userName"), "firstName", user.get("firstName"), "lastName", user.get("lastName"),
				"emailID", user.get("emailID"), "MobileNo1", user.get("MobileNo1"), "picture", user.get("picture"));
	}

	/** UserID: that user's profile. */
	static JsonObject getUserProfile(Request req, State state) {
		JsonObject user = req.user(state);
		return user == null ? Env.fail("User not found") : Env.ok(profile(user));
	}

	/** UserID, FirstName, LastName, EmailID. */
	static JsonObject updateUserProfile(Request req, State state) {
		JsonObject user = req.user(state);
		if (user == null) {
			return Env.fail("User not found");
		}
		String firstName = req.param("FirstName", "").trim();
		String lastName = req.param("LastName", "").trim();
		if (firstName.isEmpty() || lastName.isEmpty()) {
			return Env.fail("First and last name are required");
		}
		user.addProperty("firstName", firstName);
		user.addProperty("lastName", lastName);
		user.addProperty("emailID", req.param("EmailID", "").trim());
		return Env.ok("Profile updated", profile(user));
	}

	/** The caller's default work location ({} when none is set). */
	static JsonObject getDefaultWorkLocation(Request req, State state) {
		JsonObject user = req.user(state);
		if (user == null) {
			return Env.fail("User not found");
		}
		JsonElement location = user.get("workLocation");
		return Env.ok(location == null ? new JsonObject() : location);
	}

	/** Address, Latitude, Longitude. */
	static JsonObject updateDefaultWorkLocation(Request req, State state) {
		JsonObject user = req.user(state);
		if (user == null) {
			return Env.fail("User not found");
		}
		String address = req.param("Address", "").trim();
		String latitude = req.param("Latitude", "").trim();
		String longitude = req.param("Longitude", "").trim();
		try {
			Double.parseDouble(latitude);
			Double.parseDouble(longitude);
		} catch (NumberFormatException e) {
			return Env.fail("Latitude and longitude must be numbers");
		}
		if (address.isEmpty()) {
			return Env.fail("Address is required");
		}
		JsonObject location = Json.obj("address", address, "latitude", latitude, "longitude", longitude);
		user.add("workLocation", location);
		return Env.ok("Work location saved", location);
	}

	/** MobileNo: the caller's new mobile number; it may not belong to another user. */
	static JsonObject changeMobileNo(Request req, State state) {
		JsonObject user = req.user(state);
		if (user == null) {
			return Env.fail("User not found");
		}
		String mobile = req.param("MobileNo", "").trim();
		if (mobile.isEmpty()) {
			return Env.fail("Mobile number is required");
		}
		JsonObject owner = state.find("users", "MobileNo1", mobile);
		if (owner != null && owner != user) {
			return Env.fail("This mobile number is already registered");
		}
		user.addProperty("MobileNo1", mobile);
		return Env.ok("Mobile number changed", profile(user));
	}

	/** OldPassword, NewPassword: the old one must match. */
	static JsonObject changePassword(Request req, State state) {
		JsonObject user = req.user(state);
		if (user == null) {
			return Env.fail("User not found");
		}
		String newPassword = req.param("NewPassword", "");
		if (!Json.str(user, "password").equals(req.param("OldPassword", ""))) {
			return Env.fail("The current password is wrong");
		}
		if (newPassword.isEmpty()) {
			return Env.fail("New password is required");
		}
		user.addProperty("password", newPassword);
		return Env.ok("Password changed", null);
	}

	/** The caller's reporting line: reportingTo, then that user's reportingTo, and so on. */
	static JsonObject getYourManagers(Request req, State state) {
		JsonObject user = req.user(state);
		if (user == null) {
			return Env.fail("User not found");
		}
		JsonArray managers = new JsonArray();
		Set<Integer> seen = new HashSet<>();
		JsonObject manager = state.user(Json.num(user, "reportingTo", 0));
		while (manager != null && seen.add(Json.num(manager, "userId", 0))) {
			managers.add(profile(manager));
			manager = state.user(Json.num(manager, "reportingTo", 0));
		}
		return Env.ok(managers.size() == 0 ? "No managers" : "Success", managers);
	}

	/** FirstName, LastName, MobileNo, EmailID: invites a person who is neither a user nor invited. */
	static JsonObject inviteUser(Request req, State state) {
		JsonObject user = req.user(state);
		String firstName = req.param("FirstName", "").trim();
		String mobile = req.param("MobileNo", "").trim();
		if (user == null) {
			return Env.fail("User not found");
		}
		if (firstName.isEmpty() || mobile.isEmpty()) {
			return Env.fail("Name and mobile number are required");
		}
		if (state.find("users", "MobileNo1", mobile) != null || state.find("invitations", "mobileNo", mobile) != null) {
			return Env.fail("This mobile number is already invited or registered");
		}
		JsonObject invitation = Json.obj("invitationId", state.nextId("invitations", "invitationId"),
				"companyId", user.get("companyId"), "invitedBy", user.get("userId"), "firstName", firstName,
				"lastName", req.param("LastName", "").trim(), "mobileNo", mobile,
				"emailID", req.param("EmailID", "").trim(), "status", "Invited");
		state.section("invitations").add(invitation);
		return Env.ok("Invitation sent", invitation);
	}

	/** The invitations of the caller's company. */
	static JsonObject getInvitations(Request req, State state) {
		JsonObject user = req.user(state);
		if (user == null) {
			return Env.fail("User not found");
		}
		JsonArray list = new JsonArray();
		for (JsonElement e : state.section("invitations")) {
			if (Json.str(e.getAsJsonObject(), "companyId").equals(Json.str(user, "companyId"))) {
				list.add(e);
			}
		}
		return Env.ok(list);
	}

	/** Reason: a pending resignation of the caller (one at a time). */
	static JsonObject resignUser(Request req, State state) {
		JsonObject user = req.user(state);
		String reason = req.param("Reason", "").trim();
		if (user == null) {
			return Env.fail("User not found");
		}
		if (reason.isEmpty()) {
			return Env.fail("Reason is required");
		}
		JsonObject last = lastResignation(state, Json.str(user, "userId"));
		if (last != null && Json.str(last, "status").equals("Pending")) {
			return Env.fail("Your resignation is already pending");
		}
		JsonObject resignation = Json.obj("transactionId", state.nextId("resignations", "transactionId"),
				"userId", user.get("userId"), "companyId", user.get("companyId"), "reportingTo", user.get("reportingTo"),
				"reason", reason, "status", "Pending");
		state.section("resignations").add(resignation);
		return Env.ok("Resignation sent", resignation);
	}

	/** The caller's last resignation (data null when none). */
	static JsonObject getResignation(Request req, State state) {
		JsonObject user = req.user(state);
		return user == null ? Env.fail("User not found") : Env.ok(lastResignation(state, Json.str(user, "userId")));
	}

	static JsonObject lastResignation(State state, String userId) {
		JsonObject last = null;
		for (JsonElement e : state.section("resignations")) {
			if (Json.str(e.getAsJsonObject(), "userId").equals(userId)) {
				last = e.getAsJsonObject();
			}
		}
		return last;
	}

	static JsonObject companyProfile(JsonObject company) {
		return Json.obj("CompanyID", company.get("CompanyID"), "name", company.get("name"),
				"address", Json.str(company, "address"), "emailID", Json.str(company, "emailID"),
				"phone", Json.str(company, "phone"));
	}

	static JsonObject getCompanyProfile(Request req, State state) {
		return Env.ok(companyProfile(state.company()));
	}

	/** Name, Address, EmailID, Phone. */
	static JsonObject updateCompanyProfile(Request req, State state) {
		String name = req.param("Name", "").trim();
		if (name.isEmpty()) {
			return Env.fail("Company name is required");
		}
		JsonObject company = state.company();
		company.addProperty("name", name);
		company.addProperty("address", req.param("Address", "").trim());
		company.addProperty("emailID", req.param("EmailID", "").trim());
		company.addProperty("phone", req.param("Phone", "").trim());
		return Env.ok("Company profile updated", companyProfile(company));
	}

	/** The company's attendance policy ({} until one is saved). */
	static JsonObject getAttendanceSetup(Request req, State state) {
		return Env.ok(state.company().has("attendancePolicy") ? state.company().get("attendancePolicy") : new JsonObject());
	}

	/**
	 * JSON: the attendance policy; workingDays, startTime and endTime are required. The office
	 * hours also become the company's startTime/endTime that login hands out.
	 */
	static JsonObject saveAttendanceSetup(Request req, State state) {
		JsonObject policy = req.json("JSON");
		if (policy == null || Json.str(policy, "workingDays").isEmpty() || Json.str(policy, "startTime").isEmpty()
				|| Json.str(policy, "endTime").isEmpty()) {
			return Env.fail("Working days, start time and end time are required");
		}
		JsonObject company = state.company();
		company.add("attendancePolicy", policy);
		company.addProperty("startTime", seconds(Json.str(policy, "startTime")));
		company.addProperty("endTime", seconds(Json.str(policy, "endTime")));
		return Env.ok("Attendance settings saved", policy);
	}

	/** "09:30" becomes "09:30:00". */
	static String seconds(String time) {
		return time.length() == 5 ? time + ":00" : time;
	}

	/**
	 * The company's setup for the sync, under "companydata" (no "data"): the attendance policy,
	 * workingSaturday ("off", "half" or "full" for each Saturday of a month), AutoLeaveUpdate, the
	 * holidays ("holidays") and the leave types ("leaveTypes") as companyLeaves.
	 */
	static JsonObject getCompanyInfo(Request req, State state) {
		JsonObject company = state.company();
		JsonObject info = company.has("attendancePolicy") ? company.getAsJsonObject("attendancePolicy").deepCopy() : new JsonObject();
		StringBuilder saturdays = new StringBuilder();
		for (JsonElement e : info.has("saturdays") ? info.getAsJsonArray("saturdays") : new JsonArray()) {
			JsonObject week = e.getAsJsonObject();
			saturdays.append(saturdays.length() > 0 ? "," : "").append(Json.str(week, "off").equals("true") ? "off"
					: Json.str(week, "halfDay").equals("true") ? "half" : "full");
		}
		info.addProperty("workingSaturday", saturdays.toString());
		info.addProperty("AutoLeaveUpdate", Json.str(company, "AutoLeaveUpdate"));
		info.add("holidays", state.section("holidays"));
		JsonArray leaves = new JsonArray();
		for (JsonElement e : state.section("leaveTypes")) {
			JsonObject t = e.getAsJsonObject();
			leaves.add(Json.obj("companyId", company.get("CompanyID"), "leaveType", t.get("leaveType"),
					"noOfLeaves", t.get("numberOfLeaves"), "leaveUpdateCyle", t.get("leaveUpdateCycle"),
					"active", t.get("active"), "modifiedBy", t.get("modifiedBy")));
		}
		info.add("companyLeaves", leaves);
		JsonObject answer = Env.status(Env.SUCCESS, Env.SUCCESS);
		answer.add("companydata", info);
		return answer;
	}

	/** The company's payroll setup ({} until one is saved). */
	static JsonObject getPayrollSetup(Request req, State state) {
		return Env.ok(state.company().has("payrollPolicy") ? state.company().get("payrollPolicy") : new JsonObject());
	}

	/** JSON: payroll keys; the page and the advanced settings each send theirs, merged here. */
	static JsonObject savePayrollSetup(Request req, State state) {
		JsonObject sent = req.json("JSON");
		if (sent == null) {
			return Env.fail("Payroll settings are missing");
		}
		JsonObject company = state.company();
		JsonObject policy = company.has("payrollPolicy") ? company.getAsJsonObject("payrollPolicy") : new JsonObject();
		for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
			policy.add(e.getKey(), e.getValue());
		}
		company.add("payrollPolicy", policy);
		return Env.ok("Payroll settings saved", policy);
	}
}
