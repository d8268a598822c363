package com.dratatia.superteam.server;

import com.google.gson.JsonObject;

/**
 * Response envelopes. Env A is {"status","message","data"} (message always present); an Env M
 * action returns the same object and the server wraps it as {"map":{...}}. Extra keys
 * (totalRecords, lastSynchTime, CheckInCount ...) are added to the returned object with
 * {@code add}/{@code addProperty}, so for Env M they land inside "map".
 */
public final class Env {

	public static final String SUCCESS = "Success";
	public static final String FAIL = "Fail";
	public static final String ERROR = "Error";
	public static final String INVALID_TOKEN = "Invalid Token";

	private Env() {
	}

	/** {"status","message","data"}; data is turned into JSON (JsonElement, Map, List, String, number ...). */
	public static JsonObject of(String status, String message, Object data) {
		JsonObject o = status(status, message);
		o.add("data", Json.tree(data));
		return o;
	}

	/** {"status":"Success","message":"Success","data":data}. */
	public static JsonObject ok(Object data) {
		return of(SUCCESS, SUCCESS, data);
	}

	/** {"status":"Success","message":message,"data":data}. */
	public static JsonObject ok(String message, Object data) {
		return of(SUCCESS, message, data);
	}

	/** {"status":"Fail","message":message}. */
	public static JsonObject fail(String message) {
		return status(FAIL, message);
	}

	/** {"status":status,"message":message} without data. */
	public static JsonObject status(String status, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("message", message);
		return o;
	}

	/** {"status":"Invalid Token","message":"Invalid Token"}. */
	public static JsonObject invalidToken() {
		return status(INVALID_TOKEN, INVALID_TOKEN);
	}

	/** {"map": inner} (Env M). */
	public static JsonObject map(JsonObject inner) {
		JsonObject o = new JsonObject();
		o.add("map", inner);
		return o;
	}
}
