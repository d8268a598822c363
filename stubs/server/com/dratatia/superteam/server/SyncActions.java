package com.dratatia.superteam.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * Sync, logs and push: the CSV log upload, the refresh log, the app-alive history, the
 * location points, the device's GCM registration id, and pushes. A push (sendPush) is kept in the
 * section "pushes" as {to, data} for the device of the addressed user, to be handed to the app by
 * the GCM stand-in (as the GCM service would), and it is also kept in "notifications" so that
 * getNotifications answers it; the other areas raise theirs the same way (raise).
 */
final class SyncActions {

	private SyncActions() {
	}

	static void register(Registry r) {
		r.add("addUserCSVLog", SyncActions::addUserCSVLog);
		r.add("addRefreshLog", SyncActions::addRefreshLog);
		r.add("addRemoveAppHistory", SyncActions::addRemoveAppHistory);
		r.add("updateUserLocation", SyncActions::updateUserLocation);
		r.add("updateGCMID", SyncActions::updateGCMID);
		r.add("sendPush", SyncActions::sendPush);
	}

	/** Multipart: File (the day's CSV log), TokenID, UserID, CompanyID. Kept in "csvLogs". */
	static JsonObject addUserCSVLog(Request req, State s) {
		Request.FilePart file = req.file("File");
		if (file == null) {
			return Env.status(Env.ERROR, "No log file was sent");
		}
		s.section("csvLogs").add(Json.obj("userId", req.userId(s), "companyId", req.param("CompanyID", ""),
				"fileName", file.fileName, "text", new String(file.bytes, StandardCharsets.UTF_8)));
		return Env.ok("Log uploaded", new JsonObject());
	}

	/** JSON (array of log rows), UserID, CompanyID, Type. Each row is kept in "refreshLogs". */
	static JsonObject addRefreshLog(Request req, State s) {
		JsonElement rows = Json.parse(req.param("JSON", ""));
		if (rows == null || !rows.isJsonArray()) {
			return Env.status(Env.ERROR, "JSON must be an array of log rows");
		}
		for (JsonElement e : rows.getAsJsonArray()) {
			JsonObject row = e.getAsJsonObject().deepCopy();
			row.addProperty("userId", req.userId(s));
			row.addProperty("logType", req.param("Type", ""));
			s.section("refreshLogs").add(row);
		}
		return Env.ok("Logs saved", new JsonObject());
	}

	/** UserID, DateTime (UTC), CompanyID: one "the app is alive" mark in "appHistory". */
	static JsonObject addRemoveAppHistory(Request req, State s) {
		if (req.user(s) == null) {
			return Env.fail("Unknown user");
		}
		s.section("appHistory").add(Json.obj("userId", req.userId(s), "companyId", req.param("CompanyID", ""),
				"dateTime", req.param("DateTime", "")));
		return Env.ok("Saved", new JsonObject());
	}

	/**
	 * JSON {date, latitude, longitude, location, isGPSOn, isMockLocation, trackingType} with UserID,
	 * TokenID, CompanyID (Retrofit, or added by Util.makeServiceCall): kept in "userLocations".
	 */
	static JsonObject updateUserLocation(Request req, State s) {
		JsonObject point = req.json("JSON");
		if (point == null || Json.str(point, "latitude").isEmpty() || Json.str(point, "longitude").isEmpty()) {
			return Env.status(Env.ERROR, "JSON with latitude and longitude is required");
		}
		JsonObject row = point.deepCopy();
		row.addProperty("userId", req.userId(s));
		s.section("userLocations").add(row);
		return Env.ok("Location updated", new JsonObject());
	}

	/** GCMID: the caller's device registration id ("" when the device unregisters). */
	static JsonObject updateGCMID(Request req, State s) {
		JsonObject user = req.user(s);
		if (user == null) {
			return Env.fail("Unknown user");
		}
		user.addProperty("gcmId", req.param("GCMID", ""));
		return Env.ok("Device registered", new JsonObject());
	}

	/** ToUserID and JSON (a notification: Type, message, Status, data ...): raised for that user. */
	static JsonObject sendPush(Request req, State s) {
		JsonObject user = s.user(req.intParam("ToUserID", -1));
		JsonObject push = req.json("JSON");
		if (user == null || push == null) {
			return Env.fail("ToUserID of a user and JSON are required");
		}
		push = raise(s, user, push.deepCopy());
		return Env.ok(Json.str(user, "gcmId").isEmpty() ? "Saved; the user's device is not registered" : "Push sent", push);
	}

	/**
	 * Raises a notification for the user, as the server does when something concerns them: fills
	 * UserID, CompanyID, TransactionID and LastModified when absent, keeps it in "notifications"
	 * (getNotifications answers it) and, when the user's device is registered, queues it in
	 * "pushes" for that device. Answers the notification as sent.
	 */
	static JsonObject raise(State s, JsonObject user, JsonObject push) {
		int version = ApprovalActions.nextVersion(s);
		push.addProperty("UserID", Json.num(user, "userId", 0));
		if (!push.has("CompanyID")) {
			push.addProperty("CompanyID", Json.str(user, "companyId"));
		}
		if (!push.has("TransactionID")) {
			push.addProperty("TransactionID", "P" + version);
		}
		if (!push.has("LastModified")) {
			push.addProperty("LastModified", State.now());
		}
		JsonObject stored = push.deepCopy();
		stored.addProperty("Version", version);
		s.section("notifications").add(stored);
		String gcmId = Json.str(user, "gcmId");
		if (!gcmId.isEmpty()) {
			s.section("pushes").add(Json.obj("to", gcmId, "data", push));
		}
		return push;
	}
}
