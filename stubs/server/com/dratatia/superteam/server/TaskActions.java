package com.dratatia.superteam.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Task actions: team and own task lists with their chats, one task, create and edit,
 * updates (chat), site check-in/check-out with its history, the four call-type lists, the
 * approval of new tasks and check-ins, and moving a customer's address to a check-in. A task's people and
 * the company's users get the notifications that bring own tasks and call types to their app (the
 * seed's too, raised at load). Sections: "tasks" (<Task> objects), "taskChats" (<Chat>
 * objects, keyed by taskChatID), "taskCheckIns" (history rows) and "taskCallTypes" (object: kind "1".."4" to a string
 * array).
 */
final class TaskActions {

	/** Farther than this (metres) from the task's address a sales/service check-in needs approval. */
	static final double CHECKIN_RADIUS = 200;

	private TaskActions() {
	}

	static void register(Registry r) {
		r.addMap("getMembersActiveTaskListData", (req, s) -> teamList(req, s, "Active"));
		r.addMap("getMembersPendingTaskList", (req, s) -> teamList(req, s, "Pending"));
		r.addMap("getMembersClosedTaskObject", (req, s) -> teamList(req, s, "Closed"));
		r.addMap("getMemberActiveTaskChatList", (req, s) -> chats(req, s, "Active"));
		r.addMap("getClosedTaskChatList", (req, s) -> chats(req, s, "Closed"));
		r.addMap("getClosedTaskList", TaskActions::ownClosedList);
		r.addMap("getTaskObject", TaskActions::getTaskObject);
		r.addMap("editTaskMap", TaskActions::editTaskMap);
		r.add("addTask", TaskActions::addTask);
		r.add("addTaskChat", TaskActions::addTaskChat);
		r.add("insertTaskCheckIn", (req, s) -> checkInOut(req, s, true));
		r.add("insertTaskCheckOut", (req, s) -> checkInOut(req, s, false));
		r.add("SalesServiceTaskCheckIn", TaskActions::salesServiceCheckIn);
		r.add("taskCheckInSendApproval", TaskActions::sendApproval);
		r.add("deleteCheckIn", TaskActions::deleteCheckIn);
		r.add("updateCheckIn", TaskActions::updateCheckIn);
		r.add("getTaskCheckInCheckOutHistory", TaskActions::history);
		String[] gets = {"getServiceComplaintType", "getServiceOutcome", "getSalesCallType", "getSalesOutcomeType"};
		String[] adds = {"addServiceComplaintType", "addServiceOutcome", "addSalesCallType", "addSalesOutcomeType"};
		for (int i = 0; i < 4; i++) {
			final String kind = String.valueOf(i + 1);
			r.add(gets[i], (req, s) -> Env.ok(callTypes(s, kind)));
			r.add(adds[i], (req, s) -> saveCallTypes(req, s, kind));
		}
		r.add("approveNewTask", TaskActions::approveNewTask);
		r.add("approveChat", TaskActions::approveChat);
		r.add("verifyAddressLatLong", TaskActions::verifyAddressLatLong);
	}

	// ---------------------------------------------------------------- lists

	/** Team tasks of one status the caller may see, filtered and paged (Env M with totalRecords). */
	static JsonObject teamList(Request req, State s, String status) {
		int me = req.userId(s);
		List<JsonObject> tasks = filter(req, s, status, visible(s, me), "IsOwner", "TaskMemberIDs");
		return page(req, s, tasks);
	}

	/** The caller's own closed tasks (assignee or creator; IsCreatedByMe "true": creator only). */
	static JsonObject ownClosedList(Request req, State s) {
		int me = req.userId(s);
		List<JsonObject> own = new ArrayList<>();
		for (JsonObject t : all(s)) {
			if (isCreator(t, me) || inList(t, "assignedToList", me)) {
				own.add(t);
			}
		}
		return page(req, s, filter(req, s, "Closed", own, "IsCreatedByMe", "AssignedTo"));
	}

	/** The chats of the tasks on the same page as the matching list call. */
	static JsonObject chats(Request req, State s, String status) {
		int me = req.userId(s);
		List<JsonObject> tasks = pageOf(req, filter(req, s, status, visible(s, me), "IsOwner", "TaskMemberIDs"));
		JsonArray data = new JsonArray();
		for (JsonObject t : tasks) {
			for (JsonObject chat : chatsOf(s, Json.num(t, "taskID", 0))) {
				data.add(chat);
			}
		}
		JsonObject o = Env.ok(data);
		o.addProperty("totalRecords", data.size());
		return o;
	}

	static List<JsonObject> filter(Request req, State s, String status, List<JsonObject> tasks, String ownerParam, String membersParam) {
		int me = req.userId(s);
		boolean ownerOnly = "true".equalsIgnoreCase(req.param(ownerParam, ""));
		String priority = req.param("Priority", "").trim();
		Set<String> members = csv(req.param(membersParam, ""));
		Set<String> types = csv(req.param("TaskType", "").toLowerCase(Locale.ROOT));
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject t : tasks) {
			if (!Json.str(t, "status").equalsIgnoreCase(status)
					|| ownerOnly && !isCreator(t, me)
					|| !priority.isEmpty() && !Json.str(t, "priority").equalsIgnoreCase(priority)
					|| !types.isEmpty() && !types.contains(Json.str(t, "taskType").toLowerCase(Locale.ROOT))) {
				continue;
			}
			if (!members.isEmpty()) {
				boolean any = false;
				for (JsonElement u : t.getAsJsonArray("assignedToList")) {
					any |= members.contains(Json.str(u.getAsJsonObject(), "userId"));
				}
				if (!any) {
					continue;
				}
			}
			out.add(t);
		}
		return out;
	}

	static JsonObject page(Request req, State s, List<JsonObject> tasks) {
		JsonArray data = new JsonArray();
		for (JsonObject t : pageOf(req, tasks)) {
			data.add(out(s, t, false));
		}
		JsonObject o = Env.ok(data);
		o.addProperty("totalRecords", tasks.size());
		return o;
	}

	/** Newest first; PageNo from 1, PageSize (default 5). */
	static List<JsonObject> pageOf(Request req, List<JsonObject> tasks) {
		List<JsonObject> sorted = new ArrayList<>(tasks);
		sorted.sort((a, b) -> Json.num(b, "taskID", 0) - Json.num(a, "taskID", 0));
		int size = Math.max(1, req.intParam("PageSize", 5));
		int from = (Math.max(1, req.intParam("PageNo", 1)) - 1) * size;
		return from >= sorted.size() ? new ArrayList<JsonObject>() : sorted.subList(from, Math.min(sorted.size(), from + size));
	}

	/**
	 * The tasks the user sees as a team: every task of the company for roles 1-2; otherwise the
	 * tasks the user created, is assigned to or copied on, and those of the users reporting to them.
	 */
	static List<JsonObject> visible(State s, int me) {
		JsonObject user = s.user(me);
		int role = user == null ? 4 : Json.num(user, "roleId", 4);
		Set<Integer> team = new HashSet<>();
		team.add(me);
		for (JsonElement e : s.users()) {
			if (Json.num(e.getAsJsonObject(), "reportingTo", 0) == me) {
				team.add(Json.num(e.getAsJsonObject(), "userId", 0));
			}
		}
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject t : all(s)) {
			boolean mine = role <= 2 || isCreator(t, me) || inList(t, "ccList", me);
			for (JsonElement u : t.getAsJsonArray("assignedToList")) {
				mine |= team.contains(Json.num(u.getAsJsonObject(), "userId", 0));
			}
			if (mine) {
				out.add(t);
			}
		}
		return out;
	}

	// ---------------------------------------------------------------- one task, create, edit

	static JsonObject getTaskObject(Request req, State s) {
		JsonObject t = task(s, req.intParam("TaskID", 0));
		if (t == null) {
			return Env.fail("Task not found");
		}
		return Env.ok(out(s, t, true));
	}

	/** JSON: a task in the edit screen's form. New tasks of a role-4 user wait as "Pending". */
	static JsonObject addTask(Request req, State s) {
		JsonObject in = req.json("JSON");
		int me = req.userId(s);
		JsonObject user = s.user(me);
		String error = check(in);
		if (error != null || user == null) {
			return Env.fail(error == null ? "Unknown user" : error);
		}
		JsonObject t = new JsonObject();
		t.addProperty("taskID", s.nextId("tasks", "taskID"));
		t.addProperty("companyID", Json.num(user, "companyId", 0));
		t.add("createdBy", person(s, me));
		t.add("approvedBy", Json.num(user, "roleId", 4) >= 4 ? person(s, Json.num(user, "reportingTo", 0)) : person(s, me));
		t.addProperty("status", Json.num(user, "roleId", 4) >= 4 ? "Pending" : "Active");
		t.addProperty("active", true);
		apply(s, t, in, me);
		normalize(t);
		s.section("tasks").add(t);
		addChat(s, t, me, "Created", "Task created", null);
		raiseTask(s, t, me, "added", false);
		return Env.ok("Task created", out(s, t, true));
	}

	/** JSON: the edited task (its taskID); the answer carries the stored task. */
	static JsonObject editTaskMap(Request req, State s) {
		JsonObject in = req.json("JSON");
		int me = req.userId(s);
		JsonObject t = in == null ? null : task(s, Json.num(in, "taskID", 0));
		if (t == null) {
			return Env.fail("Task not found");
		}
		String error = check(in);
		if (error != null) {
			return Env.fail(error);
		}
		apply(s, t, in, me);
		addChat(s, t, me, "Edited", "Task edited", null);
		JsonObject data = out(s, t, true);
		data.addProperty("ID", me);
		return Env.ok("Task updated", data);
	}

	/** The server's own checks of a task form: the same rules the screens apply. */
	static String check(JsonObject in) {
		if (in == null) {
			return "JSON missing";
		}
		if (Json.str(in, "name").trim().isEmpty()) {
			return "Enter a title";
		}
		if (Json.str(in, "description").trim().length() < 3) {
			return "Description must have at least 3 characters";
		}
		String start = Json.str(in, "startTime");
		String end = Json.str(in, "endTime");
		if (!start.isEmpty() && !end.isEmpty() && start.compareTo(end) >= 0) {
			return "End time must be after start time";
		}
		return null;
	}

	/** Copies the form's fields onto the stored task. */
	static void apply(State s, JsonObject t, JsonObject in, int me) {
		String[] texts = {"name", "description", "taskType", "priority", "startTime", "endTime", "estimatedTime", "frequency",
				"daycodes", "customerType", "pastHistory", "callType", "invoiceDate", "dueDate", "vendorPreference", "projectName"};
		for (String key : texts) {
			if (in.has(key)) {
				t.addProperty(key, Json.str(in, key));
			}
		}
		String[] numbers = {"budget", "invoiceAmount", "outstandingAmount", "advancePaid"};
		for (String key : numbers) {
			if (in.has(key)) {
				t.addProperty(key, in.get(key).getAsDouble());
			}
		}
		t.addProperty("projectID", Json.num(in, "projectID", Json.num(t, "projectID", 0)));
		if (in.has("address") && in.get("address").isJsonObject()) {
			t.add("address", in.getAsJsonObject("address").deepCopy());
		} else if (!t.has("address")) {
			t.add("address", new JsonObject());
		}
		for (String key : new String[]{"assignedToList", "ccList"}) {
			JsonArray list = new JsonArray();
			if (in.has(key) && in.get(key).isJsonArray()) {
				for (JsonElement u : in.getAsJsonArray(key)) {
					list.add(person(s, Json.num(u.getAsJsonObject(), "userId", 0)));
				}
				t.add(key, list);
			} else if (!t.has(key)) {
				t.add(key, list);
			}
		}
		if (in.has("taskCustVend") && in.get("taskCustVend").isJsonArray()) {
			JsonArray list = new JsonArray();
			String type = Json.str(t, "taskType").toLowerCase(Locale.ROOT).contains("purchase") ? "V" : "U";
			for (JsonElement e : in.getAsJsonArray("taskCustVend")) {
				JsonObject cv = e.getAsJsonObject();
				list.add(Json.obj("taskID", Json.num(t, "taskID", 0), "custVendorID", Json.num(cv, "custVendorID", 0),
						"name", Json.str(cv, "name"), "custVendType", type, "active", true, "contact", Json.str(cv, "contact")));
			}
			t.add("taskCustVend", list);
		}
		if (in.has("dependentOnTaskID") && in.get("dependentOnTaskID").isJsonArray()) {
			t.add("dependentOnTaskID", in.getAsJsonArray("dependentOnTaskID").deepCopy());
		}
		if (in.has("attachments") && in.get("attachments").isJsonArray()) {
			t.add("attachments", in.getAsJsonArray("attachments").deepCopy());
		}
		t.addProperty("lastModified", State.now());
		t.addProperty("lastModifiedBy", me);
	}

	// ---------------------------------------------------------------- updates (chat)

	/**
	 * TaskID, ChatType (Comment, Query, Delegate, Postpone, Expense, Done, File, Image, Sound),
	 * Message and per type: DelegateTo (ids), StartTime/EndTime, Amount/InvoiceDate, FileName/File
	 * (base64), Outcome/NextAction. Answers {chat, task}.
	 */
	static JsonObject addTaskChat(Request req, State s) {
		int me = req.userId(s);
		JsonObject t = task(s, req.intParam("TaskID", 0));
		if (t == null) {
			return Env.fail("Task not found");
		}
		if ("Closed".equals(Json.str(t, "status"))) {
			return Env.fail("The task is closed");
		}
		String type = req.param("ChatType", "Comment");
		String message = req.param("Message", "");
		JsonObject extra = new JsonObject();
		switch (type) {
			case "Done":
				t.addProperty("status", "Closed");
				message = message.isEmpty() ? "Task done" : message;
				break;
			case "Postpone":
				String start = req.param("StartTime", "");
				String end = req.param("EndTime", "");
				if (end.isEmpty() || !start.isEmpty() && start.compareTo(end) >= 0) {
					return Env.fail("End time must be after start time");
				}
				if (!start.isEmpty()) {
					t.addProperty("startTime", start);
				}
				t.addProperty("endTime", end);
				message = (message.isEmpty() ? "Postponed" : message) + " (" + end + ")";
				break;
			case "Delegate":
				JsonArray to = new JsonArray();
				for (String id : csv(req.param("DelegateTo", ""))) {
					to.add(person(s, Integer.parseInt(id)));
				}
				if (to.size() == 0) {
					return Env.fail("Pick whom to delegate to");
				}
				t.add("assignedToList", to);
				message = (message.isEmpty() ? "Delegated" : message) + " -> " + names(to);
				break;
			case "Expense":
				double amount;
				try {
					amount = Double.parseDouble(req.param("Amount", ""));
				} catch (NumberFormatException e) {
					return Env.fail("Enter the amount");
				}
				extra.addProperty("amount", amount);
				extra.addProperty("invoiceDate", req.param("InvoiceDate", ""));
				break;
			case "File":
			case "Image":
			case "Sound":
				String name = req.param("FileName", "file");
				String stored = Json.num(t, "taskID", 0) + "_" + s.nextId("taskChats", "taskChatID") + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
				s.putFile(stored, java.util.Base64.getDecoder().decode(req.param("File", "")));
				extra.addProperty("filePath", s.fileUrl(stored));
				t.getAsJsonArray("attachments").add(s.fileUrl(stored));
				break;
			default:
				if (message.trim().isEmpty()) {
					return Env.fail("Enter a message");
				}
		}
		if (req.has("Outcome")) {
			extra.addProperty("outcome", req.param("Outcome"));
			extra.addProperty("nextAction", req.param("NextAction", ""));
		}
		t.addProperty("lastModified", State.now());
		t.addProperty("lastModifiedBy", me);
		JsonObject chat = addChat(s, t, me, type, message, extra);
		return Env.ok("Update sent", Json.obj("chat", chat, "task", out(s, t, false)));
	}

	static JsonObject addChat(State s, JsonObject t, int me, String type, String message, JsonObject extra) {
		JsonObject u = s.user(me);
		boolean file = type.equals("File") || type.equals("Image") || type.equals("Sound");
		JsonObject chat = Json.obj("taskChatID", s.nextId("taskChats", "taskChatID"), "taskID", Json.num(t, "taskID", 0), "userID", me,
				"userName", fullName(s, me), "picture", u == null ? "" : Json.str(u, "picture"), "message", message,
				"messageType", file ? type : "Text", "updateType", type, "filePath", "", "createdTime", State.now());
		if (extra != null) {
			for (java.util.Map.Entry<String, JsonElement> e : extra.entrySet()) {
				chat.add(e.getKey(), e.getValue());
			}
		}
		s.section("taskChats").add(chat);
		return chat;
	}

	// ---------------------------------------------------------------- check-in / check-out

	/** JSON {userID, companyID, taskID, lattitude, longitude}: a check-in or check-out at the site. */
	static JsonObject checkInOut(Request req, State s, boolean in) {
		JsonObject json = req.json("JSON");
		int me = req.userId(s);
		JsonObject t = json == null ? null : task(s, Json.num(json, "taskID", 0));
		if (t == null) {
			return Env.fail("Task not found");
		}
		if (in) {
			JsonObject row = newCheckIn(s, t, me, json, 1, 1);
			JsonObject chat = addChat(s, t, me, "CheckIn", "Checked in at " + place(json), checkInFields(row));
			row.addProperty("taskChatID", Json.num(chat, "taskChatID", 0));
			return Env.ok("Checked in", chat);
		}
		JsonObject open = openCheckIn(s, Json.num(t, "taskID", 0), me);
		if (open == null) {
			return Env.fail("Check in first");
		}
		open.addProperty("checkOutTime", State.now());
		JsonObject chat = addChat(s, t, me, "CheckOut", "Checked out at " + place(json), checkInFields(open));
		return Env.ok("Checked out", chat);
	}

	/**
	 * Sales/service check-in: within CHECKIN_RADIUS of the task's address it is a normal check-in
	 * (checkinCheckoutStatusID 1); farther (or no address) it is kept with status 0 and the app asks.
	 */
	static JsonObject salesServiceCheckIn(Request req, State s) {
		JsonObject json = req.json("JSON");
		int me = req.userId(s);
		JsonObject t = json == null ? null : task(s, Json.num(json, "taskID", 0));
		if (t == null) {
			return Env.fail("Task not found");
		}
		JsonObject address = t.getAsJsonObject("address");
		boolean near = false;
		try {
			near = TripActions.metres(Double.parseDouble(Json.str(address, "Lattitude")), Double.parseDouble(Json.str(address, "Longitude")),
					Double.parseDouble(Json.str(json, "lattitude")), Double.parseDouble(Json.str(json, "longitude"))) <= CHECKIN_RADIUS;
		} catch (NumberFormatException e) {
			near = false;
		}
		JsonObject row = newCheckIn(s, t, me, json, near ? 1 : 0, 1);
		JsonObject chat = addChat(s, t, me, "CheckIn", (near ? "Checked in at " : "Checked in away from the customer at ") + place(json),
				checkInFields(row));
		row.addProperty("taskChatID", Json.num(chat, "taskChatID", 0));
		return Env.ok(near ? "Checked in" : "You are not at the customer's location", chat);
	}

	/** JSON {taskID, id}: the check-in waits for the approver's answer (approveChat). */
	static JsonObject sendApproval(Request req, State s) {
		JsonObject json = req.json("JSON");
		JsonObject row = json == null ? null : s.find("taskCheckIns", "id", Json.str(json, "id"));
		JsonObject t = row == null ? null : task(s, Json.num(row, "taskID", 0));
		if (t == null) {
			return Env.fail("Check-in not found");
		}
		row.addProperty("statusID", 3);
		JsonObject chat = addChat(s, t, req.userId(s), "CheckInApproval", "Check-in sent for approval", checkInFields(row));
		return Env.ok("Sent for approval", chat);
	}

	/** JSON {id}: the user said No; the check-in and its chat go away. */
	static JsonObject deleteCheckIn(Request req, State s) {
		JsonObject json = req.json("JSON");
		JsonObject row = json == null ? null : s.find("taskCheckIns", "id", Json.str(json, "id"));
		if (row == null) {
			return Env.fail("Check-in not found");
		}
		s.section("taskCheckIns").remove(row);
		remove(s.section("taskChats"), "taskChatID", Json.str(row, "taskChatID"));
		return Env.ok("Check-in removed", new JsonObject());
	}

	/** JSON {taskID, id, checkinCheckoutStatusID, statusID}: the check-in counts, here is the customer. */
	static JsonObject updateCheckIn(Request req, State s) {
		JsonObject json = req.json("JSON");
		JsonObject row = json == null ? null : s.find("taskCheckIns", "id", Json.str(json, "id"));
		JsonObject t = row == null ? null : task(s, Json.num(row, "taskID", 0));
		if (t == null) {
			return Env.fail("Check-in not found");
		}
		row.addProperty("checkinCheckoutStatusID", Json.num(json, "checkinCheckoutStatusID", 1));
		row.addProperty("statusID", Json.num(json, "statusID", 2));
		JsonObject address = t.getAsJsonObject("address");
		address.addProperty("Lattitude", Json.str(row, "lattitude"));
		address.addProperty("Longitude", Json.str(row, "longitude"));
		JsonObject chat = addChat(s, t, req.userId(s), "CheckIn", "Customer location updated", checkInFields(row));
		return Env.ok("Customer location updated", chat);
	}

	static JsonObject history(Request req, State s) {
		JsonArray data = new JsonArray();
		for (JsonElement e : s.section("taskCheckIns")) {
			if (Json.str(e.getAsJsonObject(), "taskID").equals(req.param("TaskID", ""))) {
				data.add(e.deepCopy());
			}
		}
		return Env.ok(data);
	}

	static JsonObject newCheckIn(State s, JsonObject t, int me, JsonObject json, int checkStatus, int status) {
		JsonObject row = Json.obj("id", s.nextId("taskCheckIns", "id"), "checkInCheckOutDate", State.now().substring(0, 10),
				"taskID", Json.num(t, "taskID", 0), "taskChatID", 0, "companyID", Json.num(t, "companyID", 0),
				"checkInTime", State.now(), "checkOutTime", "", "lattitude", Json.str(json, "lattitude"),
				"longitude", Json.str(json, "longitude"), "address", place(json), "approvedBy", 0, "statusID", status,
				"checkinCheckoutStatusID", checkStatus, "userID", me, "createdByName", fullName(s, me), "createdTime", State.now(),
				"approvedTo", Json.num(t.getAsJsonObject("approvedBy"), "userId", 0));
		s.section("taskCheckIns").add(row);
		return row;
	}

	static JsonObject checkInFields(JsonObject row) {
		return Json.obj("checkinCheckoutID", Json.num(row, "id", 0), "checkinCheckoutStatusID", Json.num(row, "checkinCheckoutStatusID", 0),
				"lattitude", Json.str(row, "lattitude"), "longitude", Json.str(row, "longitude"));
	}

	static JsonObject openCheckIn(State s, int taskId, int me) {
		JsonObject open = null;
		for (JsonElement e : s.section("taskCheckIns")) {
			JsonObject row = e.getAsJsonObject();
			if (Json.num(row, "taskID", 0) == taskId && Json.num(row, "userID", 0) == me && Json.str(row, "checkOutTime").isEmpty()) {
				open = row;
			}
		}
		return open;
	}

	// ---------------------------------------------------------------- call types, approvals

	static JsonArray callTypes(State s, String kind) {
		JsonObject all = s.object("taskCallTypes");
		if (!all.has(kind) || !all.get(kind).isJsonArray()) {
			all.add(kind, new JsonArray());
		}
		return all.getAsJsonArray(kind);
	}

	/** JSON: an array of strings that replaces the list of that kind. */
	static JsonObject saveCallTypes(Request req, State s, String kind) {
		JsonElement e = Json.parse(req.param("JSON"));
		if (e == null || !e.isJsonArray()) {
			return Env.fail("JSON must be an array");
		}
		JsonArray list = new JsonArray();
		for (JsonElement item : e.getAsJsonArray()) {
			String text = item.getAsString().trim();
			if (!text.isEmpty()) {
				list.add(text);
			}
		}
		s.object("taskCallTypes").add(kind, list);
		raiseCallTypes(s, Json.str(req.user(s), "companyId"), kind, req.userId(s));
		return Env.ok("Saved", list);
	}

	/**
	 * Type 3 (the answer to an added task) from the user who added or decided it, to each assignee
	 * and (withCreator) to its creator, whose copy the adding device stored: their app fetches the
	 * task into its own tasks.
	 */
	static void raiseTask(State s, JsonObject t, int from, String what, boolean withCreator) {
		JsonObject by = s.user(from);
		Set<Integer> people = new LinkedHashSet<>();
		if (withCreator) {
			people.add(Json.num(t.getAsJsonObject("createdBy"), "userId", 0));
		}
		for (JsonElement e : t.getAsJsonArray("assignedToList")) {
			people.add(Json.num(e.getAsJsonObject(), "userId", 0));
		}
		for (int id : people) {
			JsonObject to = s.user(id);
			if (to != null) {
				JsonObject data = Json.obj("ID", from, "TaskID", Json.num(t, "taskID", 0), "Status", Json.str(t, "status"),
						"FirstName", Json.str(by, "firstName"), "LastName", Json.str(by, "lastName"), "Picture", Json.str(by, "picture"));
				SyncActions.raise(s, to, Json.obj("Type", 3, "message", fullName(s, from) + " " + what + " the task " + Json.str(t, "name"), "data", data));
			}
		}
	}

	/**
	 * Type 29 to every user of the company: their app reloads the list of that kind (1..4). It
	 * replaces the user's earlier one of the kind: the app reloads a list once per item, and two
	 * reloads of one kind in a sync would store the list twice.
	 */
	static void raiseCallTypes(State s, String companyId, String kind, int from) {
		JsonObject by = s.user(from);
		String[] lists = {"service complaint types", "service outcomes", "sales call types", "sales outcomes"};
		for (JsonElement e : s.users()) {
			JsonObject to = e.getAsJsonObject();
			if (Json.str(to, "companyId").equals(companyId)) {
				JsonObject data = Json.obj("ID", from, "Type", Integer.parseInt(kind), "FirstName", Json.str(by, "firstName"),
						"LastName", Json.str(by, "lastName"), "Picture", Json.str(by, "picture"));
				String id = Json.str(SyncActions.raise(s, to, Json.obj("Type", 29, "message", "The " + lists[Integer.parseInt(kind) - 1] + " changed",
						"data", data)), "TransactionID");
				for (Iterator<JsonElement> it = s.section("notifications").iterator(); it.hasNext(); ) {
					JsonObject n = it.next().getAsJsonObject();
					if (Json.num(n, "Type", 0) == 29 && Json.num(n, "UserID", 0) == Json.num(to, "userId", -1)
							&& Json.str(n.getAsJsonObject("data"), "Type").equals(kind) && !Json.str(n, "TransactionID").equals(id)) {
						it.remove();
					}
				}
			}
		}
	}

	/** The notifications of the seed's tasks and call types, as adding them would have raised. */
	static void raiseSeed(State s) {
		for (JsonObject t : all(s)) {
			raiseTask(s, t, Json.num(t.getAsJsonObject("createdBy"), "userId", 0), "added", true);
		}
		for (String kind : s.object("taskCallTypes").keySet()) {
			raiseCallTypes(s, Json.str(s.company(), "CompanyID"), kind, 0);
		}
	}

	/** TaskID, Approved: a pending task becomes Active, or Closed when refused. */
	static JsonObject approveNewTask(Request req, State s) {
		JsonObject t = task(s, req.intParam("TaskID", 0));
		if (t == null) {
			return Env.fail("Task not found");
		}
		boolean ok = "true".equalsIgnoreCase(req.param("Approved", ""));
		t.addProperty("status", ok ? "Active" : "Closed");
		addChat(s, t, req.userId(s), ok ? "Approved" : "Rejected", ok ? "Task approved" : "Task rejected", null);
		raiseTask(s, t, req.userId(s), ok ? "approved" : "rejected", true);
		return Env.ok(ok ? "Task approved" : "Task rejected", new JsonObject());
	}

	/** TaskID, Approved, CheckinID: answers an away check-in; approved, the customer's place moves there. */
	static JsonObject approveChat(Request req, State s) {
		JsonObject t = task(s, req.intParam("TaskID", 0));
		if (t == null) {
			return Env.fail("Task not found");
		}
		boolean ok = "true".equalsIgnoreCase(req.param("Approved", ""));
		JsonObject row = s.find("taskCheckIns", "id", req.param("CheckinID", "0"));
		JsonObject data = new JsonObject();
		if (row != null) {
			row.addProperty("statusID", ok ? 2 : 4);
			row.addProperty("approvedBy", req.userId(s));
			if (ok) {
				row.addProperty("checkinCheckoutStatusID", 1);
				int customer = 0;
				for (JsonElement cv : t.getAsJsonArray("taskCustVend")) {
					customer = Json.num(cv.getAsJsonObject(), "custVendorID", 0);
				}
				data = Json.obj("customerID", customer, "addressID", Json.num(t.getAsJsonObject("address"), "AddressID", 0),
						"lattitude", Json.str(row, "lattitude"), "longitude", Json.str(row, "longitude"));
			}
		}
		addChat(s, t, req.userId(s), ok ? "Approved" : "Rejected", ok ? "Check-in approved" : "Check-in rejected", null);
		return Env.ok(ok ? "Approved" : "Rejected", data);
	}

	/**
	 * CustomerID, AddressID, Lattitude, Longitude: the customer's address (section "customers") and
	 * the tasks at that address move to the checked-in place.
	 */
	static JsonObject verifyAddressLatLong(Request req, State s) {
		String lat = req.param("Lattitude", "");
		String lng = req.param("Longitude", "");
		String addressId = req.param("AddressID", "0");
		boolean found = false;
		JsonObject customer = s.find("customers", "ID", req.param("CustomerID", ""));
		if (customer != null && customer.has("AddressList") && customer.get("AddressList").isJsonArray()) {
			for (JsonElement e : customer.getAsJsonArray("AddressList")) {
				if (Json.str(e.getAsJsonObject(), "AddressID").equals(addressId)) {
					e.getAsJsonObject().addProperty("Lattitude", lat);
					e.getAsJsonObject().addProperty("Longitude", lng);
					found = true;
				}
			}
		}
		for (JsonObject t : all(s)) {
			JsonObject address = t.getAsJsonObject("address");
			if (!addressId.equals("0") && Json.str(address, "AddressID").equals(addressId)) {
				address.addProperty("Lattitude", lat);
				address.addProperty("Longitude", lng);
				found = true;
			}
		}
		return found ? Env.ok("Customer location updated", new JsonObject()) : Env.fail("Address not found");
	}

	// ---------------------------------------------------------------- helpers

	static List<JsonObject> all(State s) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : s.section("tasks")) {
			list.add(normalize(e.getAsJsonObject()));
		}
		return list;
	}

	static JsonObject task(State s, int taskId) {
		JsonObject t = s.find("tasks", "taskID", String.valueOf(taskId));
		return t == null ? null : normalize(t);
	}

	/** Gives a stored task every key the app reads (the seed may leave some out). */
	static JsonObject normalize(JsonObject t) {
		String[] texts = {"name", "description", "taskType", "projectName", "priority", "startTime", "endTime", "estimatedTime",
				"status", "lastModified", "taskRight", "invoiceDate", "dueDate", "pastHistory", "callType", "customerType",
				"vendorPreference", "daycodes", "frequency"};
		for (String key : texts) {
			if (!t.has(key)) {
				t.addProperty(key, "");
			}
		}
		for (String key : new String[]{"budget", "invoiceAmount", "outstandingAmount", "advancePaid", "projectID", "lastModifiedBy", "companyID"}) {
			if (!t.has(key)) {
				t.addProperty(key, 0);
			}
		}
		if (!t.has("active")) {
			t.addProperty("active", true);
		}
		for (String key : new String[]{"createdBy", "approvedBy", "address"}) {
			if (!t.has(key) || !t.get(key).isJsonObject()) {
				t.add(key, new JsonObject());
			}
		}
		for (String key : new String[]{"assignedToList", "ccList", "taskCustVend", "attachments", "dependentOnTaskID"}) {
			if (!t.has(key) || !t.get(key).isJsonArray()) {
				t.add(key, new JsonArray());
			}
		}
		return t;
	}

	/** A copy for the app, with dependentOnTaskName (and taskChats for a single task). */
	static JsonObject out(State s, JsonObject t, boolean withChats) {
		JsonObject o = t.deepCopy();
		JsonArray names = new JsonArray();
		for (JsonElement id : t.getAsJsonArray("dependentOnTaskID")) {
			JsonObject dep = task(s, id.getAsInt());
			names.add(dep == null ? "" : Json.str(dep, "name"));
		}
		o.add("dependentOnTaskName", names);
		if (withChats) {
			JsonArray chats = new JsonArray();
			for (JsonObject chat : chatsOf(s, Json.num(t, "taskID", 0))) {
				chats.add(chat);
			}
			o.add("taskChats", chats);
		}
		return o;
	}

	static List<JsonObject> chatsOf(State s, int taskId) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : s.section("taskChats")) {
			if (Json.num(e.getAsJsonObject(), "taskID", 0) == taskId) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	static JsonObject person(State s, int userId) {
		JsonObject u = s.user(userId);
		return Json.obj("userId", userId, "firstName", Json.str(u, "firstName"), "lastName", Json.str(u, "lastName"));
	}

	static String fullName(State s, int userId) {
		JsonObject p = person(s, userId);
		return Json.str(p, "firstName") + " " + Json.str(p, "lastName");
	}

	static String names(JsonArray people) {
		List<String> names = new ArrayList<>();
		for (JsonElement p : people) {
			names.add(Json.str(p.getAsJsonObject(), "firstName") + " " + Json.str(p.getAsJsonObject(), "lastName"));
		}
		return String.join(", ", names);
	}

	static boolean isCreator(JsonObject t, int me) {
		return Json.num(t.getAsJsonObject("createdBy"), "userId", -1) == me;
	}

	static boolean inList(JsonObject t, String key, int me) {
		for (JsonElement u : t.getAsJsonArray(key)) {
			if (Json.num(u.getAsJsonObject(), "userId", -1) == me) {
				return true;
			}
		}
		return false;
	}

	static Set<String> csv(String text) {
		Set<String> set = new HashSet<>();
		for (String part : text.split(",")) {
			if (!part.trim().isEmpty()) {
				set.add(part.trim());
			}
		}
		return set;
	}

	static void remove(JsonArray array, String key, String value) {
		Iterator<JsonElement> it = array.iterator();
		while (it.hasNext()) {
			if (Json.str(it.next().getAsJsonObject(), key).equals(value)) {
				it.remove();
			}
		}
	}

	static String place(JsonObject json) {
		return Json.str(json, "lattitude") + ", " + Json.str(json, "longitude");
	}
}
