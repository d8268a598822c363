package com.dratatia.superteam.login_register;

import android.content.Intent;
import android.widget.Toast;

import com.dratatia.superteam.AppTestBase;
import com.dratatia.superteam.admin.AdminDashboardNewActivity;
import com.dratatia.superteam.manager.ManagerDashboardNewActivity;
import com.dratatia.superteam.user.UserDashboardNewActivity;
import com.dratatia.superteam.util.Util;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: login opens the role's dashboard; a refused login stays on the screen with its message. */
public class LoginTest extends AppTestBase {

	@Test
	public void goodPasswordOpensTheDashboardOfEachRole() throws Exception {
		String[][] logins = {{"superadmin", "Super@123"}, {"admin", "Admin@123"}, {"manager", "Manager@123"}, {"user", "User@123"}};
		Class<?>[] dashboards = {AdminDashboardNewActivity.class, AdminDashboardNewActivity.class, ManagerDashboardNewActivity.class, UserDashboardNewActivity.class};
		for (int i = 0; i < logins.length; i++) {
			ActivityController<LoginActivity> login = login(logins[i][0], logins[i][1]);
			Intent next = shadowOf(login.get()).getNextStartedActivity();
			assertEquals(dashboards[i].getName(), next.getComponent().getClassName());
			assertEquals(String.valueOf(i + 1), Util.ReadSharePrefrence(login.get(), "role_id"));
			assertEquals("true", Util.ReadSharePrefrence(login.get(), "is_loggedin"));
			assertTrue(server.state().tokenUser(Util.ReadSharePrefrence(login.get(), "token")) > 0);
			Util.WriteSharePrefrence(login.get(), "is_loggedin", "");
		}
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		ActivityController<LoginActivity> login = login("user", "wrong");
		assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
		assertFalse(login.get().isFinishing());
		assertNull(shadowOf(login.get()).getNextStartedActivity());
		assertEquals("", Util.ReadSharePrefrence(login.get(), "token"));
	}

	@Test
	public void emptyFieldIsRefused() throws Exception {
		ActivityController<LoginActivity> login = login("user", "");
		assertEquals(login.get().getString(com.dratatia.superteam.R.string.login_empty), ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		assertFalse(login.get().isFinishing());
	}
}
