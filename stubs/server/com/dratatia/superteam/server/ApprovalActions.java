package com.dratatia.superteam.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Approvals (section "approvals"): requests {TransactionID, Type, RequesterID, ApproverID, CompanyID,
 * Status 1 pending / 2 approved / 3 rejected, message, LastModified, Version, data}. Attendance
 * records of section "attendance" that wait for approval (a travel check-in or check-out, a manual
 * attendance) get their request when the lists are read; a team member's customer/vendor change
 * (under the company's "by approval" rule) and expense get theirs when they are sent. The
 * approver's inbox is getNotifications, the requester's list getMyNotifications; deciding a
 * request changes its status (and the attendance record it is about), which both lists then show.
 */
final class ApprovalActions {

	static final int MANUAL = 5;
	static final int MAX_HOURS = 26;
	static final int UPDATE_TIME = 33;
	static final int CUSTOMER_VENDOR = 39;
	static final int CHECK_IN = 45;
	static final int EXPENSE = 57;
	static final int CHECK_OUT = 161;

	private ApprovalActions() {
	}

	static void register(Registry r) {
		r.add("getNotifications", (req, s) -> list(req, s, false));
		r.add("getMyNotifications", (req, s) -> list(req, s, true));
		r.add("approveRejectMaxWorkingHour", ApprovalActions::maxWorkingHour);
		r.add("getTravelCheckInOutDetails", ApprovalActions::travelDetails);
		r.add("approveAttendance", ApprovalActions::approveAttendance);
		r.add("getAllUsersPenddingAttendanceHistory", ApprovalActions::pendingAttendance);
		r.add("acceptUpdateCustomer", ApprovalActions::acceptUpdateCustomer);
	}

	/**
	 * The caller's approval items of the Type list changed since LastSynchTime: as approver (mine
	 * false) or as requester (mine true). lastSynchTime is "N:" or "M:" and the version reached, so a
	 * time from the other list (the app keeps one pref for both) starts from the beginning.
	 */
	static JsonObject list(Request req, State s, boolean mine) {
		addAttendanceRequests(s);
		int userId = req.userId(s);
		String kind = mine ? "M:" : "N:";
		String last = req.param("LastSynchTime", "");
		int since = 0;
		if (last.startsWith(kind)) {
			try {
				since = Integer.parseInt(last.substring(2));
			} catch (NumberFormatException e) {
				since = 0;
			}
		}
		List<String> types = Arrays.asList(req.param("Type", "").replace(" ", "").split(","));
		JsonArray data = new JsonArray();
		int version = since;
		for (JsonElement e : s.section("approvals")) {
			JsonObject a = e.getAsJsonObject();
			version = Math.max(version, Json.num(a, "Version", 0));
			int owner = Json.num(a, mine ? "RequesterID" : "ApproverID", 0);
			if (owner == userId && types.contains(Json.str(a, "Type")) && Json.num(a, "Version", 0) > since) {
				data.add(item(s, a, userId));
			}
		}
		if (!mine) {
			// Other notifications addressed to the user (section "notifications", items in the
			// <Notification> shape with a Version) go out through the same action.
			for (JsonElement e : s.section("notifications")) {
				JsonObject n = e.getAsJsonObject();
				version = Math.max(version, Json.num(n, "Version", 0));
				if (Json.num(n, "UserID", 0) == userId && types.contains(Json.str(n, "Type")) && Json.num(n, "Version", 0) > since) {
					data.add(n.deepCopy());
				}
			}
		}
		JsonObject o = Env.ok(data);
		o.addProperty("lastSynchTime", kind + version);
		return o;
	}

	/** An approval as the app stores it: addressed to the user, data with the requester's details. */
	static JsonObject item(State s, JsonObject a, int userId) {
		JsonObject requester = s.user(Json.num(a, "RequesterID", 0));
		JsonObject data = a.has("data") && a.get("data").isJsonObject() ? a.getAsJsonObject("data").deepCopy() : new JsonObject();
		data.addProperty("ID", Json.num(a, "RequesterID", 0));
		data.addProperty("FirstName", Json.str(requester, "firstName"));
		data.addProperty("LastName", Json.str(requester, "lastName"));
		data.addProperty("Picture", Json.str(requester, "picture"));
		return Json.obj("Type", Json.num(a, "Type", 0), "UserID", userId, "CompanyID", Json.str(a, "CompanyID"),
				"TransactionID", Json.str(a, "TransactionID"), "message", Json.str(a, "message"),
				"LastModified", Json.str(a, "LastModified"), "Status", Json.num(a, "Status", 1), "data", data);
	}

	/** Adds a request for each attendance record that waits for approval and has none yet. */
	static void addAttendanceRequests(State s) {
		for (JsonElement e : s.section("attendance")) {
			JsonObject att = e.getAsJsonObject();
			if (Json.num(att, "checkInAttendanceType", 0) == 4 && pending(att, "checkIn")) {
				addRequest(s, att, CHECK_IN, "checked in while travelling");
			}
			if (Json.num(att, "checkOutAttendanceType", 0) == 4 && pending(att, "checkOut")) {
				addRequest(s, att, CHECK_OUT, "checked out while travelling");
			}
			if (!Json.str(att, "manualAttendance").isEmpty() && pending(att, "manual")) {
				addRequest(s, att, MANUAL, "asked for Manual Attendance " + Json.str(att, "manualAttendance"));
			}
			if (timeUpdate(att)) {
				addRequest(s, att, UPDATE_TIME, "asked to update the attendance time");
			}
		}
	}

	/** Whether the part (checkIn, checkOut, manual) was done, and is neither approved nor rejected. */
	static boolean pending(JsonObject att, String part) {
		boolean done = part.equals("manual") || !Json.str(att, part + "Time").isEmpty();
		return done && !"true".equals(Json.str(att, part + "Approved")) && !"true".equals(Json.str(att, part + "Rejected"));
	}

	/** Whether new check-in/check-out times wait for approval. */
	static boolean timeUpdate(JsonObject att) {
		return !Json.str(att, "updatedTimeIn").isEmpty() || !Json.str(att, "updatedTimeOut").isEmpty();
	}

	private static void addRequest(State s, JsonObject att, int type, String what) {
		int attendanceId = Json.num(att, "id", 0);
		JsonObject old = forAttendance(s, attendanceId, type);
		if (old != null && (type != UPDATE_TIME || Json.num(old, "Status", 0) == 1)) {
			return;
		}
		JsonObject data = Json.obj("AttendanceID", attendanceId, "ClientVendorID", Json.num(att, "clientId", 0),
				"IsTravel", type == MANUAL ? 0 : 1, "Date", Json.str(att, "attendanceDate"));
		request(s, s.user(Json.num(att, "userId", 0)), type, "AT" + attendanceId + "-" + type + "-" + s.nextId("approvals", "Version"), what, data);
	}

	/** A pending request of the user to the one he reports to; none when he reports to nobody. */
	static void request(State s, JsonObject user, int type, String transactionId, String what, JsonObject data) {
		if (user == null || Json.num(user, "reportingTo", 0) <= 0) {
			return;
		}
		JsonObject a = Json.obj("TransactionID", transactionId, "Type", type,
				"RequesterID", user.get("userId"), "ApproverID", user.get("reportingTo"), "CompanyID", user.get("companyId"),
				"Status", 1, "message", Json.str(user, "firstName") + " " + Json.str(user, "lastName") + " " + what,
				"data", data);
		touch(s, a);
		s.section("approvals").add(a);
	}

	/** The latest request of the type about the attendance record, or null. */
	static JsonObject forAttendance(State s, int attendanceId, int type) {
		JsonObject found = null;
		for (JsonElement e : s.section("approvals")) {
			JsonObject a = e.getAsJsonObject();
			if (Json.num(a, "Type", 0) == type && Json.num(a.getAsJsonObject("data"), "AttendanceID", -1) == attendanceId) {
				found = a;
			}
		}
		return found;
	}

	/** Stamps a change: LastModified now (UTC) and the next version. */
	static void touch(State s, JsonObject a) {
		a.addProperty("Version", nextVersion(s));
		a.addProperty("LastModified", State.now());
	}

	/** One more than the largest Version of the approvals and notifications (they share one count). */
	static int nextVersion(State s) {
		return Math.max(s.nextId("approvals", "Version"), s.nextId("notifications", "Version"));
	}

	/**
	 * Decides a pending request: the approver must be the one it was sent to, or an admin (role 1
	 * or 2) of the requester's company. Returns null when done, else the Fail answer.
	 */
	static JsonObject decide(State s, JsonObject a, int approverId, boolean approve) {
		if (a == null) {
			return Env.fail("No such request.");
		}
		JsonObject approver = s.user(approverId);
		boolean admin = approver != null && Json.num(approver, "roleId", 4) <= 2
				&& Json.str(approver, "companyId").equals(Json.str(a, "CompanyID"));
		if (Json.num(a, "ApproverID", 0) != approverId && !admin) {
			return Env.fail("This request is not sent to you.");
		}
		if (Json.num(a, "Status", 0) != 1) {
			return Env.fail("This request was already " + (Json.num(a, "Status", 0) == 2 ? "approved." : "rejected."));
		}
		a.addProperty("Status", approve ? 2 : 3);
		a.addProperty("DecidedBy", approverId);
		touch(s, a);
		return null;
	}

	/** UserID, MemberID, CompanyID, Date, TransactionID, Approve. */
	static JsonObject maxWorkingHour(Request req, State s) {
		JsonObject a = s.find("approvals", "TransactionID", req.param("TransactionID", ""));
		if (a != null && Json.num(a, "Type", 0) != MAX_HOURS) {
			a = null;
		}
		boolean approve = "true".equals(req.param("Approve"));
		JsonObject fail = decide(s, a, req.userId(s), approve);
		return fail != null ? fail : Env.ok(approve ? "Working hours approved." : "Working hours rejected.", null);
	}

	/** TransactionID, AttendanceID: the travel check-in or check-out to decide. */
	static JsonObject travelDetails(Request req, State s) {
		JsonObject a = s.find("approvals", "TransactionID", req.param("TransactionID", ""));
		if (a == null || (Json.num(a, "Type", 0) != CHECK_IN && Json.num(a, "Type", 0) != CHECK_OUT)) {
			return Env.fail("No such travel request.");
		}
		boolean in = Json.num(a, "Type", 0) == CHECK_IN;
		JsonObject data = a.getAsJsonObject("data");
		JsonObject att = s.find("attendance", "id", "" + Json.num(data, "AttendanceID", 0));
		JsonObject requester = s.user(Json.num(a, "RequesterID", 0));
		JsonObject d = new JsonObject();
		d.addProperty("Type", in ? "CheckIn" : "CheckOut");
		d.addProperty("TravelType", att != null ? "Travel" : Json.str(data, "TravelType"));
		d.addProperty("CheckInRemarks", att != null ? Json.str(att, "checkInRemarks") : Json.str(data, "CheckInRemarks"));
		d.addProperty("CheckOutRemarks", att != null ? Json.str(att, "checkOutRemarks") : Json.str(data, "CheckOutRemarks"));
		d.addProperty("Date", att != null ? Json.str(att, "attendanceDate") : Json.str(data, "Date"));
		d.addProperty("Time", att != null ? Json.str(att, in ? "timeIn" : "timeOut") : Json.str(data, "Time"));
		String address = att != null ? Json.str(att, in ? "checkInAddress" : "checkOutAddress") : Json.str(data, "Address");
		d.add("Address", Json.obj("travelAddress", address));
		d.addProperty("firstName", Json.str(requester, "firstName"));
		d.addProperty("lastName", Json.str(requester, "lastName"));
		d.addProperty("picture", Json.str(requester, "picture"));
		d.addProperty("checkInPhotoURL", att != null ? Json.str(att, "checkInPhotoURL") : Json.str(data, "checkInPhotoURL"));
		d.addProperty("checkOutPhotoURL", att != null ? Json.str(att, "checkOutPhotoURL") : Json.str(data, "checkOutPhotoURL"));
		return Env.ok(d);
	}

	/**
	 * Both forms: MemberID, AttendanceID, Approve, IsPermanentLocation, ClientID, AdminID, and
	 * TransactionID (the inbox rows and AP5) or CompanyID (AP7-AP9, which name no request). The
	 * request is the one of the TransactionID, else the pending one about the attendance record;
	 * the record's part it is about is marked approved or rejected.
	 */
	static JsonObject approveAttendance(Request req, State s) {
		int adminId = req.intParam("AdminID", req.userId(s));
		boolean approve = "true".equals(req.param("Approve"));
		int attendanceId = req.intParam("AttendanceID", 0);
		addAttendanceRequests(s);
		JsonObject a = null;
		if (req.has("TransactionID") && !req.param("TransactionID").isEmpty()) {
			a = s.find("approvals", "TransactionID", req.param("TransactionID"));
		} else {
			for (int type : new int[] {MANUAL, UPDATE_TIME, CHECK_IN, CHECK_OUT}) {
				JsonObject found = forAttendance(s, attendanceId, type);
				if (found != null && Json.num(found, "Status", 0) == 1) {
					a = found;
					break;
				}
			}
		}
		if (a != null && !Arrays.asList(MANUAL, UPDATE_TIME, CHECK_IN, CHECK_OUT).contains(Json.num(a, "Type", 0))) {
			a = null;
		}
		JsonObject fail = decide(s, a, adminId, approve);
		if (fail != null) {
			return fail;
		}
		if ("true".equals(req.param("IsPermanentLocation")) && approve) {
			a.addProperty("PermanentLocation", true);
		}
		JsonObject att = s.find("attendance", "id", "" + Json.num(a.getAsJsonObject("data"), "AttendanceID", 0));
		if (att != null) {
			int type = Json.num(a, "Type", 0);
			String part = type == MANUAL ? "manual" : type == CHECK_OUT ? "checkOut" : "checkIn";
			if (type == UPDATE_TIME) {
				copyIfSet(att, "updatedTimeIn", approve ? "timeIn" : null);
				copyIfSet(att, "updatedTimeOut", approve ? "timeOut" : null);
			} else {
				att.addProperty(part + (approve ? "Approved" : "Rejected"), true);
			}
			if (type == MANUAL) {
				att.addProperty("present", approve);
			}
		}
		return Env.ok(approve ? "Attendance approved." : "Attendance rejected.", null);
	}

	/** Moves the requested time to its place (to null: drops it). */
	private static void copyIfSet(JsonObject att, String from, String to) {
		if (!Json.str(att, from).isEmpty()) {
			if (to != null) {
				att.addProperty(to, Json.str(att, from));
			}
			att.addProperty(from, "");
		}
	}

	/**
	 * Month, Year: the attendance records of that month waiting for approval, of the caller's team
	 * (everyone below the caller; the whole company for roles 1 and 2).
	 */
	static JsonObject pendingAttendance(Request req, State s) {
		JsonObject caller = req.user(s);
		if (caller == null) {
			return Env.fail("Unknown user");
		}
		LocalDateTime now = LocalDateTime.now();
		String prefix = String.format("%04d/%02d/", req.intParam("Year", now.getYear()), req.intParam("Month", now.getMonthValue()));
		List<Integer> members = new ArrayList<>();
		for (JsonElement e : s.users()) {
			JsonObject u = e.getAsJsonObject();
			if (Json.num(u, "userId", 0) != Json.num(caller, "userId", 0) && Json.str(u, "companyId").equals(Json.str(caller, "companyId"))
					&& (Json.num(caller, "roleId", 4) <= 2 || below(s, u, Json.num(caller, "userId", 0)))) {
				members.add(Json.num(u, "userId", 0));
			}
		}
		JsonArray data = new JsonArray();
		for (JsonElement e : s.section("attendance")) {
			JsonObject att = e.getAsJsonObject();
			boolean waiting = pending(att, "checkIn") && Json.num(att, "checkInAttendanceType", 0) == 4
					|| pending(att, "checkOut") && Json.num(att, "checkOutAttendanceType", 0) == 4
					|| !Json.str(att, "manualAttendance").isEmpty() && pending(att, "manual")
					|| timeUpdate(att);
			if (waiting && members.contains(Json.num(att, "userId", 0)) && Json.str(att, "attendanceDate").startsWith(prefix)) {
				JsonObject row = att.deepCopy();
				JsonObject u = s.user(Json.num(att, "userId", 0));
				row.add("user", Json.obj("userId", u.get("userId"), "picture", u.get("picture"),
						"firstName", u.get("firstName"), "lastName", u.get("lastName")));
				data.add(row);
			}
		}
		return data.size() > 0 ? Env.ok(data) : Env.ok("No pending attendance for this month.", data);
	}

	/** Whether the user reports to the manager, directly or further down. */
	static boolean below(State s, JsonObject user, int managerId) {
		for (int i = 0; user != null && i < 20; i++) {
			int up = Json.num(user, "reportingTo", 0);
			if (up == managerId) {
				return true;
			}
			user = up > 0 ? s.user(up) : null;
		}
		return false;
	}

	/**
	 * MemberID, TransactionID, Approved, Application: a customer/vendor change. Approved, the "New"
	 * values and the address lists are applied to the customer (section "customers", key ID), which
	 * is then approved (listed).
	 */
	static JsonObject acceptUpdateCustomer(Request req, State s) {
		JsonObject a = s.find("approvals", "TransactionID", req.param("TransactionID", ""));
		if (a != null && Json.num(a, "Type", 0) != CUSTOMER_VENDOR) {
			a = null;
		}
		boolean approve = "true".equals(req.param("Approved"));
		JsonObject fail = decide(s, a, req.userId(s), approve);
		if (fail != null) {
			return fail;
		}
		JsonObject data = a.getAsJsonObject("data");
		JsonObject customer = s.find("customers", "ID", Json.str(data, "ClientVendorID"));
		if (approve && customer != null) {
			JsonObject values = data.has("New") ? data.getAsJsonObject("New") : new JsonObject();
			for (String key : values.keySet()) {
				customer.add(key, values.get(key));
			}
			JsonArray addresses = customer.has("AddressList") ? customer.getAsJsonArray("AddressList") : new JsonArray();
			JsonArray kept = new JsonArray();
			for (JsonElement e : addresses) {
				String id = Json.str(e.getAsJsonObject(), "AddressID");
				JsonElement replaced = byAddressId(data.getAsJsonArray("UpdatedAddress"), id);
				if (byAddressId(data.getAsJsonArray("DeletedAddress"), id) == null) {
					kept.add(replaced != null ? replaced : e);
				}
			}
			int nextAddress = CustomerActions.nextAddressId(s);
			for (JsonElement e : data.has("NewAddress") ? data.getAsJsonArray("NewAddress") : new JsonArray()) {
				JsonObject address = e.getAsJsonObject().deepCopy();
				if (Json.num(address, "AddressID", 0) <= 0) {
					address.addProperty("AddressID", nextAddress++);
				}
				kept.add(address);
			}
			customer.add("AddressList", kept);
			customer.addProperty("approved", true);
		}
		return Env.ok(approve ? "Customer/vendor change approved." : "Customer/vendor change rejected.", null);
	}

	private static JsonElement byAddressId(JsonArray list, String id) {
		for (int i = 0; list != null && i < list.size(); i++) {
			if (Json.str(list.get(i).getAsJsonObject(), "AddressID").equals(id)) {
				return list.get(i);
			}
		}
		return null;
	}
}
