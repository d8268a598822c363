package com.dratatia.superteam.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Trips, live tracking and geofence logs. Sections: "trips" (one per started trip, matched by
 * localID at the end), "tripModes", "liveTrackStatus" (live-tracking sessions), "liveTracking"
 * (the points sent in a session) and "geoFenceLogs" (office entries and exits; the office point
 * is the user's work location, see AttendanceActions.workPoint). Times are UTC
 * "yyyy/MM/dd HH:mm:ss", so they compare as text.
 */
final class TripActions {

	/** A live-tracking point's time: with milliseconds, as the watcher's isRequestNew compares points of one second. */
	static final DateTimeFormatter POINT_TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss.SSS");

	private TripActions() {
	}

	static void register(Registry r) {
		r.add("addStartTrip", TripActions::addStartTrip);
		r.add("addEndTrip", TripActions::addEndTrip);
		r.add("getTripHistory", TripActions::getTripHistory);
		r.add("getUserTrips", TripActions::getUserTrips);
		r.add("addTripMode", TripActions::addTripMode);
		r.add("deleteTripMode", TripActions::deleteTripMode);
		r.add("getCompanyTripModes", TripActions::companyTripModes);
		r.add("addUserLiveTracking", TripActions::addUserLiveTracking);
		r.add("getUserLiveTracking", TripActions::getUserLiveTracking);
		r.add("getUserLiveTrackingStatus", TripActions::getUserLiveTrackingStatus);
		r.add("getUserLiveTrackingHistory", TripActions::getUserLiveTrackingHistory);
		r.add("startStopLiveTracking", TripActions::startStopLiveTracking);
		r.add("addEntryExitUserGeo", TripActions::addEntryExitUserGeo);
		r.add("getUserGeoFencingHistory", TripActions::getUserGeoFencingHistory);
	}

	/** The caller's trip with that localID, or null. */
	static JsonObject trip(State s, int userId, String localId) {
		for (JsonElement e : s.section("trips")) {
			JsonObject t = e.getAsJsonObject();
			if (Json.num(t, "userID", 0) == userId && Json.str(t, "localID").equals(localId)) {
				return t;
			}
		}
		return null;
	}

	/** JSON {startTime, startLatitude, startLongitude, startAddress, trip_mode_id, purpose, localID}. */
	static JsonObject addStartTrip(Request req, State s) {
		JsonObject j = req.json("JSON");
		int userId = req.userId(s);
		if (j == null || s.user(userId) == null) {
			return Env.fail("Invalid request");
		}
		String localId = Json.str(j, "localID");
		JsonObject existing = trip(s, userId, localId);
		if (existing != null) {
			// A start sent again from the offline queue gives the trip already made.
			return Env.ok("Trip already started", existing);
		}
		JsonObject mode = s.find("tripModes", "trip_mode_id", Json.str(j, "trip_mode_id"));
		JsonObject t = Json.obj(
				"tripID", String.valueOf(s.nextId("trips", "tripID")),
				"userID", String.valueOf(userId),
				"companyID", Json.str(s.user(userId), "companyId"),
				"startTime", Json.str(j, "startTime").isEmpty() ? State.now() : Json.str(j, "startTime"),
				"startLatitude", Json.str(j, "startLatitude"),
				"startLongitude", Json.str(j, "startLongitude"),
				"startAddress", Json.str(j, "startAddress"),
				"endTime", "",
				"endLatitude", "0.0",
				"endLogitude", "0.0",
				"endAddress", "",
				"distance", "0",
				"googleDistance", "",
				"trip_mode_id", Json.num(j, "trip_mode_id", 0),
				"modeTypeName", mode == null ? "" : Json.str(mode, "modeTypeName"),
				"purpose", Json.str(j, "purpose"),
				"isCompleted", 1,
				"localID", localId);
		s.section("trips").add(t);
		return Env.ok("Trip started", t);
	}

	/** JSON {endTime, endLatitude, endLogitude, endAddress, distance, localID}: ends the trip of that localID. */
	static JsonObject addEndTrip(Request req, State s) {
		JsonObject j = req.json("JSON");
		int userId = req.userId(s);
		JsonObject t = j == null ? null : trip(s, userId, Json.str(j, "localID"));
		if (t == null) {
			return Env.fail("Trip not found");
		}
		if (Json.num(t, "isCompleted", 0) == 0) {
			return Env.ok("Trip already ended", t);
		}
		t.addProperty("endTime", Json.str(j, "endTime").isEmpty() ? State.now() : Json.str(j, "endTime"));
		t.addProperty("endLatitude", Json.str(j, "endLatitude"));
		t.addProperty("endLogitude", Json.str(j, "endLogitude"));
		t.addProperty("endAddress", Json.str(j, "endAddress"));
		t.addProperty("distance", Json.str(j, "distance"));
		try {
			double km = metres(Double.parseDouble(Json.str(t, "startLatitude")), Double.parseDouble(Json.str(t, "startLongitude")),
					Double.parseDouble(Json.str(j, "endLatitude")), Double.parseDouble(Json.str(j, "endLogitude"))) / 1000;
			t.addProperty("googleDistance", String.format(java.util.Locale.ENGLISH, "%.2f kms", km));
		} catch (NumberFormatException e) {
			t.addProperty("googleDistance", "");
		}
		t.addProperty("isCompleted", 0);
		return Env.ok("Trip ended", t);
	}

	/** Haversine distance in metres. */
	static double metres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.asin(Math.sqrt(a));
	}

	/**
	 * UserID's trips started in Month/Year. With PageNo (TR3) one page of PageSize, newest first
	 * when Order is "desc"; without it (TR1) the whole month, oldest first.
	 */
	static JsonObject getTripHistory(Request req, State s) {
		int userId = req.intParam("UserID", -1);
		String prefix = String.format("%04d/%02d/", req.intParam("Year", 0), req.intParam("Month", 0));
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : s.section("trips")) {
			JsonObject t = e.getAsJsonObject();
			if (Json.num(t, "userID", 0) == userId && Json.str(t, "startTime").startsWith(prefix)) {
				list.add(t);
			}
		}
		list.sort((a, b) -> Json.str(a, "startTime").compareTo(Json.str(b, "startTime")));
		if ("desc".equalsIgnoreCase(req.param("Order"))) {
			Collections.reverse(list);
		}
		if (req.has("PageNo")) {
			int size = Math.max(1, req.intParam("PageSize", 10));
			int from = Math.max(0, (req.intParam("PageNo", 1) - 1) * size);
			list = from >= list.size() ? new ArrayList<JsonObject>() : list.subList(from, Math.min(list.size(), from + size));
		}
		return Env.ok(Json.tree(list));
	}

	/** The users whose trips UserID sees: everyone of the company for roles 1-2, else UserID and the users reporting to them (at any depth). */
	static Set<Integer> team(State s, JsonObject viewer) {
		Set<Integer> ids = new HashSet<>();
		int viewerId = Json.num(viewer, "userId", 0);
		boolean admin = Json.num(viewer, "roleId", 4) <= 2;
		ids.add(viewerId);
		boolean grew = true;
		while (grew) {
			grew = false;
			for (JsonElement e : s.users()) {
				JsonObject u = e.getAsJsonObject();
				int id = Json.num(u, "userId", 0);
				boolean inCompany = Json.str(u, "companyId").equals(Json.str(viewer, "companyId"));
				if (inCompany && !ids.contains(id) && (admin || ids.contains(Json.num(u, "reportingTo", 0)))) {
					ids.add(id);
					grew = true;
				}
			}
		}
		return ids;
	}

	/** Trips of UserID's team started between StartDate and EndDate, with FirstName and LastName. */
	static JsonObject getUserTrips(Request req, State s) {
		JsonObject viewer = s.user(req.intParam("UserID", -1));
		if (viewer == null) {
			return Env.fail("User not found");
		}
		Set<Integer> team = team(s, viewer);
		String start = req.param("StartDate", "");
		String end = req.param("EndDate", "");
		JsonArray data = new JsonArray();
		for (JsonElement e : s.section("trips")) {
			JsonObject t = e.getAsJsonObject();
			String time = Json.str(t, "startTime");
			if (team.contains(Json.num(t, "userID", 0)) && time.compareTo(start) >= 0 && time.compareTo(end) <= 0) {
				JsonObject row = t.deepCopy();
				JsonObject u = s.user(Json.num(t, "userID", 0));
				row.addProperty("FirstName", Json.str(u, "firstName"));
				row.addProperty("LastName", Json.str(u, "lastName"));
				data.add(row);
			}
		}
		return Env.ok(data.size() == 0 ? "No trips found" : "Success", data);
	}

	/** UserID, ModeTypeName, CompanyID: a new mode of the company. */
	static JsonObject addTripMode(Request req, State s) {
		String name = req.param("ModeTypeName", "").trim();
		String company = req.param("CompanyID", "");
		if (name.isEmpty()) {
			return Env.fail("Please enter mode name");
		}
		for (JsonElement e : s.section("tripModes")) {
			JsonObject m = e.getAsJsonObject();
			if (Json.str(m, "companyID").equals(company) && Json.str(m, "modeTypeName").equalsIgnoreCase(name)) {
				return Env.fail("Mode already exists");
			}
		}
		JsonObject mode = Json.obj("trip_mode_id", s.nextId("tripModes", "trip_mode_id"), "modeTypeName", name,
				"companyID", company);
		s.section("tripModes").add(mode);
		return Env.ok("Mode added successfully", Json.obj("modeTypeName", name, "trip_mode_id", mode.get("trip_mode_id")));
	}

	/** CompanyID: the company's modes, each as addTripMode answers one. */
	static JsonObject companyTripModes(Request req, State s) {
		JsonArray data = new JsonArray();
		for (JsonElement e : s.section("tripModes")) {
			JsonObject m = e.getAsJsonObject();
			if (Json.str(m, "companyID").equals(req.param("CompanyID", ""))) {
				data.add(Json.obj("modeTypeName", m.get("modeTypeName"), "trip_mode_id", m.get("trip_mode_id")));
			}
		}
		return Env.ok(data);
	}

	/** UserID, TripModeID, CompanyID: removes the mode. */
	static JsonObject deleteTripMode(Request req, State s) {
		JsonArray modes = s.section("tripModes");
		for (int i = 0; i < modes.size(); i++) {
			JsonObject m = modes.get(i).getAsJsonObject();
			if (Json.str(m, "trip_mode_id").equals(req.param("TripModeID", "")) && Json.str(m, "companyID").equals(req.param("CompanyID", ""))) {
				modes.remove(i);
				return Env.ok("Mode deleted successfully", null);
			}
		}
		return Env.fail("Mode not found");
	}

	/** The session with that ID, or null. */
	static JsonObject session(State s, String id) {
		return s.find("liveTrackStatus", "ID", id);
	}

	/** A new live-tracking session of the user. */
	static JsonObject newSession(State s, int userId, int id) {
		String time = State.now();
		JsonObject session = Json.obj("ID", id, "userID", String.valueOf(userId), "createdTime", time,
				"lastModified", time, "startAddress", "", "endAddress", "", "isLiveTracking", 1, "isUserLive", 1);
		s.section("liveTrackStatus").add(session);
		return session;
	}

	/**
	 * JSON {latitude, longitude, liveTrackStatusID, isGPSEnable}, UserID, LiveTrackStatusID: one point
	 * of the user's session. A session not yet known is opened; a stopped one takes no more points.
	 */
	static JsonObject addUserLiveTracking(Request req, State s) {
		JsonObject j = req.json("JSON");
		int userId = req.userId(s);
		int sessionId = req.intParam("LiveTrackStatusID", j == null ? -1 : Json.num(j, "liveTrackStatusID", -1));
		if (j == null || s.user(userId) == null || sessionId < 0) {
			return Env.fail("Invalid request");
		}
		JsonObject session = session(s, String.valueOf(sessionId));
		if (session == null) {
			session = newSession(s, userId, sessionId);
		} else if (Json.num(session, "isLiveTracking", 0) == 0) {
			return Env.fail("Live tracking stopped");
		}
		String lat = Json.str(j, "latitude").isEmpty() ? "0.0" : Json.str(j, "latitude");
		String lng = Json.str(j, "longitude").isEmpty() ? "0.0" : Json.str(j, "longitude");
		String time = State.now();
		JsonObject point = Json.obj("ID", s.nextId("liveTracking", "ID"), "userID", String.valueOf(userId),
				"liveTrackStatusID", Json.str(session, "ID"), "latitude", lat, "longitude", lng,
				"isGPSEnable", "true".equals(Json.str(j, "isGPSEnable")), "createdTime", LocalDateTime.now(ZoneOffset.UTC).format(POINT_TIME));
		s.section("liveTracking").add(point);
		if (!lat.equals("0.0")) {
			if (Json.str(session, "startAddress").isEmpty()) {
				session.addProperty("startAddress", lat + ", " + lng);
			}
			session.addProperty("endAddress", lat + ", " + lng);
		}
		session.addProperty("lastModified", time);
		return Env.ok("Success", point);
	}

	/**
	 * CompanyID, UserID, CreatedTime: the user's latest point; isRequestNew is 1 when it is newer
	 * than CreatedTime (the last point the watcher saw).
	 */
	static JsonObject getUserLiveTracking(Request req, State s) {
		String userId = req.param("UserID", "");
		String seen = req.param("CreatedTime", "");
		JsonObject latest = null;
		for (JsonElement e : s.section("liveTracking")) {
			JsonObject p = e.getAsJsonObject();
			if (Json.str(p, "userID").equals(userId)
					&& (latest == null || Json.str(p, "createdTime").compareTo(Json.str(latest, "createdTime")) >= 0)) {
				latest = p;
			}
		}
		if (latest == null) {
			return Env.ok("No location yet", Json.obj("ID", 0, "latitude", "0.0", "longitude", "0.0",
					"isGPSEnable", false, "isRequestNew", 0, "createdTime", ""));
		}
		JsonObject data = latest.deepCopy();
		data.addProperty("isRequestNew", Json.str(latest, "createdTime").compareTo(seen) > 0 ? 1 : 0);
		return Env.ok(data);
	}

	/** UserID (every user of CompanyID when empty), StartDate, EndDate: the sessions begun in that window. */
	static JsonObject getUserLiveTrackingStatus(Request req, State s) {
		return Env.ok(inWindow(req, s, "liveTrackStatus", "createdTime"));
	}

	/**
	 * The records of the section whose timeKey lies between StartDate and EndDate: of UserID, or of
	 * every user of CompanyID when UserID is empty or absent.
	 */
	static JsonArray inWindow(Request req, State s, String section, String timeKey) {
		String userId = req.param("UserID", "");
		String start = req.param("StartDate", "");
		String end = req.param("EndDate", "");
		JsonArray data = new JsonArray();
		for (JsonElement e : s.section(section)) {
			JsonObject o = e.getAsJsonObject();
			String time = Json.str(o, timeKey);
			JsonObject u = s.user(Json.num(o, "userID", 0));
			boolean who = userId.isEmpty() ? Json.str(u, "companyId").equals(req.param("CompanyID", ""))
					: Json.str(o, "userID").equals(userId);
			if (who && time.compareTo(start) >= 0 && time.compareTo(end) <= 0) {
				data.add(o);
			}
		}
		return data;
	}

	/** UserID, LiveTrackID: the session's points in the order they came. */
	static JsonObject getUserLiveTrackingHistory(Request req, State s) {
		String sessionId = req.param("LiveTrackID", "");
		JsonArray data = new JsonArray();
		for (JsonElement e : s.section("liveTracking")) {
			JsonObject p = e.getAsJsonObject();
			if (Json.str(p, "liveTrackStatusID").equals(sessionId)) {
				data.add(p);
			}
		}
		return Env.ok(data);
	}

	/**
	 * JSON {isLiveTracking, userID, ID, isUserLive}: "1" opens a session for userID, "0" stops session
	 * ID; either way the session is pushed to its user's phone.
	 */
	static JsonObject startStopLiveTracking(Request req, State s) {
		JsonObject j = req.json("JSON");
		if (j == null) {
			return Env.fail("Invalid request");
		}
		if (Json.str(j, "isLiveTracking").equals("1")) {
			if (s.user(Json.num(j, "userID", 0)) == null) {
				return Env.fail("User not found");
			}
			JsonObject session = newSession(s, Json.num(j, "userID", 0), s.nextId("liveTrackStatus", "ID"));
			pushSession(s, session);
			return Env.ok("Live tracking started", session);
		}
		JsonObject session = session(s, Json.str(j, "ID"));
		if (session == null) {
			return Env.fail("Live tracking not found");
		}
		session.addProperty("isLiveTracking", 0);
		session.addProperty("isUserLive", Json.num(j, "isUserLive", 0));
		session.addProperty("lastModified", State.now());
		pushSession(s, session);
		return Env.ok("Live tracking stopped", session);
	}

	/**
	 * Raises type 70 for the session's user (a push to the phone, when registered): the session as
	 * data, whose isLiveTracking tells the phone to start (1) or stop (0) sending its points.
	 */
	static void pushSession(State s, JsonObject session) {
		SyncActions.raise(s, s.user(Json.num(session, "userID", 0)), Json.obj("Type", 70,
				"message", Json.num(session, "isLiveTracking", 0) == 1 ? "Live tracking started" : "Live tracking stopped",
				"data", session.deepCopy()));
	}

	/** JSON {radius, latitude, longitude, address, time, action 1 = entry / 2 = exit}: logs the transition. */
	static JsonObject addEntryExitUserGeo(Request req, State s) {
		JsonObject j = req.json("JSON");
		int userId = req.userId(s);
		String action = j == null ? "" : Json.str(j, "action");
		if (s.user(userId) == null || !(action.equals("1") || action.equals("2"))) {
			return Env.fail("Invalid request");
		}
		double lat;
		double lng;
		try {
			lat = Double.parseDouble(Json.str(j, "latitude"));
			lng = Double.parseDouble(Json.str(j, "longitude"));
		} catch (NumberFormatException e) {
			return Env.fail("Invalid location");
		}
		JsonObject log = Json.obj("ID", s.nextId("geoFenceLogs", "ID"), "userID", String.valueOf(userId),
				"time", Json.str(j, "time").isEmpty() ? State.now() : Json.str(j, "time"), "action", action,
				"address", Json.str(j, "address"), "radius", Json.str(j, "radius"), "isGPSOn", true,
				"latitude", lat, "longitude", lng);
		s.section("geoFenceLogs").add(log);
		return Env.ok("Entry saved", log);
	}

	/** CompanyID, UserID (every user of the company when absent), StartDate, EndDate: the logs in that window, with the office point of that user (else the caller). */
	static JsonObject getUserGeoFencingHistory(Request req, State s) {
		JsonArray data = inWindow(req, s, "geoFenceLogs", "time");
		String[] office = AttendanceActions.workPoint(s, req.userId(s));
		JsonObject o = Env.ok(data.size() == 0 ? "No geofence logs found" : "Success", data);
		o.addProperty("Lattitude", office[0]);
		o.addProperty("Longitude", office[1]);
		return o;
	}
}
