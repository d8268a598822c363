package com.dratatia.superteam.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Customers and vendors, projects and expenses. Sections: "customers" (Customer objects
 * as the app reads them, plus Type "U"/"V", companyId, createdBy, approved), "customerSettings"
 * (object: PrivilegeID 1 admins only, 2 others with approval, 3 anyone), "projects" (projectId,
 * companyId, name, description, priority, startTime, endTime, status Active/Pending/Closed,
 * ownerId, createdById, approvedById, toUserIds, ccUserIds, lastUpdated, lastUpdatedBy) and
 * "expenses" (expenseID, userId, companyId, transactionID, expenseType, expenseDate yyyy/MM/dd,
 * amount, description, status Pending/Approved/Rejected).
 */
final class CustomerActions {

	private CustomerActions() {
	}

	static void register(Registry r) {
		r.add("getAreaCustomers", (req, s) -> search(req, s, "Pincode"));
		r.add("getCityCustomers", (req, s) -> search(req, s, "City"));
		r.add("getCustomersNearMe", CustomerActions::nearMe);
		r.add("getCustomerVendorList", (req, s) -> Env.ok(customers(req, s)));
		r.add("addCustomerVendorSettings", CustomerActions::settings);
		r.add("addCustomerVendor", (req, s) -> saveCustomer(req, s, false));
		r.add("updateCustomerVendor", (req, s) -> saveCustomer(req, s, true));
		r.add("getMemberActivePendingProject", (req, s) -> projects(req, s, false));
		r.addOpen("getClosedProject", (req, s) -> projects(req, s, true));
		r.add("getProjectByID", CustomerActions::projectById);
		r.add("addProject", CustomerActions::addProject);
		r.add("getUserExpenses", CustomerActions::userExpenses);
		r.add("getExpenseForTransaction", CustomerActions::expenseForTransaction);
		r.add("addExpense", (req, s) -> saveExpense(req, s, false));
		r.add("updateExpense", (req, s) -> saveExpense(req, s, true));
		// UpdateExpenseActivity's approve/reject (4.18).
		r.add("approveRejectExpense", CustomerActions::decideExpense);
	}

	// ---------------------------------------------------------------- customers and vendors

	/** The approved customers (Type "U") or vendors ("V") of the caller's company; Type absent: both. */
	static List<JsonObject> customers(Request req, State s) {
		String type = req.param("Type", "");
		int company = company(req, s);
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : s.section("customers")) {
			JsonObject c = e.getAsJsonObject();
			if (Json.num(c, "companyId", 0) == company && c.get("approved").getAsBoolean()
					&& (type.isEmpty() || Json.str(c, "Type").equalsIgnoreCase(type))) {
				list.add(c);
			}
		}
		return list;
	}

	/** CompanyID, else the caller's company. */
	static int company(Request req, State s) {
		return req.intParam("CompanyID", Json.num(req.user(s), "companyId", 0));
	}

	/** Customers with an address whose key (Pincode or City) equals the value sent under that name. */
	static JsonObject search(Request req, State s, String key) {
		String value = req.param(key, "").trim();
		if (value.isEmpty()) {
			return Env.fail("Please enter " + key.toLowerCase());
		}
		JsonArray data = new JsonArray();
		for (JsonObject c : customers(req, s)) {
			for (JsonElement a : c.getAsJsonArray("AddressList")) {
				if (Json.str(a.getAsJsonObject(), key).trim().equalsIgnoreCase(value)) {
					data.add(c);
					break;
				}
			}
		}
		return found(data);
	}

	static JsonObject found(JsonArray data) {
		return data.size() == 0 ? Env.ok("No customer found", data) : Env.ok(data);
	}

	/** Radius (metres) around Latitude/Longitude: customers with an address inside it. */
	static JsonObject nearMe(Request req, State s) {
		double radius;
		double lat;
		double lng;
		try {
			radius = Double.parseDouble(req.param("Radius", ""));
			lat = Double.parseDouble(req.param("Latitude", ""));
			lng = Double.parseDouble(req.param("Longitude", ""));
		} catch (NumberFormatException e) {
			return Env.fail("Radius, Latitude and Longitude must be numbers");
		}
		JsonArray data = new JsonArray();
		for (JsonObject c : customers(req, s)) {
			for (JsonElement e : c.getAsJsonArray("AddressList")) {
				JsonObject a = e.getAsJsonObject();
				try {
					double d = TripActions.metres(lat, lng, Double.parseDouble(Json.str(a, "Lattitude")), Double.parseDouble(Json.str(a, "Longitude")));
					if (d <= radius) {
						data.add(c);
						break;
					}
				} catch (NumberFormatException ignored) {
					// an address without a position is not near anything
				}
			}
		}
		return found(data);
	}

	static boolean isAdmin(JsonObject user) {
		int role = Json.num(user, "roleId", 9);
		return role == 1 || role == 2;
	}

	/** PrivilegeID "1".."3" (admins only) becomes the company's customer-adding rule. */
	static JsonObject settings(Request req, State s) {
		int privilege = req.intParam("PrivilegeID", 0);
		if (privilege < 1 || privilege > 3) {
			return Env.fail("Unknown setting");
		}
		if (!isAdmin(req.user(s))) {
			return Env.fail("Only an admin can change this setting");
		}
		s.object("customerSettings").addProperty("PrivilegeID", privilege);
		return Env.ok("Settings saved", Json.obj("PrivilegeID", privilege));
	}

	/**
	 * JSON: a Customer (ID for an update, Name, MobileNo, CompanyTypeID, AddressList) and Type.
	 * The company's PrivilegeID decides: 1 admins only, 2 others' changes wait for approval (a
	 * request to their manager; a new customer is kept unlisted until it is accepted).
	 */
	static JsonObject saveCustomer(Request req, State s, boolean update) {
		JsonObject in = req.json("JSON");
		JsonObject user = req.user(s);
		if (in == null || Json.str(in, "Name").trim().isEmpty()) {
			return Env.fail("Please enter name");
		}
		int privilege = Json.num(s.object("customerSettings"), "PrivilegeID", 3);
		if (privilege == 1 && !isAdmin(user)) {
			return Env.fail("Only an admin can add or change customers and vendors");
		}
		boolean byApproval = privilege == 2 && !isAdmin(user);
		JsonObject c;
		if (update) {
			c = s.find("customers", "ID", String.valueOf(Json.num(in, "ID", 0)));
			if (c == null || Json.num(c, "companyId", 0) != Json.num(user, "companyId", -1)) {
				return Env.fail("Customer not found");
			}
		} else {
			c = Json.obj("ID", s.nextId("customers", "ID"), "Type", Json.str(in, "Type").isEmpty() ? "U" : Json.str(in, "Type"),
					"companyId", Json.num(user, "companyId", 0), "createdBy", Json.num(user, "userId", 0), "Logo", "",
					"approved", !byApproval, "AddressList", new JsonArray());
			s.section("customers").add(c);
		}
		JsonObject values = Json.obj("Name", Json.str(in, "Name").trim(), "MobileNo", Json.str(in, "MobileNo").trim(),
				"CompanyTypeID", Json.num(in, "CompanyTypeID", 0));
		JsonArray sent = in.has("AddressList") && in.get("AddressList").isJsonArray() ? in.getAsJsonArray("AddressList") : new JsonArray();
		if (byApproval) {
			requestChange(s, user, c, values, sent, update);
			return Env.ok("Sent for approval", c);
		}
		for (String key : values.keySet()) {
			c.add(key, values.get(key));
		}
		int nextAddress = nextAddressId(s);
		JsonArray addresses = new JsonArray();
		for (JsonElement e : sent) {
			JsonObject a = e.getAsJsonObject().deepCopy();
			if (Json.num(a, "AddressID", 0) <= 0) {
				a.addProperty("AddressID", nextAddress++);
			}
			addresses.add(a);
		}
		c.add("AddressList", addresses);
		return Env.ok(update ? "Updated successfully" : "Added successfully", c);
	}

	/**
	 * A change that waits for approval: a request (the type CustomerVendorApprovalActivity shows)
	 * with the Old and New values and the updated, new and deleted addresses; accepting it
	 * (acceptUpdateCustomer) applies them.
	 */
	static void requestChange(State s, JsonObject user, JsonObject c, JsonObject values, JsonArray sent, boolean update) {
		JsonArray updated = new JsonArray();
		JsonArray added = new JsonArray();
		JsonArray deleted = new JsonArray();
		List<String> kept = new ArrayList<>();
		for (JsonElement e : sent) {
			JsonObject a = e.getAsJsonObject();
			String id = Json.str(a, "AddressID");
			JsonObject stored = null;
			for (JsonElement old : c.getAsJsonArray("AddressList")) {
				stored = id.equals(Json.str(old.getAsJsonObject(), "AddressID")) ? old.getAsJsonObject() : stored;
			}
			if (stored == null) {
				added.add(a);
				continue;
			}
			kept.add(id);
			for (String key : a.keySet()) {
				if (!Json.str(a, key).equals(Json.str(stored, key))) {
					updated.add(a);
					break;
				}
			}
		}
		for (JsonElement old : c.getAsJsonArray("AddressList")) {
			if (!kept.contains(Json.str(old.getAsJsonObject(), "AddressID"))) {
				deleted.add(old);
			}
		}
		JsonObject old = new JsonObject();
		for (String key : values.keySet()) {
			if (update && c.has(key)) {
				old.add(key, c.get(key));
			}
		}
		String what = (update ? "changed " : "added ") + ("V".equals(Json.str(c, "Type")) ? "vendor " : "customer ") + Json.str(values, "Name");
		ApprovalActions.request(s, user, ApprovalActions.CUSTOMER_VENDOR, "CV" + ApprovalActions.nextVersion(s), what,
				Json.obj("ClientVendorID", c.get("ID"), "Old", old, "New", values, "UpdatedAddress", updated,
						"NewAddress", added, "DeletedAddress", deleted));
	}

	static int nextAddressId(State s) {
		int max = 0;
		for (JsonElement e : s.section("customers")) {
			for (JsonElement a : e.getAsJsonObject().getAsJsonArray("AddressList")) {
				max = Math.max(max, Json.num(a.getAsJsonObject(), "AddressID", 0));
			}
		}
		return max + 1;
	}

	// ---------------------------------------------------------------- projects

	static JsonArray people(State s, JsonArray ids) {
		JsonArray list = new JsonArray();
		for (JsonElement id : ids) {
			list.add(TaskActions.person(s, id.getAsInt()));
		}
		return list;
	}

	static boolean contains(JsonArray ids, int id) {
		for (JsonElement e : ids) {
			if (e.getAsInt() == id) {
				return true;
			}
		}
		return false;
	}

	/** A stored project in the <Project> shape the app stores. */
	static JsonObject project(State s, JsonObject p) {
		return Json.obj("projectId", p.get("projectId"), "companyId", p.get("companyId"), "name", p.get("name"),
				"description", p.get("description"), "priority", p.get("priority"), "startTime", p.get("startTime"),
				"endTime", p.get("endTime"), "status", p.get("status"), "active", !"Closed".equals(Json.str(p, "status")),
				"owner", TaskActions.person(s, Json.num(p, "ownerId", 0)), "approvedBy", TaskActions.person(s, Json.num(p, "approvedById", 0)),
				"createdBy", TaskActions.person(s, Json.num(p, "createdById", 0)), "createdOn", p.get("createdOn"),
				"lastUpdated", p.get("lastUpdated"), "lastUpdatedBy", Json.str(p, "lastUpdatedBy"), "projectRights", "",
				"toUserlist", people(s, p.getAsJsonArray("toUserIds")), "ccUserlist", people(s, p.getAsJsonArray("ccUserIds")),
				"approvalNote", "", "transactionID", Json.str(p, "transactionID"), "pendingUpdateRequest", false);
	}

	static boolean yes(String flag) {
		return "true".equalsIgnoreCase(flag) || "1".equals(flag);
	}

	/**
	 * The projects the caller takes part in (all of the company for admins), open ones (Active,
	 * Pending) or closed ones, filtered by AssignedTo (user ids), Priority, Status, OwnedByMe and
	 * CreatedByMe, newest first, page PageNo (from 1) of PageSize.
	 */
	static JsonObject projects(Request req, State s, boolean closed) {
		int userId = closed ? req.intParam("LoginUserID", req.userId(s)) : req.userId(s);
		JsonObject user = s.user(userId);
		if (user == null) {
			return Env.fail("Unknown user");
		}
		String priority = req.param("Priority", "");
		String status = req.param("Status", "");
		String assigned = req.param("AssignedTo", "").trim();
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : s.section("projects")) {
			JsonObject p = e.getAsJsonObject();
			boolean isClosed = "Closed".equals(Json.str(p, "status"));
			boolean member = Json.num(p, "ownerId", 0) == userId || Json.num(p, "createdById", 0) == userId
					|| contains(p.getAsJsonArray("toUserIds"), userId) || contains(p.getAsJsonArray("ccUserIds"), userId);
			if (Json.num(p, "companyId", 0) != Json.num(user, "companyId", -1) || isClosed != closed || !(member || isAdmin(user))
					|| (!priority.isEmpty() && !priority.equalsIgnoreCase(Json.str(p, "priority")))
					|| (!status.isEmpty() && !status.equalsIgnoreCase(Json.str(p, "status")))
					|| (yes(req.param("OwnedByMe")) && Json.num(p, "ownerId", 0) != userId)
					|| (yes(req.param("CreatedByMe")) && Json.num(p, "createdById", 0) != userId)) {
				continue;
			}
			if (!assigned.isEmpty()) {
				boolean any = false;
				for (String id : assigned.split(",")) {
					any |= !id.trim().isEmpty() && contains(p.getAsJsonArray("toUserIds"), Integer.parseInt(id.trim()));
				}
				if (!any) {
					continue;
				}
			}
			list.add(p);
		}
		Collections.sort(list, (a, b) -> Json.str(b, "lastUpdated").compareTo(Json.str(a, "lastUpdated")));
		int size = Math.max(1, req.intParam("PageSize", 5));
		int from = (Math.max(1, req.intParam("PageNo", 1)) - 1) * size;
		JsonArray data = new JsonArray();
		for (int i = from; i < list.size() && i < from + size; i++) {
			data.add(project(s, list.get(i)));
		}
		return Env.ok(data.size() == 0 ? "No more projects" : "Success", data);
	}

	static JsonObject projectById(Request req, State s) {
		JsonObject p = s.find("projects", "projectId", String.valueOf(req.intParam("ProjectID", 0)));
		return p == null ? Env.fail("Project not found") : Env.ok(project(s, p));
	}

	static JsonArray ids(JsonObject in, String key) {
		JsonArray ids = new JsonArray();
		if (in.has(key) && in.get(key).isJsonArray()) {
			for (JsonElement e : in.getAsJsonArray(key)) {
				ids.add(e.getAsInt());
			}
		}
		return ids;
	}

	/**
	 * JSON: name, description, priority, startTime, endTime, ownerId, toUserlist and ccUserlist
	 * (user ids). A team member's project waits as Pending; others' start Active.
	 */
	static JsonObject addProject(Request req, State s) {
		JsonObject in = req.json("JSON");
		JsonObject user = req.user(s);
		if (in == null || Json.str(in, "name").trim().isEmpty()) {
			return Env.fail("Please enter project name");
		}
		if (Json.str(in, "startTime").isEmpty() || Json.str(in, "endTime").isEmpty()) {
			return Env.fail("Please select start and end dates");
		}
		if (Json.str(in, "endTime").compareTo(Json.str(in, "startTime")) < 0) {
			return Env.fail("End date must not be before the start date");
		}
		int userId = Json.num(user, "userId", 0);
		int owner = Json.num(in, "ownerId", userId);
		if (s.user(owner) == null) {
			return Env.fail("Unknown owner");
		}
		int id = s.nextId("projects", "projectId");
		String status = Json.num(user, "roleId", 4) == 4 ? "Pending" : "Active";
		JsonObject p = Json.obj("projectId", id, "companyId", Json.num(user, "companyId", 0), "name", Json.str(in, "name").trim(),
				"description", Json.str(in, "description"), "priority", Json.str(in, "priority").isEmpty() ? "Medium" : Json.str(in, "priority"),
				"startTime", Json.str(in, "startTime"), "endTime", Json.str(in, "endTime"), "status", status, "ownerId", owner,
				"createdById", userId, "approvedById", "Active".equals(status) ? userId : 0, "toUserIds", ids(in, "toUserlist"),
				"ccUserIds", ids(in, "ccUserlist"), "createdOn", State.now(), "lastUpdated", State.now(), "lastUpdatedBy", String.valueOf(userId),
				"transactionID", "PRJ" + id);
		s.section("projects").add(p);
		return Env.ok("Active".equals(status) ? "Project created" : "Project sent for approval", project(s, p));
	}

	// ---------------------------------------------------------------- expenses

	/** The expense without its owner keys, as ExpenseType reads it. */
	static JsonObject expense(JsonObject e) {
		JsonObject o = e.deepCopy();
		o.remove("userId");
		o.remove("companyId");
		return o;
	}

	/** The caller's expenses of Month/Year (expenseDate yyyy/MM/dd), of Status when one is sent. */
	static JsonObject userExpenses(Request req, State s) {
		int userId = req.userId(s);
		int month = req.intParam("Month", 0);
		int year = req.intParam("Year", 0);
		String status = req.param("Status", "");
		JsonArray data = new JsonArray();
		for (JsonElement e : s.section("expenses")) {
			JsonObject x = e.getAsJsonObject();
			String[] d = Json.str(x, "expenseDate").split("/");
			if (Json.num(x, "userId", 0) == userId && d.length >= 2 && Integer.parseInt(d[0]) == year && Integer.parseInt(d[1]) == month
					&& (status.isEmpty() || status.equalsIgnoreCase(Json.str(x, "status")))) {
				data.add(expense(x));
			}
		}
		return data.size() == 0 ? Env.ok("No expenses for this month", data) : Env.ok(data);
	}

	static JsonObject expenseForTransaction(Request req, State s) {
		JsonObject x = s.find("expenses", "transactionID", req.param("TransactionID", ""));
		return x == null ? Env.fail("Expense not found") : Env.ok(expense(x));
	}

	/**
	 * JSON: expenseType, expenseDate (yyyy/MM/dd), amount, description, and expenseID for an
	 * update. Only the owner may change a pending expense. A new expense is a request (its
	 * transactionID) to the owner's manager.
	 */
	static JsonObject saveExpense(Request req, State s, boolean update) {
		JsonObject in = req.json("JSON");
		JsonObject user = req.user(s);
		if (in == null || user == null) {
			return Env.fail("Nothing to save");
		}
		double amount;
		try {
			amount = Double.parseDouble(Json.str(in, "amount"));
		} catch (NumberFormatException e) {
			amount = 0;
		}
		if (Json.str(in, "expenseType").trim().isEmpty() || amount <= 0) {
			return Env.fail("Please enter the expense type and an amount above 0");
		}
		if (!Json.str(in, "expenseDate").matches("\\d{4}/\\d{1,2}/\\d{1,2}")) {
			return Env.fail("Please select the expense date");
		}
		JsonObject x;
		if (update) {
			x = s.find("expenses", "expenseID", String.valueOf(Json.num(in, "expenseID", 0)));
			if (x == null || Json.num(x, "userId", 0) != Json.num(user, "userId", -1)) {
				return Env.fail("Expense not found");
			}
			if (!"Pending".equals(Json.str(x, "status"))) {
				return Env.fail("Only a pending expense can be changed");
			}
		} else {
			int id = s.nextId("expenses", "expenseID");
			x = Json.obj("expenseID", id, "userId", user.get("userId"), "companyId", user.get("companyId"),
					"transactionID", "EXP" + id, "status", "Pending");
			s.section("expenses").add(x);
		}
		x.addProperty("expenseType", Json.str(in, "expenseType").trim());
		x.addProperty("expenseDate", Json.str(in, "expenseDate"));
		x.addProperty("amount", amount);
		x.addProperty("description", Json.str(in, "description"));
		if (!update) {
			ApprovalActions.request(s, user, ApprovalActions.EXPENSE, Json.str(x, "transactionID"),
					"added an expense of " + amount + " (" + Json.str(x, "expenseType") + ")", Json.obj("ExpenseID", x.get("expenseID")));
		}
		return Env.ok(update ? "Expense updated" : "Expense added", expense(x));
	}

	/**
	 * TransactionID, isApproved: the owner's manager (up the reporting line) or an admin decides a
	 * pending expense, and with it the request of that transaction.
	 */
	static JsonObject decideExpense(Request req, State s) {
		JsonObject x = s.find("expenses", "transactionID", req.param("TransactionID", ""));
		JsonObject user = req.user(s);
		if (x == null) {
			return Env.fail("Expense not found");
		}
		if (!"Pending".equals(Json.str(x, "status"))) {
			return Env.fail("This expense is already " + Json.str(x, "status").toLowerCase());
		}
		boolean allowed = isAdmin(user);
		JsonObject owner = s.user(Json.num(x, "userId", 0));
		for (int i = 0; owner != null && i < 10 && !allowed; i++) {
			allowed = Json.num(owner, "reportingTo", 0) == Json.num(user, "userId", -1);
			owner = s.user(Json.num(owner, "reportingTo", 0));
		}
		if (!allowed) {
			return Env.fail("You cannot decide this expense");
		}
		boolean approve = "true".equalsIgnoreCase(req.param("isApproved"));
		x.addProperty("status", approve ? "Approved" : "Rejected");
		JsonObject request = s.find("approvals", "TransactionID", Json.str(x, "transactionID"));
		if (request != null) {
			request.addProperty("Status", approve ? 2 : 3);
			request.addProperty("DecidedBy", Json.num(user, "userId", 0));
			ApprovalActions.touch(s, request);
		}
		return Env.ok(approve ? "Expense approved" : "Expense rejected", expense(x));
	}
}
