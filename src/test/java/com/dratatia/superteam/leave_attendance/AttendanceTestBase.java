package com.dratatia.superteam.leave_attendance;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dratatia.superteam.AppTestBase;
import com.dratatia.superteam.R;
import com.dratatia.superteam.login_register.LoginActivity;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.LocationService;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the attendance and leave tests: the role's dashboard, its sections, the position. */
public abstract class AttendanceTestBase extends AppTestBase {

	/** The office of the seed (attendanceSettings), radius 200 m. */
	static final double OFFICE_LAT = 18.5204, OFFICE_LNG = 73.8567;

	/**
	 * ButterKnife's tap debouncer is re-armed by a runnable on the main looper; a test that ended
	 * before it ran (the looper is reset between tests) would leave every later tap ignored.
	 */
	@org.junit.Before
	public void rearmTaps() throws Exception {
		java.lang.reflect.Field again = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("ENABLE_AGAIN");
		again.setAccessible(true);
		((Runnable) again.get(null)).run();
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Like waitFor, but lets the main looper's clock run too, so that layout passes (spinner
	 * selections) and posted work happen while the server answers. At most 10 s.
	 */
	static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** Logs in and opens the role's dashboard (the activity login starts) on section pageno. */
	static Activity dashboard(String user, String password, int pageno) throws Exception {
		LoginActivity login = login(user, password).get();
		Intent next = shadowOf(login).getNextStartedActivity();
		next.putExtra("pageno", pageno);
		Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	/** Taps the dashboard's list row with that title; answers the activity it started (entries). */
	static Intent tapSection(Activity dashboard, int title) {
		ListView sections = (ListView) dashboard.findViewById(R.id.lvSections);
		String text = dashboard.getString(title);
		for (int i = 0; i < sections.getCount(); i++) {
			if (text.equals(sections.getItemAtPosition(i))) {
				sections.performItemClick(null, i, i);
				shadowOf(android.os.Looper.getMainLooper()).idle();
				return shadowOf(dashboard).getNextStartedActivity();
			}
		}
		throw new AssertionError("no section " + text);
	}

	/** The support fragment of that class the dashboard shows (pager pages included). */
	static <T extends android.support.v4.app.Fragment> T fragment(Activity dashboard, Class<T> cls) {
		for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) dashboard).getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(f)) {
				return cls.cast(f);
			}
		}
		throw new AssertionError("not shown: " + cls.getSimpleName());
	}

	/** The server's attendance records of the user for today (yyyy/MM/dd). */
	List<com.google.gson.JsonObject> records(int userId) {
		String today = new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date());
		List<com.google.gson.JsonObject> list = new ArrayList<com.google.gson.JsonObject>();
		for (com.google.gson.JsonElement e : server.state().section("attendance")) {
			com.google.gson.JsonObject a = e.getAsJsonObject();
			if (a.get("userId").getAsInt() == userId && a.get("attendanceDate").getAsString().equals(today)) {
				list.add(a);
			}
		}
		return list;
	}

	/** Starts the activity of an intent the app made. */
	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The device reports this position: LocationService runs and LocationManager gives a GPS fix. */
	static void moveTo(double lat, double lng) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
		shadowOf(lm).simulateLocation(fix(lat, lng));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static Location fix(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setAccuracy(5);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
		return location;
	}

	/** Every text of every row of a list (rows made by its adapter). */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		Adapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			StringBuilder row = new StringBuilder();
			texts(adapter.getView(i, null, list), row);
			rows.add(row.toString());
		}
		return rows;
	}

	static void texts(View view, StringBuilder out) {
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append(" | ");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** Sends a TeamWorks action to the server as another device would (form POST). */
	static String post(String action, String... keysAndValues) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(Constant.URL_TEAMWORKS + action).openConnection();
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
