package com.dratatia.superteam.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * One call to the server: the action name (last path segment), the params (query string,
 * form-urlencoded body and multipart text parts; names matched without regard to case, the first
 * value of a repeated name counts) and the multipart file parts.
 */
public final class Request {

	/** A multipart file part. */
	public static final class FilePart {
		public final String fileName;
		public final byte[] bytes;

		FilePart(String fileName, byte[] bytes) {
			this.fileName = fileName;
			this.bytes = bytes;
		}
	}

	public final String action;
	private final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private final Map<String, FilePart> files = new HashMap<>();

	private Request(String path) {
		String p = path;
		while (p.endsWith("/")) {
			p = p.substring(0, p.length() - 1);
		}
		this.action = p.substring(p.lastIndexOf('/') + 1);
	}

	/** Reads the exchange: query string, then a form or multipart body. */
	static Request read(HttpExchange ex) throws IOException {
		Request r = new Request(ex.getRequestURI().getPath());
		r.addUrlEncoded(ex.getRequestURI().getRawQuery());
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (body.length > 0 && type != null) {
			String lower = type.toLowerCase();
			if (lower.startsWith("application/x-www-form-urlencoded")) {
				r.addUrlEncoded(new String(body, StandardCharsets.UTF_8));
			} else if (lower.startsWith("multipart/form-data")) {
				r.addMultipart(body, headerParam(type, "boundary"));
			}
		}
		return r;
	}

	/** The first value of the param, or null when it was not sent. */
	public String param(String name) {
		return params.get(name);
	}

	/** The first value of the param, or def when it was not sent. */
	public String param(String name, String def) {
		String v = param(name);
		return v == null ? def : v;
	}

	public boolean has(String name) {
		return params.containsKey(name);
	}

	/** The param as an int; def when absent or not a number. */
	public int intParam(String name, int def) {
		String v = param(name);
		try {
			return v == null || v.trim().isEmpty() ? def : (int) Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The param parsed as a JSON object (e.g. json("JSON")); null when absent or not an object. */
	public JsonObject json(String name) {
		JsonElement e = Json.parse(param(name));
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
	}

	/** The file part sent under the name, or null. */
	public FilePart file(String name) {
		return files.get(name);
	}

	/** The caller's user id: UserID, else the user the TokenID was issued to; -1 when neither. */
	public int userId(State state) {
		int id = intParam("UserID", -1);
		if (id < 0) {
			Integer owner = state.tokenUser(param("TokenID"));
			id = owner == null ? -1 : owner;
		}
		return id;
	}

	/** The caller's user record (see {@link #userId(State)}), or null. */
	public JsonObject user(State state) {
		return state.user(userId(state));
	}

	/** Adds a param value; a name already sent keeps its first value. */
	private void add(String name, String value) {
		params.putIfAbsent(name, value);
	}

	private void addUrlEncoded(String text) throws UnsupportedEncodingException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			add(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	/** Splits a multipart body on its boundary; parts with a filename become files, others params. */
	private void addMultipart(byte[] body, String boundary) {
		if (boundary == null) {
			return;
		}
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start = skipLineEnd(body, start);
			int next = indexOf(body, delim, start);
			if (next < 0) {
				break;
			}
			int end = next;
			if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
				end -= 2;
			} else if (end >= 1 && body[end - 1] == '\n') {
				end -= 1;
			}
			addPart(body, start, end);
			pos = next;
		}
	}

	private void addPart(byte[] body, int start, int end) {
		byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int headEnd = indexOf(body, sep, start);
		int dataStart = headEnd + 4;
		if (headEnd < 0 || headEnd > end) {
			sep = "\n\n".getBytes(StandardCharsets.ISO_8859_1);
			headEnd = indexOf(body, sep, start);
			dataStart = headEnd + 2;
			if (headEnd < 0 || headEnd > end) {
				return;
			}
		}
		String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
		String name = null;
		String fileName = null;
		String type = null;
		for (String line : head.split("\r?\n")) {
			String lower = line.toLowerCase();
			if (lower.startsWith("content-disposition:")) {
				name = headerParam(line, "name");
				fileName = headerParam(line, "filename");
			} else if (lower.startsWith("content-type:")) {
				type = line.substring(line.indexOf(':') + 1).trim();
			}
		}
		if (name == null) {
			return;
		}
		byte[] data = new byte[Math.max(0, end - dataStart)];
		System.arraycopy(body, dataStart, data, 0, data.length);
		if (fileName != null) {
			files.put(name, new FilePart(fileName, data));
		} else {
			String charset = type == null ? null : headerParam(type, "charset");
			add(name, new String(data, charset == null ? StandardCharsets.UTF_8 : java.nio.charset.Charset.forName(charset)));
		}
	}

	/** The value of key=value or key="value" inside a header line, or null. */
	private static String headerParam(String header, String key) {
		for (String piece : header.split(";")) {
			String p = piece.trim();
			int eq = p.indexOf('=');
			if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
				String v = p.substring(eq + 1).trim();
				if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
					v = v.substring(1, v.length() - 1);
				}
				return v;
			}
		}
		return null;
	}

	private static int skipLineEnd(byte[] b, int i) {
		if (i < b.length && b[i] == '\r') {
			i++;
		}
		if (i < b.length && b[i] == '\n') {
			i++;
		}
		return i;
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
