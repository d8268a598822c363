package com.dratatia.superteam.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dratatia.superteam.AppTestBase;
import com.dratatia.superteam.R;
import com.dratatia.superteam.server.Json;
import com.dratatia.superteam.util.Util;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the settings tests: log in through the login screen, open the dashboard it starts
 * on the settings section, click a menu row and start the screen that row opened. Native graphics:
 * the menu rows load their font from the assets (Typeface.createFromAsset).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class SettingsTestBase extends AppTestBase {

	/** Logs in and returns the intent of the screen the login screen opened. */
	static Intent loginIntent(String userName, String password) throws Exception {
		// A new login starts from an ended session (no "is_loggedin" shortcut to the dashboard).
		RuntimeEnvironment.getApplication().getSharedPreferences("TeamWork", 0).edit().clear().commit();
		ShadowToast.reset();
		final Activity login = login(userName, password).get();
		// A toast of another screen may end login's wait early: this login is meant to succeed.
		waitFor(() -> login.isFinishing());
		Intent next = shadowOf(login).getNextStartedActivity();
		assertNotNull("login opened no screen", next);
		return next;
	}

	/** Logs in and opens the dashboard on its settings section (pageno 4 for users, 5 otherwise). */
	static Activity dashboard(String userName, String password) throws Exception {
		Intent intent = loginIntent(userName, password);
		boolean user = intent.getComponent().getClassName().endsWith("UserDashboardNewActivity");
		intent.putExtra("pageno", user ? 4 : 5);
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** Clicks the settings menu row; returns the intent that the click started (or null). */
	static Intent clickRow(Activity dashboard, int position) {
		ListView list = (ListView) dashboard.findViewById(R.id.lvSettings);
		View row = list.getAdapter().getView(position, null, list);
		row.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return shadowOf(dashboard).getNextStartedActivity();
	}

	/** As a user of this role: log in, open settings, click the row, start the screen it opened. */
	static <T extends Activity> T openRow(String userName, String password, int position, Class<T> cls) throws Exception {
		Activity dashboard = dashboard(userName, password);
		Intent intent = clickRow(dashboard, position);
		assertNotNull("row " + position + " opened nothing", intent);
		org.junit.Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
		return start(cls, intent);
	}

	/** Waits for a toast (call ShadowToast.reset() before the action) and returns its text. */
	static String awaitToast() throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.getLatestToast() != null;
			}
		});
		return ShadowToast.getTextOfLatestToast();
	}

	String serverUser(int userId, String key) {
		return Json.str(server.state().user(userId), key);
	}

	static String pref(Activity activity, String key) {
		return Util.ReadSharePrefrence(activity, key);
	}
}
