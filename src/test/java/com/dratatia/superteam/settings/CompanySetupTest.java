package com.dratatia.superteam.settings;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.fragment.AttandanceSetupFragment;
import com.dratatia.superteam.login_register.CompanySetupActivity;
import com.dratatia.superteam.payroll.PayrollSetupAdvanceActivity;
import com.dratatia.superteam.payroll.PayrollSetupFragment;
import com.dratatia.superteam.server.Json;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * CS1-CS3: the company setup wizard opened from the settings menu (rows 10 and 11).
 */
public class CompanySetupTest extends SettingsTestBase {

	static Activity wizard(int row) throws Exception {
		Activity dashboard = dashboard("admin", "Admin@123");
		return start(CompanySetupActivity.class, clickRow(dashboard, row));
	}

	/** Clicks a view; the debounced ButterKnife listeners take one click per main-looper turn. */
	static void tap(Activity activity, int id) {
		shadowOf(android.os.Looper.getMainLooper()).idle();
		activity.findViewById(id).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static void pickTime(Activity activity, int rowId, int hour, int minute) {
		tap(activity, rowId);
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static Object page(Activity setup) {
		return setup.getFragmentManager().findFragmentById(R.id.setupContainer);
	}

	JsonObject company() {
		return server.state().company();
	}

	/** The wizard's first page, once it shows the company's policy (the seed's: Mon-Sat, 09:00-18:00). */
	static Activity policyPage() throws Exception {
		final Activity setup = wizard(10);
		assertTrue(page(setup) instanceof AttandanceSetupFragment);
		final TextView start = (TextView) setup.findViewById(R.id.tv_start_time);
		waitFor(() -> start.getText().length() > 0);
		assertEquals("09:00", start.getText().toString());
		return setup;
	}

	@Test
	public void CS1_attendancePolicyIsSavedAndReadBack() throws Exception {
		final Activity setup = policyPage();
		for (int day : new int[] {R.id.rl_tue, R.id.rl_wed, R.id.rl_thu, R.id.rl_sat}) {
			tap(setup, day);
		}
		pickTime(setup, R.id.rl_start_time_, 9, 30);
		pickTime(setup, R.id.rl_end_time_, 18, 15);
		assertEquals(android.view.View.VISIBLE, setup.findViewById(R.id.rl_saturdays).getVisibility());
		tap(setup, R.id.cbSaturday3);
		tap(setup, R.id.rl_next);
		waitFor(() -> page(setup) instanceof PayrollSetupFragment);
		JsonObject policy = company().getAsJsonObject("attendancePolicy");
		assertEquals("Mon,Fri", Json.str(policy, "workingDays"));
		assertEquals("09:30", Json.str(policy, "startTime"));
		assertEquals("18:15:00", Json.str(company(), "endTime"));
		assertEquals("true", Json.str(policy.getAsJsonArray("saturdays").get(2).getAsJsonObject(), "off"));

		final Activity again = wizard(10);
		final TextView start = (TextView) again.findViewById(R.id.tv_start_time);
		waitFor(() -> start.getText().length() > 0);
		assertEquals("09:30", start.getText().toString());
		assertTrue(again.findViewById(R.id.rl_fri).isSelected());
		assertFalse(again.findViewById(R.id.rl_tue).isSelected());
	}

	@Test
	public void CS1_nextWithoutWorkingDaysIsRefused() throws Exception {
		Activity setup = policyPage();
		for (int day : new int[] {R.id.rl_mon, R.id.rl_tue, R.id.rl_wed, R.id.rl_thu, R.id.rl_fri, R.id.rl_sat}) {
			tap(setup, day);
		}
		tap(setup, R.id.rl_next);
		assertEquals(setup.getString(R.string.settings_empty_fields), ShadowToast.getTextOfLatestToast());
		assertTrue(page(setup) instanceof AttandanceSetupFragment);
		assertEquals("Mon,Tue,Wed,Thu,Fri,Sat", Json.str(company().getAsJsonObject("attendancePolicy"), "workingDays"));
	}

	@Test
	public void CS2_payrollSetupIsSavedAndEndsTheWizard() throws Exception {
		final Activity setup = wizard(11);
		assertTrue(page(setup) instanceof PayrollSetupFragment);
		EditText basic = (EditText) setup.findViewById(R.id.et_basic_salary);
		assertFalse(basic.isEnabled());
		tap(setup, R.id.bt_payroll_enabled);
		assertTrue(basic.isEnabled());
		tap(setup, R.id.rl_next);
		assertEquals(setup.getString(R.string.settings_empty_fields), ShadowToast.getTextOfLatestToast());
		basic.setText("50");
		((EditText) setup.findViewById(R.id.et_hra)).setText("20");
		tap(setup, R.id.bt_metrocity);
		tap(setup, R.id.rl_next);
		waitFor(() -> setup.isFinishing());
		JsonObject payroll = company().getAsJsonObject("payrollPolicy");
		assertEquals("true", Json.str(payroll, "payrollEnabled"));
		assertEquals("50", Json.str(payroll, "basicSalary"));
		assertEquals("true", Json.str(payroll, "metroCity"));
	}

	@Test
	public void CS3_advancedSettingsAreSavedIntoThePayrollSetup() throws Exception {
		Activity setup = wizard(11);
		tap(setup, R.id.bt_payroll_enabled);
		tap(setup, R.id.txt_advanceSetting);
		Intent intent = shadowOf(setup).getNextStartedActivity();
		assertEquals(PayrollSetupAdvanceActivity.class.getName(), intent.getComponent().getClassName());
		final Activity advance = start(PayrollSetupAdvanceActivity.class, intent);
		((EditText) advance.findViewById(R.id.etOneHrsDeduction)).setText("100");
		((EditText) advance.findViewById(R.id.etLateAllowedTime)).setText("15");
		((android.widget.Spinner) advance.findViewById(R.id.spnHoursCalculationType)).setSelection(1);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(android.view.View.VISIBLE, advance.findViewById(R.id.rlAverageWorkingHrs).getVisibility());
		((EditText) advance.findViewById(R.id.etAVGHours)).setText("8");
		tap(advance, R.id.rl_next);
		waitFor(() -> advance.isFinishing());
		JsonObject payroll = company().getAsJsonObject("payrollPolicy");
		assertEquals("100", Json.str(payroll, "deduction1"));
		assertEquals("1", Json.str(payroll, "hoursCalculationType"));
		assertEquals("8", Json.str(payroll, "averageHours"));
	}
}
