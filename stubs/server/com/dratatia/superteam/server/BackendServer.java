package com.dratatia.superteam.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.management.ManagementFactory;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend: an HTTP server on 127.0.0.1 at the port of the system property
 * "superteam.server" (the app's Constant.SERVER). It answers /.../<action> (GET query, POST form or
 * multipart) from the in-memory {@link State} with the action registered under that name
 * (404 for an unknown name), and serves /files/<name>. Tests use {@link #get()} and call
 * {@link #reset()} before each test; {@link #main(String[])} runs it on its own.
 */
public final class BackendServer {

	/** The base URL the app uses; the same property and default as Constant.SERVER. */
	public static final String SERVER = System.getProperty("superteam.server", "http://127.0.0.1:18765/");

	/** Adds every area's actions; a new area adds one line here. */
	static void registerAll(Registry r) {
		LoginActions.register(r);
		TaskActions.register(r);
		AttendanceActions.register(r);
		SyncActions.register(r);
		ApprovalActions.register(r);
		SettingsActions.register(r);
		CustomerActions.register(r);
		TripActions.register(r);
		KnowledgeActions.register(r);
	}

	private static BackendServer instance;
	/** This process, "pid@host". */
	private static final String JVM = ManagementFactory.getRuntimeMXBean().getName().replaceAll("[^A-Za-z0-9@.-]", "");

	private final String baseUrl;
	private final int port;
	private final Registry registry = new Registry();
	private State state;
	private HttpServer server;
	private ExecutorService executor;

	public BackendServer() {
		baseUrl = SERVER.endsWith("/") ? SERVER : SERVER + "/";
		int p = URI.create(baseUrl).getPort();
		port = p < 0 ? 80 : p;
		registerAll(registry);
	}

	/** The server of this JVM, started on first use. */
	public static synchronized BackendServer get() throws IOException {
		if (instance == null) {
			instance = new BackendServer();
		}
		instance.start();
		return instance;
	}

	/** Loads the seed and starts listening (no-op when running). */
	public synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		reset();
		server = bind();
		executor = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "backend-server");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handleAction);
		server.createContext("/files/", this::handleFile);
		server.createContext("/__release", this::handleRelease);
		server.start();
	}

	/** Stops listening. */
	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdown();
			server = null;
		}
	}

	/**
	 * Throws away all changes: reloads the seed (with the notifications its tasks and call types
	 * raise), forgets issued tokens and uploaded files.
	 */
	public synchronized void reset() throws IOException {
		state = State.load(baseUrl);
		TaskActions.raiseSeed(state);
	}

	/** The current state, for tests that check what the app sent. */
	public synchronized State state() {
		return state;
	}

	public String baseUrl() {
		return baseUrl;
	}

	/**
	 * Binds the port. If it is taken, it may be by this class in another class loader of the same
	 * JVM (each Robolectric sandbox loads its own copy): ask that one to let go, then retry.
	 * Only a server of the same process lets go.
	 */
	private HttpServer bind() throws IOException {
		InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
		try {
			return HttpServer.create(address, 0);
		} catch (BindException taken) {
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + "__release?jvm=" + JVM).openConnection();
				c.setConnectTimeout(2000);
				c.setReadTimeout(2000);
				c.getResponseCode();
				c.disconnect();
			} catch (IOException ignored) {
				// not one of ours; the retries below fail the same way
			}
			for (int i = 0; i < 50; i++) {
				try {
					Thread.sleep(100);
					return HttpServer.create(address, 0);
				} catch (BindException again) {
					// still held
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					break;
				}
			}
			throw taken;
		}
	}

	private void handleAction(HttpExchange ex) throws IOException {
		try {
			Request req = Request.read(ex);
			Registry.Entry entry = registry.get(req.action);
			if (entry == null) {
				send(ex, 404, "text/plain; charset=utf-8", ("Unknown action: " + req.action).getBytes(StandardCharsets.UTF_8));
				return;
			}
			JsonObject body;
			synchronized (this) {
				String token = req.param("TokenID");
				if (entry.tokenChecked && token != null && state.tokenUser(token) == null) {
					body = Env.invalidToken();
				} else {
					body = entry.action.handle(req, state);
				}
			}
			if (entry.map) {
				body = Env.map(body);
			}
			send(ex, 200, "application/json; charset=utf-8", Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			StringWriter trace = new StringWriter();
			e.printStackTrace(new PrintWriter(trace));
			send(ex, 500, "text/plain; charset=utf-8", trace.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	/** GET or POST /files/<name>: bytes kept in the state. */
	private void handleFile(HttpExchange ex) throws IOException {
		Request.readAll(ex.getRequestBody());
		String path = ex.getRequestURI().getPath();
		String name = path.substring("/files/".length());
		byte[] bytes;
		synchronized (this) {
			bytes = state.file(name);
		}
		if (bytes == null) {
			send(ex, 404, "text/plain; charset=utf-8", ("No file: " + name).getBytes(StandardCharsets.UTF_8));
			return;
		}
		String type = URLConnection.guessContentTypeFromName(name);
		send(ex, 200, type == null ? "application/octet-stream" : type, bytes);
	}

	/**
	 * Another copy of this class in the same process wants the port: answer, then stop
	 * (get() restarts this one when it is used again).
	 */
	private void handleRelease(HttpExchange ex) throws IOException {
		if (!("jvm=" + JVM).equals(ex.getRequestURI().getRawQuery())) {
			send(ex, 403, "text/plain", new byte[0]);
			return;
		}
		send(ex, 200, "text/plain", new byte[0]);
		Thread t = new Thread(this::stop, "backend-server-release");
		t.setDaemon(true);
		t.start();
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** Runs the server on its own until the process is killed. */
	public static void main(String[] args) throws IOException {
		BackendServer s = new BackendServer();
		s.start();
		System.out.println("Backend server listening at " + s.baseUrl());
	}
}
