package com.dratatia.superteam.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The server's in-memory state, loaded from stubs/server/seed.json. Each top-level section of the
 * seed (company, users, and whatever the areas add: tasks, customers, attendance ...) is kept as
 * Gson JSON in {@link #data}; handlers read and change it in place. "${server}" in seed strings
 * becomes the server's base URL. Also keeps the issued tokens and the files served under /files/.
 */
public final class State {

	/** The seed file, relative to the working directory (the project root). */
	public static final String SEED_PATH = "stubs/server/seed.json";
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");

	/** The top-level sections of the seed, changed in place by the actions. */
	public final JsonObject data;
	/** The server's base URL, ending in "/". */
	public final String baseUrl;
	private final Map<String, Integer> tokens = new HashMap<>();
	private final Map<String, byte[]> files = new HashMap<>();

	State(JsonObject data, String baseUrl) {
		this.data = data;
		this.baseUrl = baseUrl;
	}

	/** Reads the seed (file path, else class path "/seed.json") and makes the seed pictures. */
	static State load(String baseUrl) throws IOException {
		String text;
		Path path = Paths.get(SEED_PATH);
		if (Files.isRegularFile(path)) {
			text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
		} else {
			InputStream in = State.class.getResourceAsStream("/seed.json");
			if (in == null) {
				throw new IOException("Seed not found: " + path.toAbsolutePath() + " nor /seed.json on the class path");
			}
			try {
				text = new String(Request.readAll(in), StandardCharsets.UTF_8);
			} finally {
				in.close();
			}
		}
		State state = new State(Json.parse(text.replace("${server}", baseUrl)).getAsJsonObject(), baseUrl);
		state.addSeedFiles(state.data);
		return state;
	}

	/** The array section of that name, created empty when the seed has none. */
	public JsonArray section(String name) {
		JsonElement e = data.get(name);
		if (e == null || !e.isJsonArray()) {
			e = new JsonArray();
			data.add(name, e);
		}
		return e.getAsJsonArray();
	}

	/** The object section of that name, created empty when the seed has none. */
	public JsonObject object(String name) {
		JsonElement e = data.get(name);
		if (e == null || !e.isJsonObject()) {
			e = new JsonObject();
			data.add(name, e);
		}
		return e.getAsJsonObject();
	}

	/** The company record (CompanyID, name ...). */
	public JsonObject company() {
		return object("company");
	}

	public JsonArray users() {
		return section("users");
	}

	/** The user with that userId, or null. */
	public JsonObject user(int userId) {
		return find("users", "userId", String.valueOf(userId));
	}

	/** The first item of the array section whose key equals the value (compared as strings), or null. */
	public JsonObject find(String section, String key, String value) {
		for (JsonElement e : section(section)) {
			if (e.isJsonObject() && Json.str(e.getAsJsonObject(), key).equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** One more than the largest numeric key in the array section (1 when empty). */
	public int nextId(String section, String idKey) {
		int max = 0;
		for (JsonElement e : section(section)) {
			if (e.isJsonObject()) {
				max = Math.max(max, Json.num(e.getAsJsonObject(), idKey, 0));
			}
		}
		return max + 1;
	}

	/** Now in UTC as "yyyy/MM/dd HH:mm:ss", the time format of the records. */
	public static String now() {
		return LocalDateTime.now(ZoneOffset.UTC).format(TIME);
	}

	/** Issues a new token for the user (login does this; tests may too). */
	public String issueToken(int userId) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, userId);
		return token;
	}

	/** The user the token was issued to, or null when this server did not issue it. */
	public Integer tokenUser(String token) {
		return token == null ? null : tokens.get(token);
	}

	/** Keeps bytes to be served at {@link #fileUrl(String)}. */
	public void putFile(String name, byte[] bytes) {
		files.put(name, bytes);
	}

	/** The bytes served at /files/name, or null. */
	public byte[] file(String name) {
		return files.get(name);
	}

	/** The URL at which /files/name is served. */
	public String fileUrl(String name) {
		return baseUrl + "files/" + name;
	}

	/** Every seed string that points under /files/ gets a small generated image. */
	private void addSeedFiles(JsonElement e) throws IOException {
		String prefix = baseUrl + "files/";
		if (e.isJsonObject()) {
			for (Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
				addSeedFiles(m.getValue());
			}
		} else if (e.isJsonArray()) {
			for (JsonElement item : e.getAsJsonArray()) {
				addSeedFiles(item);
			}
		} else if (e.isJsonPrimitive() && e.getAsString().startsWith(prefix)) {
			String name = e.getAsString().substring(prefix.length());
			if (!files.containsKey(name)) {
				files.put(name, image(name));
			}
		}
	}

	/** A 1x1 PNG whose colour comes from the name. */
	private static byte[] image(String name) throws IOException {
		BufferedImage img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		img.setRGB(0, 0, name.hashCode() & 0xFFFFFF);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
