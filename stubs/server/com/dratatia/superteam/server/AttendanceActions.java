package com.dratatia.superteam.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * Attendance and leave: check-in/check-out records (section "attendance"), the check-in settings
 * ("attendanceSettings": radius and office addresses), leaves ("leaves") and leave types
 * ("leaveTypes"). The day lists are computed from the users' reporting lines and these records.
 */
final class AttendanceActions {

	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
	static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm:ss");

	private AttendanceActions() {
	}

	static void register(Registry r) {
		r.add("getAttendanceSettings", AttendanceActions::settings);
		r.add("checkIn", AttendanceActions::checkIn);
		r.add("checkOut", AttendanceActions::checkOut);
		r.add("addManualAttendance", AttendanceActions::addManualAttendance);
		r.add("getUserAttendanceHistory", AttendanceActions::userHistory);
		r.add("getAllUserAttendanceHistoryForTree", (req, s) -> dayList(req, s, true));
		r.add("getAllUserAttendanceHistory", (req, s) -> dayList(req, s, false));
		r.add("getMissedCheckInUsersList", AttendanceActions::missedCheckIn);
		r.addOpen("getUsersOnLeave", AttendanceActions::usersOnLeave);
		r.add("getReportingMembers", AttendanceActions::reportingMembers);
		r.add("getCompanyUsers", AttendanceActions::companyUsers);
		r.add("getLeaveHistory", AttendanceActions::leaveHistory);
		r.add("getTeamLeaves", AttendanceActions::teamLeaves);
	}

	/** "2026/3/7" or "2026/03/07" as a date; today when absent. */
	static LocalDate day(String text) {
		if (text == null || text.trim().isEmpty()) {
			return LocalDate.now();
		}
		String[] p = text.trim().split("[/ -]");
		return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
	}

	/** The user's records, newest last. */
	static List<JsonObject> records(State s, int userId, String date) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : s.section("attendance")) {
			JsonObject a = e.getAsJsonObject();
			if (Json.num(a, "userId", 0) == userId && (date == null || Json.str(a, "attendanceDate").equals(date))) {
				list.add(a);
			}
		}
		return list;
	}

	/** The user's record of that day with a check-in and no check-out, or null. */
	static JsonObject open(State s, int userId, String date) {
		for (JsonObject a : records(s, userId, date)) {
			if (!Json.str(a, "checkInTime").isEmpty() && Json.str(a, "checkOutTime").isEmpty()) {
				return a;
			}
		}
		return null;
	}

	/** The time sent (UTC, yyyy/MM/dd HH:mm:ss), else now. */
	static LocalDateTime time(Request req) {
		try {
			return LocalDateTime.parse(req.param("Time", ""), TIME);
		} catch (Exception e) {
			return LocalDateTime.now();
		}
	}

	/**
	 * The check-in settings (radius, office addresses), the caller's approved work location
	 * (location_details: LocationType 1 office, 2 customer, 3 vendor; ClientVendorID; AddressID)
	 * and its point, which the geofence watches (location_details_lat/_lng).
	 */
	static JsonObject settings(Request req, State s) {
		JsonObject data = s.object("attendanceSettings").deepCopy();
		data.add("location_details", workLocation(s, req.userId(s)));
		String[] point = workPoint(s, req.userId(s));
		data.addProperty("location_details_lat", point[0]);
		data.addProperty("location_details_lng", point[1]);
		return Env.ok(data);
	}

	/** The user's latest check-in that an approver made permanent, or null. */
	static JsonObject permanentCheckIn(State s, int userId) {
		JsonObject at = null;
		for (JsonElement e : s.section("approvals")) {
			JsonObject a = e.getAsJsonObject();
			if (a.has("PermanentLocation") && Json.num(a, "RequesterID", 0) == userId) {
				JsonObject found = s.find("attendance", "id", "" + Json.num(a.getAsJsonObject("data"), "AttendanceID", 0));
				at = found != null ? found : at;
			}
		}
		return at;
	}

	/** Latitude and longitude of the user's work location: that check-in's fix, else the first office's. */
	static String[] workPoint(State s, int userId) {
		JsonObject at = permanentCheckIn(s, userId);
		if (at != null) {
			return new String[] { Json.str(at, "checkInLatitude"), Json.str(at, "checkInLongitude") };
		}
		JsonArray offices = s.object("attendanceSettings").getAsJsonArray("AddressList");
		JsonObject office = offices.size() == 0 ? new JsonObject() : offices.get(0).getAsJsonObject();
		return new String[] { Json.str(office, "Lattitude"), Json.str(office, "Longitude") };
	}

	/** The place of the user's latest check-in that an approver made permanent, else the first office. */
	static JsonObject workLocation(State s, int userId) {
		JsonObject at = permanentCheckIn(s, userId);
		if (at == null) {
			JsonArray offices = s.object("attendanceSettings").getAsJsonArray("AddressList");
			return Json.obj("LocationType", 1, "ClientVendorID", 0,
					"AddressID", offices.size() == 0 ? 0 : Json.num(offices.get(0).getAsJsonObject(), "AddressID", 0));
		}
		int client = Json.num(at, "clientId", 0);
		JsonObject customer = s.find("customers", "ID", "" + client);
		int type = client == 0 ? 1 : customer != null && Json.str(customer, "Type").equals("V") ? 3 : 2;
		return Json.obj("LocationType", type, "ClientVendorID", client, "AddressID", Json.num(at, "addressId", 0));
	}

	/** Date, Time, Latitude, Longitude, Type (1-4), ClientID, AddressID, Address, Remarks, local_id. */
	static JsonObject checkIn(Request req, State s) {
		int userId = req.userId(s);
		String date = day(req.param("Date")).format(DAY);
		if (s.user(userId) == null) {
			return Env.status(Env.ERROR, "Unknown user");
		}
		if (open(s, userId, date) != null) {
			return Env.status(Env.ERROR, "You are already checked in.");
		}
		LocalDateTime at = time(req);
		JsonObject a = Json.obj("id", s.nextId("attendance", "id"), "userId", userId, "attendanceDate", date,
				"timeIn", at.format(TIME), "checkInTime", at.format(CLOCK),
				"timeOut", "", "checkOutTime", "", "totalTime", "",
				"checkInAttendanceType", req.intParam("Type", 1), "clientId", req.intParam("ClientID", 0),
				"addressId", req.intParam("AddressID", 0), "checkInAddress", req.param("Address", ""),
				"checkInLatitude", req.param("Latitude", ""), "checkInLongitude", req.param("Longitude", ""),
				"checkInRemarks", req.param("Remarks", ""), "localId", req.param("local_id", ""),
				"checkInApproved", req.intParam("Type", 1) != 4, "present", true, "manualAttendance", "");
		s.section("attendance").add(a);
		return Env.ok("Checked in successfully", Json.obj("id", a.get("id")));
	}

	/** AttendanceID (0 when the check-in went offline: the open one of Date is closed), Time, ... */
	static JsonObject checkOut(Request req, State s) {
		int userId = req.userId(s);
		int id = req.intParam("AttendanceID", 0);
		JsonObject a = id > 0 ? s.find("attendance", "id", "" + id) : open(s, userId, day(req.param("Date")).format(DAY));
		if (a == null || Json.num(a, "userId", 0) != userId || Json.str(a, "checkInTime").isEmpty()) {
			return Env.status(Env.ERROR, "There is no check-in to check out.");
		}
		if (!Json.str(a, "checkOutTime").isEmpty()) {
			return Env.status(Env.ERROR, "You are already checked out.");
		}
		LocalDateTime at = time(req);
		long minutes = Math.max(0, Duration.between(LocalDateTime.parse(Json.str(a, "timeIn"), TIME), at).toMinutes());
		a.addProperty("timeOut", at.format(TIME));
		a.addProperty("checkOutTime", at.format(CLOCK));
		a.addProperty("totalTime", String.format("%d:%02d", minutes / 60, minutes % 60));
		a.addProperty("checkOutAttendanceType", req.intParam("Type", 1));
		a.addProperty("checkOutClientId", req.intParam("ClientID", 0));
		a.addProperty("checkOutAddress", req.param("Address", ""));
		a.addProperty("checkOutRemarks", req.param("Remarks", ""));
		a.addProperty("checkOutApproved", req.intParam("Type", 1) != 4);
		return Env.ok("Checked out successfully", Json.obj("id", a.get("id")));
	}

	/** Date, Remarks: a request for a full day's attendance, waiting for approval; the remarks are its reason. */
	static JsonObject addManualAttendance(Request req, State s) {
		int userId = req.userId(s);
		String date = day(req.param("Date")).format(DAY);
		if (!records(s, userId, date).isEmpty()) {
			return Env.fail("Attendance for this day is already there.");
		}
		JsonObject a = Json.obj("id", s.nextId("attendance", "id"), "userId", userId, "attendanceDate", date,
				"timeIn", "", "checkInTime", "", "timeOut", "", "checkOutTime", "", "totalTime", "",
				"manualAttendance", "Full", "manualApproved", false, "present", false,
				"checkInRemarks", req.param("Remarks", ""), "reason", req.param("Remarks", ""));
		s.section("attendance").add(a);
		return Env.ok("Manual attendance request sent.", Json.obj("id", a.get("id")));
	}

	/** The caller's records of Month/Year (default this month). */
	static JsonObject userHistory(Request req, State s) {
		int userId = req.userId(s);
		LocalDate now = LocalDate.now();
		String prefix = String.format("%04d/%02d/", req.intParam("Year", now.getYear()), req.intParam("Month", now.getMonthValue()));
		JsonArray data = new JsonArray();
		for (JsonObject a : records(s, userId, null)) {
			if (Json.str(a, "attendanceDate").startsWith(prefix)) {
				data.add(row(s, a, s.user(userId)));
			}
		}
		return Env.ok(data);
	}

	/** A record as the lists read it: the record with its user {userId, picture, firstName, lastName}. */
	static JsonObject row(State s, JsonObject a, JsonObject user) {
		JsonObject r = a.deepCopy();
		r.add("user", Json.obj("userId", user.get("userId"), "picture", user.get("picture"),
				"firstName", user.get("firstName"), "lastName", user.get("lastName")));
		return r;
	}

	/** Users who report to the user, directly or further down. */
	static List<JsonObject> team(State s, int userId) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : s.users()) {
			JsonObject u = e.getAsJsonObject();
			if (Json.num(u, "reportingTo", 0) == userId) {
				list.add(u);
				list.addAll(team(s, Json.num(u, "userId", 0)));
			}
		}
		return list;
	}

	/** The users of the caller's company. */
	static List<JsonObject> company(State s, JsonObject caller) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : s.users()) {
			if (caller != null && Json.num(e.getAsJsonObject(), "companyId", 0) == Json.num(caller, "companyId", 0)) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	/** The user's leave covering the day (not rejected), or null. */
	static JsonObject leaveOn(State s, int userId, LocalDate date) {
		for (JsonElement e : s.section("leaves")) {
			JsonObject l = e.getAsJsonObject();
			if (Json.num(l, "userId", 0) == userId && !Json.str(l, "status").equals("Rejected")
					&& !date.isBefore(day(Json.str(l, "date"))) && !date.isAfter(day(Json.str(l, "endDate")))) {
				return l;
			}
		}
		return null;
	}

	/**
	 * Date, AdminID: one row per user of the admin's team (tree) or company, with the day's latest
	 * record, or a not-present row that carries the leave of that day. CheckInCount counts check-ins.
	 */
	static JsonObject dayList(Request req, State s, boolean tree) {
		int adminId = req.intParam("AdminID", req.userId(s));
		LocalDate date = day(req.param("Date"));
		List<JsonObject> users = tree ? team(s, adminId) : company(s, s.user(adminId));
		JsonArray data = new JsonArray();
		int count = 0;
		for (JsonObject u : users) {
			List<JsonObject> recs = records(s, Json.num(u, "userId", 0), date.format(DAY));
			JsonObject r;
			if (!recs.isEmpty()) {
				r = row(s, recs.get(recs.size() - 1), u);
				if (!Json.str(r, "checkInTime").isEmpty()) {
					count++;
				}
			} else {
				r = row(s, Json.obj("id", "", "attendanceDate", date.format(DAY), "present", false,
						"checkInTime", "", "checkOutTime", "", "manualAttendance", ""), u);
				JsonObject leave = leaveOn(s, Json.num(u, "userId", 0), date);
				if (leave != null) {
					r.add("leaveType", leave.get("type"));
					r.add("leaveDay", leave.get("leaveDay"));
					r.add("reason", leave.get("reason"));
				}
			}
			data.add(r);
		}
		JsonObject answer = Env.ok(data);
		answer.addProperty("CheckInCount", count);
		return answer;
	}

	/** UserID, Date: the team members with no check-in that day and not on leave. */
	static JsonObject missedCheckIn(Request req, State s) {
		int userId = req.userId(s);
		LocalDate date = day(req.param("Date"));
		JsonArray data = new JsonArray();
		for (JsonObject u : team(s, userId)) {
			int id = Json.num(u, "userId", 0);
			boolean checkedIn = false;
			for (JsonObject a : records(s, id, date.format(DAY))) {
				checkedIn |= !Json.str(a, "checkInTime").isEmpty();
			}
			if (!checkedIn && leaveOn(s, id, date) == null) {
				data.add(member(u));
			}
		}
		return Env.ok(data);
	}

	/** A user as the user lists read it. */
	static JsonObject member(JsonObject u) {
		return Json.obj("userId", u.get("userId"), "roleId", u.get("roleId"), "firstName", u.get("firstName"),
				"lastName", u.get("lastName"), "deviceid", Json.str(u, "deviceId"), "picture", u.get("picture"),
				"emailID", u.get("emailID"), "MobileNo1", u.get("MobileNo1"), "isGeoFencing", Json.str(u, "isGeoFencing").equals("true"));
	}

	/** A leave with its user, as the leave lists read it. */
	static JsonObject leave(State s, JsonObject l) {
		JsonObject r = l.deepCopy();
		JsonObject u = s.user(Json.num(l, "userId", 0));
		r.add("user", Json.obj("userId", u.get("userId"), "picture", u.get("picture"),
				"firstName", u.get("firstName"), "lastName", u.get("lastName")));
		return r;
	}

	/** UserID, CompanyID, Date: the company's leaves covering that day. */
	static JsonObject usersOnLeave(Request req, State s) {
		LocalDate date = day(req.param("Date"));
		JsonArray data = new JsonArray();
		for (JsonObject u : company(s, req.user(s))) {
			JsonObject l = leaveOn(s, Json.num(u, "userId", 0), date);
			if (l != null) {
				data.add(leave(s, l));
			}
		}
		return Env.ok(data);
	}

	/** UserID (with or without CompanyID): the users who report directly to that user. */
	static JsonObject reportingMembers(Request req, State s) {
		int userId = req.userId(s);
		JsonArray data = new JsonArray();
		for (JsonElement e : s.users()) {
			if (Json.num(e.getAsJsonObject(), "reportingTo", 0) == userId) {
				data.add(member(e.getAsJsonObject()));
			}
		}
		return Env.ok(data);
	}

	/** UserID: every user of the caller's company. */
	static JsonObject companyUsers(Request req, State s) {
		JsonArray data = new JsonArray();
		for (JsonObject u : company(s, req.user(s))) {
			data.add(member(u));
		}
		return Env.ok(data);
	}

	/** Days a leave takes: its dates, halved for a half day. */
	static double days(JsonObject l) {
		double d = ChronoUnit.DAYS.between(day(Json.str(l, "date")), day(Json.str(l, "endDate"))) + 1;
		return Json.str(l, "leaveDay").equalsIgnoreCase("Half") ? d / 2 : d;
	}

	/** MemberID (else the caller): {balance: per leave type, leaves: that user's leaves}. */
	static JsonObject leaveHistory(Request req, State s) {
		int userId = req.intParam("MemberID", req.userId(s));
		JsonArray leaves = new JsonArray();
		for (JsonElement e : s.section("leaves")) {
			if (Json.num(e.getAsJsonObject(), "userId", 0) == userId) {
				leaves.add(leave(s, e.getAsJsonObject()));
			}
		}
		JsonArray balance = new JsonArray();
		for (JsonElement t : s.section("leaveTypes")) {
			String type = Json.str(t.getAsJsonObject(), "leaveType");
			double total = Json.num(t.getAsJsonObject(), "numberOfLeaves", 0);
			double used = 0;
			for (JsonElement e : leaves) {
				JsonObject l = e.getAsJsonObject();
				if (Json.str(l, "type").equals(type) && !Json.str(l, "status").equals("Rejected")) {
					used += days(l);
				}
			}
			balance.add(Json.obj("leaveType", type, "numberOfLeaves", fmt(total), "availableLeaves", fmt(total - used)));
		}
		return Env.ok(Json.obj("balance", balance, "leaves", leaves));
	}

	static String fmt(double d) {
		return d == Math.floor(d) ? String.valueOf((long) d) : String.valueOf(d);
	}

	/** The leaves of the caller's team (reporting tree). */
	static JsonObject teamLeaves(Request req, State s) {
		JsonArray leaves = new JsonArray();
		for (JsonObject u : team(s, req.userId(s))) {
			for (JsonElement e : s.section("leaves")) {
				if (Json.num(e.getAsJsonObject(), "userId", 0) == Json.num(u, "userId", -1)) {
					leaves.add(leave(s, e.getAsJsonObject()));
				}
			}
		}
		return Env.ok(Json.obj("leaves", leaves));
	}
}
