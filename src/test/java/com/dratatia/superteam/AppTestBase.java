package com.dratatia.superteam;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.dratatia.superteam.login_register.LoginActivity;
import com.dratatia.superteam.server.BackendServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend from stubs/server runs in the test JVM with its seed state
 * reset per test, and a seed user can log in through the real LoginActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected BackendServer server;

	@Before
	public void startServer() throws Exception {
		server = BackendServer.get();
		server.reset();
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
}
