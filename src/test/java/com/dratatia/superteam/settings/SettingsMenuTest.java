package com.dratatia.superteam.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.admin.UpdateCompanyProfileActivity;
import com.dratatia.superteam.customer_vendor.CustomerVendorActivity;
import com.dratatia.superteam.login_register.CompanySetupActivity;
import com.dratatia.superteam.login_register.InvitationActivity;
import com.dratatia.superteam.login_register.LoginActivity;
import com.dratatia.superteam.server.Json;
import com.dratatia.superteam.user.ChangeMobileActivity;
import com.dratatia.superteam.user.ChangePasswordActivity;
import com.dratatia.superteam.user.DefaultWorkLocation;
import com.dratatia.superteam.user.ResignUserActivity;
import com.dratatia.superteam.user.UpdateProfileActivity;
import com.dratatia.superteam.user.YourManagersActivity;
import com.dratatia.superteam.util.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H2: the settings menu as the dashboards' "Settings" section, and what each of its rows does.
 */
public class SettingsMenuTest extends SettingsTestBase {

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		((Button) activity.findViewById(id)).performClick();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void awaitText(final Activity activity, final int id) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(activity, id).length() > 0;
			}
		});
	}

	@Test
	public void H2_settingsSectionOfEachDashboardShowsTheMenu() throws Exception {
		Activity admin = dashboard("admin", "Admin@123");
		ListView list = (ListView) admin.findViewById(R.id.lvSettings);
		assertEquals(15, list.getAdapter().getCount());
		assertEquals("Settings", admin.getTitle().toString());
		Activity manager = dashboard("manager", "Manager@123");
		assertEquals("Settings", manager.getTitle().toString());
		Activity user = dashboard("user", "User@123");
		list = (ListView) user.findViewById(R.id.lvSettings);
		TextView title = (TextView) list.getAdapter().getView(4, null, list).findViewById(R.id.title);
		assertEquals("Change Password", title.getText().toString());
	}

	@Test
	public void H2_row1_updateProfileSavesTheName() throws Exception {
		Activity screen = openRow("user", "User@123", 1, UpdateProfileActivity.class);
		assertEquals("4", screen.getIntent().getStringExtra("userid"));
		awaitText(screen, R.id.etFirstName);
		assertEquals("Uday", text(screen, R.id.etFirstName));
		type(screen, R.id.etFirstName, "Udayan");
		type(screen, R.id.etEmail, "udayan@dratatia.test");
		click(screen, R.id.btnSave);
		waitFor(() -> screen.isFinishing());
		assertEquals("Udayan", serverUser(4, "firstName"));
		assertEquals("udayan@dratatia.test", serverUser(4, "emailID"));
		assertEquals("Udayan", pref(screen, "fname"));
	}

	@Test
	public void H2_row1_emptyNameIsRefused() throws Exception {
		Activity screen = openRow("user", "User@123", 1, UpdateProfileActivity.class);
		awaitText(screen, R.id.etFirstName);
		type(screen, R.id.etFirstName, " ");
		click(screen, R.id.btnSave);
		assertEquals(screen.getString(R.string.settings_empty_fields), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		assertEquals("Uday", serverUser(4, "firstName"));
	}

	@Test
	public void H2_row2_defaultWorkLocationIsSavedAndReadBack() throws Exception {
		Activity screen = openRow("user", "User@123", 2, DefaultWorkLocation.class);
		type(screen, R.id.etAddress, "12 MG Road, Pune");
		type(screen, R.id.etLatitude, "18.52");
		type(screen, R.id.etLongitude, "73.85");
		click(screen, R.id.btnSave);
		waitFor(() -> screen.isFinishing());
		Activity again = start(DefaultWorkLocation.class, new Intent());
		awaitText(again, R.id.etAddress);
		assertEquals("12 MG Road, Pune", text(again, R.id.etAddress));
		assertEquals("73.85", text(again, R.id.etLongitude));
	}

	@Test
	public void H2_row3_changedMobileIsTheOneLoginTakes() throws Exception {
		Activity screen = openRow("user", "User@123", 3, ChangeMobileActivity.class);
		awaitText(screen, R.id.tvCurrentMobile);
		assertEquals("9000000004", text(screen, R.id.tvCurrentMobile));
		type(screen, R.id.etNewMobile, "9123456780");
		click(screen, R.id.btnSave);
		waitFor(() -> screen.isFinishing());
		assertEquals("9123456780", serverUser(4, "MobileNo1"));
		Intent next = loginIntent("9123456780", "User@123");
		assertEquals("com.dratatia.superteam.user.UserDashboardNewActivity", next.getComponent().getClassName());
	}

	@Test
	public void H2_row3_mobileOfAnotherUserIsRefused() throws Exception {
		Activity screen = openRow("user", "User@123", 3, ChangeMobileActivity.class);
		type(screen, R.id.etNewMobile, "9000000003");
		ShadowToast.reset();
		click(screen, R.id.btnSave);
		assertEquals("This mobile number is already registered", awaitToast());
		assertEquals("9000000004", serverUser(4, "MobileNo1"));
	}

	@Test
	public void H2_row4_changePasswordThenLogoutAndLoginWithTheNewOne() throws Exception {
		Activity dashboard = dashboard("user", "User@123");
		Activity screen = start(ChangePasswordActivity.class, clickRow(dashboard, 4));
		type(screen, R.id.etOldPassword, "User@123");
		type(screen, R.id.etNewPassword, "Fresh@456");
		type(screen, R.id.etConfirmPassword, "Fresh@456");
		click(screen, R.id.btnSave);
		waitFor(() -> screen.isFinishing());
		clickRow(dashboard, 14);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("", pref(dashboard, "token"));
		assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
		ShadowToast.reset();
		login("user", "User@123");
		assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
		Intent next = loginIntent("user", "Fresh@456");
		assertEquals("com.dratatia.superteam.user.UserDashboardNewActivity", next.getComponent().getClassName());
	}

	@Test
	public void H2_row4_wrongOldPasswordAndMismatchAreRefused() throws Exception {
		Activity screen = openRow("user", "User@123", 4, ChangePasswordActivity.class);
		type(screen, R.id.etOldPassword, "User@123");
		type(screen, R.id.etNewPassword, "Fresh@456");
		type(screen, R.id.etConfirmPassword, "Fresh@789");
		click(screen, R.id.btnSave);
		assertEquals(screen.getString(R.string.settings_password_mismatch), ShadowToast.getTextOfLatestToast());
		type(screen, R.id.etOldPassword, "Wrong@1");
		type(screen, R.id.etConfirmPassword, "Fresh@456");
		ShadowToast.reset();
		click(screen, R.id.btnSave);
		assertEquals("The current password is wrong", awaitToast());
		assertEquals("User@123", serverUser(4, "password"));
	}

	@Test
	public void H2_row5_yourManagersListsTheReportingLine() throws Exception {
		Activity screen = openRow("user", "User@123", 5, YourManagersActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.lvManagers);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		assertTrue(list.getAdapter().getItem(0).toString().startsWith("Maya Rao"));
		assertTrue(list.getAdapter().getItem(2).toString().startsWith("Sarah Stone"));
	}

	@Test
	public void H2_row6_invitationIsSentAndListed() throws Exception {
		Activity screen = openRow("manager", "Manager@123", 6, InvitationActivity.class);
		assertEquals(Constant.FROM_DASHBOARD, screen.getIntent().getStringExtra("from"));
		final ListView list = (ListView) screen.findViewById(R.id.lvInvitations);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(0, list.getAdapter().getCount());
		type(screen, R.id.etFirstName, "Ravi");
		type(screen, R.id.etLastName, "Das");
		type(screen, R.id.etMobile, "9555500001");
		click(screen, R.id.btnInvite);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("Ravi Das (9555500001)", list.getAdapter().getItem(0));
		assertEquals("3", Json.str(server.state().find("invitations", "mobileNo", "9555500001"), "invitedBy"));
	}

	@Test
	public void H2_row7_resignationNeedsThePrivilege() throws Exception {
		Activity dashboard = dashboard("user", "User@123");
		Activity screen = start(ResignUserActivity.class, clickRow(dashboard, 7));
		type(screen, R.id.etReason, "Moving to another city");
		click(screen, R.id.btnSubmit);
		waitFor(() -> screen.isFinishing());
		Activity again = start(ResignUserActivity.class, new Intent());
		awaitText(again, R.id.tvStatus);
		assertEquals("Pending", text(again, R.id.tvStatus));
		assertEquals("Moving to another city", Json.str(server.state().find("resignations", "userId", "4"), "reason"));
		// After a logout, a login to a company that does not grant it hides the row.
		server.state().company().remove("privileges");
		clickRow(dashboard, 14);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), next(dashboard).getComponent().getClassName());
		assertNull(clickRow(dashboard("user2", "User2@123"), 7));
	}

	@Test
	public void H2_row9_companyProfileIsSavedAndReadBack() throws Exception {
		Activity screen = openRow("admin", "Admin@123", 9, UpdateCompanyProfileActivity.class);
		awaitText(screen, R.id.etCompanyName);
		assertEquals("Dratatia Field Services", text(screen, R.id.etCompanyName));
		type(screen, R.id.etCompanyName, "Dratatia Services Ltd");
		type(screen, R.id.etPhone, "0201234567");
		click(screen, R.id.btnSave);
		waitFor(() -> screen.isFinishing());
		Activity again = start(UpdateCompanyProfileActivity.class, new Intent());
		awaitText(again, R.id.etPhone);
		assertEquals("Dratatia Services Ltd", text(again, R.id.etCompanyName));
	}

	@Test
	public void H2_rows10to12_openTheWizardAndCustomersAndVendors() throws Exception {
		Activity dashboard = dashboard("admin", "Admin@123");
		Intent attendance = clickRow(dashboard, 10);
		assertEquals(CompanySetupActivity.class.getName(), attendance.getComponent().getClassName());
		assertEquals("1", attendance.getStringExtra("position"));
		assertEquals(Constant.FROM_DASHBOARD, attendance.getStringExtra("from"));
		assertEquals("2", clickRow(dashboard, 11).getStringExtra("position"));
		assertEquals(CustomerVendorActivity.class.getName(), clickRow(dashboard, 12).getComponent().getClassName());
		assertNull(clickRow(dashboard, 13));
	}

	@Test
	public void H2_row14_logoutAsksFirstAndNoKeepsTheSession() throws Exception {
		Activity dashboard = dashboard("user", "User@123");
		clickRow(dashboard, 14);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(dashboard.getString(R.string.confirm_logout), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("true", pref(dashboard, "is_loggedin"));
		assertNull(shadowOf(dashboard).getNextStartedActivity());
	}

	@Test
	public void H2_row14_offlineLogoutOnlyWarns() throws Exception {
		Activity dashboard = dashboard("user", "User@123");
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) dashboard.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		clickRow(dashboard, 14);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(dashboard.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		assertEquals("true", pref(dashboard, "is_loggedin"));
	}
}
