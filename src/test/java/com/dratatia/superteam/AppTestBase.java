package com.dratatia.superteam;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratatia.superteam.login_register.LoginActivity;
import com.dratatia.superteam.server.BackendServer;
import com.dratatia.superteam.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend from stubs/server runs in the test JVM with its seed state
 * reset per test, and a seed user can log in through the real LoginActivity; plus the helpers
 * that the test bases share (waiting, dashboards, started activities and services, screen texts).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected BackendServer server;

	@Before
	public void startServer() throws Exception {
		server = BackendServer.get();
		server.reset();
	}

	/**
	 * Forgets the WorkManager of an earlier test's application (the library keeps it in statics),
	 * so that this test's application starts its own on first use, as a new process would.
	 */
	@Before
	public void freshWorkManager() throws Exception {
		androidx.work.impl.WorkManagerImpl old = androidx.work.impl.WorkManagerImpl.getInstance();
		if (old != null) {
			((ExecutorService) old.getConfiguration().getExecutor()).shutdown();
			((ExecutorService) old.getConfiguration().getTaskExecutor()).shutdown();
		}
		for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
			java.lang.reflect.Field instance = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(name);
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	/** Forgets the LocalBroadcastManager (a static) whose receivers are an earlier test's screens. */
	@Before
	public void freshLocalBroadcasts() throws Exception {
		java.lang.reflect.Field instance = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Before
	public void rearmTaps() throws Exception {
		rearm();
	}

	/**
	 * Re-arms ButterKnife's tap debouncer: its re-arming runnable is posted to the main looper, and
	 * a test that ended before it ran (the looper is reset between tests) would leave every later
	 * tap ignored.
	 */
	public static void rearm() throws Exception {
		java.lang.reflect.Field again = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("ENABLE_AGAIN");
		again.setAccessible(true);
		((Runnable) again.get(null)).run();
	}

	/**
	 * Lets the test's server calls (AsyncTasks, Retrofit) end and their results run before the test
	 * ends. A result posted while the next test sets up runs there before that test's application
	 * exists, and fails it. Waits at most 10 s.
	 */
	@After
	public void settle() throws Exception {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 10000;
		int quiet = 0;
		while (quiet < 2 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean busy = tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty();
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				busy |= t.getName().startsWith("Retrofit-") && !t.getName().equals("Retrofit-Idle");
			}
			quiet = busy ? 0 : quiet + 1;
			Thread.sleep(20);
		}
	}

	/** Ends the session as logging out does, once the screens' server calls have answered (none lands in the next session). */
	public void logOut(Activity activity) throws Exception {
		settle();
		com.dratatia.superteam.Application.TeamWorkApplication.LogOutClear(activity);
		// Takes the login screen that it opens off the started ones; the next login builds its own.
		shadowOf(activity).getNextStartedActivity();
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static void pref(String key, String value) {
		Util.WriteSharePrefrence(app(), key, value);
	}

	/** Idles the main looper until the condition holds (Retrofit answers on it), for at most 10 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/**
	 * Like waitFor, but lets the main looper's clock run too, so that layout passes (spinner
	 * selections) and posted work happen while the server answers. At most 10 s.
	 */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** Logs a seed user in through the login screen; returns that screen's controller. */
	public static ActivityController<LoginActivity> login(String userName, String password) throws Exception {
		final ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		final Activity activity = controller.get();
		((EditText) activity.findViewById(R.id.etUserName)).setText(userName);
		((EditText) activity.findViewById(R.id.etPassword)).setText(password);
		((Button) activity.findViewById(R.id.btnLogin)).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// A toast ends the wait only once the login's own progress dialog is gone: work left over
				// from an earlier test may show one while the login still waits for the server.
				android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
				return activity.isFinishing() || (org.robolectric.shadows.ShadowToast.getLatestToast() != null
						&& (progress == null || !progress.isShowing()));
			}
		});
		return controller;
	}

	/** Logs in and opens the role's dashboard (the activity login starts) on section pageno. */
	public static Activity dashboard(String user, String password, int pageno) throws Exception {
		// login() also stops at a toast; one left by an earlier screen must not end its wait.
		org.robolectric.shadows.ShadowToast.reset();
		LoginActivity login = login(user, password).get();
		Intent next = shadowOf(login).getNextStartedActivity();
		next.putExtra("pageno", pageno);
		return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
	}

	/** Taps the dashboard's list row with that title; answers the activity it started (entries). */
	public static Intent tapSection(Activity dashboard, int title) {
		ListView sections = (ListView) dashboard.findViewById(R.id.lvSections);
		String text = dashboard.getString(title);
		for (int i = 0; i < sections.getCount(); i++) {
			if (text.equals(sections.getItemAtPosition(i))) {
				sections.performItemClick(null, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return shadowOf(dashboard).getNextStartedActivity();
			}
		}
		throw new AssertionError("no section " + text);
	}

	/** The support fragment of that class the dashboard shows (pager pages included). */
	public static <T extends android.support.v4.app.Fragment> T fragment(Activity dashboard, Class<T> cls) {
		for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) dashboard).getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(f)) {
				return cls.cast(f);
			}
		}
		throw new AssertionError("not shown: " + cls.getSimpleName());
	}

	/** Starts the activity of an intent the app made. */
	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The next intent the app started for that service (others started before it are skipped). */
	public static Intent startedService(Class<?> service) {
		Intent intent;
		while ((intent = shadowOf(app()).getNextStartedService()) != null) {
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) {
				return intent;
			}
		}
		return null;
	}

	/** Every visible text under the view. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}

	/** POSTs form params to a server path (e.g. "TeamWorks/checkIn") as another device would; answers the body. */
	public String post(String path, String... keysAndValues) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = c.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String answer = s.hasNext() ? s.next() : "";
		in.close();
		return answer;
	}
}
