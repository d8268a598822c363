package com.dratatia.superteam.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Login: checks the user name (or mobile number) and password and issues a token. */
final class LoginActions {

	private LoginActions() {
	}

	static void register(Registry r) {
		r.addOpen("login", LoginActions::login);
	}

	/**
	 * UserName (user name or mobile number), Password, optional DeviceID/GCMID (kept on the user).
	 * Answers the session fields (isGeoFencing: the user's work location is watched by a geofence)
	 * with a fresh TokenID, the company's customer-adding rule (custApproval) and the names of the
	 * privileges the company grants (comma list).
	 */
	static JsonObject login(Request req, State state) {
		String name = req.param("UserName", "").trim();
		String password = req.param("Password", "");
		JsonObject user = null;
		for (JsonElement e : state.users()) {
			JsonObject u = e.getAsJsonObject();
			boolean nameMatches = !name.isEmpty()
					&& (Json.str(u, "userName").equalsIgnoreCase(name) || Json.str(u, "MobileNo1").equals(name));
			if (nameMatches && Json.str(u, "password").equals(password)) {
				user = u;
				break;
			}
		}
		if (user == null) {
			return Env.fail("Invalid user name or password");
		}
		if (req.has("DeviceID")) {
			user.addProperty("deviceId", req.param("DeviceID"));
		}
		if (req.has("GCMID")) {
			user.addProperty("gcmId", req.param("GCMID"));
		}
		JsonObject company = state.company();
		JsonObject data = Json.obj(
				"userId", user.get("userId"),
				"companyId", user.get("companyId"),
				"roleId", user.get("roleId"),
				"userName", user.get("userName"),
				"firstName", user.get("firstName"),
				"lastName", user.get("lastName"),
				"emailID", user.get("emailID"),
				"MobileNo1", user.get("MobileNo1"),
				"picture", user.get("picture"),
				"reportingTo", user.get("reportingTo"),
				"isGeoFencing", Json.str(user, "isGeoFencing").equals("true"),
				"companyName", company.get("name"),
				"startTime", company.get("startTime"),
				"endTime", company.get("endTime"),
				"custApproval", Json.str(state.object("customerSettings"), "PrivilegeID"),
				"privileges", company.get("privileges"),
				"TokenID", state.issueToken(Json.num(user, "userId", 0)));
		return Env.ok("Login successful", data);
	}
}
