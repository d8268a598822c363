package com.dratatia.superteam.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Small Gson helpers that keep the action handlers short. */
public final class Json {

	public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

	private Json() {
	}

	/** Any value as a JSON tree (a JsonElement is kept as it is, null becomes JSON null). */
	public static JsonElement tree(Object value) {
		if (value == null) {
			return JsonNull.INSTANCE;
		}
		if (value instanceof JsonElement) {
			return (JsonElement) value;
		}
		return GSON.toJsonTree(value);
	}

	/** An object from key/value pairs: obj("userId", 4, "firstName", "Uma"). */
	public static JsonObject obj(Object... keysAndValues) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			o.add(String.valueOf(keysAndValues[i]), tree(keysAndValues[i + 1]));
		}
		return o;
	}

	/** Parses JSON text (null for null or blank text). */
	public static JsonElement parse(String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		return JsonParser.parseString(text);
	}

	/** The member as a string: "" when absent or null; nested objects and arrays as JSON text. */
	public static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		if (e == null || e.isJsonNull()) {
			return "";
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** The member as an int (numbers or numeric strings); def when absent, null or not a number. */
	public static int num(JsonObject o, String key, int def) {
		String s = str(o, key).trim();
		try {
			return s.isEmpty() ? def : (int) Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
