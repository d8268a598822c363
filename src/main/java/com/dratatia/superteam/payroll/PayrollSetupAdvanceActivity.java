package com.dratatia.superteam.payroll;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.dratatia.superteam.R;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.settings.SettingsCall;

import org.json.JSONObject;

/**
 * Payroll advanced settings (from the payroll setup's Advance settings): working-day policy,
 * deductions for one to five late hours, allowed late time and how daily hours count (a minimum
 * or an average). Next saves them into the payroll setup (savePayrollSetup); Back leaves unsaved.
 */
public class PayrollSetupAdvanceActivity extends BaseActivity {

	Spinner spnWorkingDayPolicy, spnHoursCalculationType;
	EditText etOneHrsDeduction, etTwoHrsDeduction, etThreeHrsDeduction, etFourHrsDeduction, etFiveHrsDeduction;
	EditText etLateAllowedTime, etMinimumHours, etMinimumMinutes, etAVGHours, etAVGMinutes;
	RelativeLayout rl_one_hrs_deduction, rl_two_hrs_deduction, rl_three_hrs_deduction, rl_four_hrs_deduction,
			rl_five_hrs_deduction, rl_late_allowed_time, rl_note_text, rl_hrs_cal_type, rlMinimumDailyWorkingHrs,
			rlAverageWorkingHrs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payroll_setup_advance);
		spnWorkingDayPolicy.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.settings_working_day_policy)));
		spnHoursCalculationType.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.settings_hours_calculation_type)));
		spnHoursCalculationType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				showHoursRow(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		showHoursRow(0);
		SettingsCall.post(this, "getPayrollSetup", SettingsCall.params(), new SettingsCall.Done() {
			@Override
			public void success(JSONObject response) {
				JSONObject setup = response.optJSONObject("data");
				if (setup == null) {
					return;
				}
				spnWorkingDayPolicy.setSelection(setup.optInt("workingDayPolicy"));
				etOneHrsDeduction.setText(setup.optString("deduction1"));
				etTwoHrsDeduction.setText(setup.optString("deduction2"));
				etThreeHrsDeduction.setText(setup.optString("deduction3"));
				etFourHrsDeduction.setText(setup.optString("deduction4"));
				etFiveHrsDeduction.setText(setup.optString("deduction5"));
				etLateAllowedTime.setText(setup.optString("lateAllowedTime"));
				spnHoursCalculationType.setSelection(setup.optInt("hoursCalculationType"));
				showHoursRow(setup.optInt("hoursCalculationType"));
				etMinimumHours.setText(setup.optString("minimumHours"));
				etMinimumMinutes.setText(setup.optString("minimumMinutes"));
				etAVGHours.setText(setup.optString("averageHours"));
				etAVGMinutes.setText(setup.optString("averageMinutes"));
			}
		});
	}

	/** Calculation type 0 counts a minimum of daily hours, 1 an average. */
	void showHoursRow(int type) {
		rlMinimumDailyWorkingHrs.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
		rlAverageWorkingHrs.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
	}

	public void Back(View view) {
		finish();
	}

	public void Next(View view) {
		try {
			final int workingDayPolicy = spnWorkingDayPolicy.getSelectedItemPosition();
			JSONObject setup = new JSONObject();
			setup.put("workingDayPolicy", workingDayPolicy);
			setup.put("deduction1", getText(etOneHrsDeduction));
			setup.put("deduction2", getText(etTwoHrsDeduction));
			setup.put("deduction3", getText(etThreeHrsDeduction));
			setup.put("deduction4", getText(etFourHrsDeduction));
			setup.put("deduction5", getText(etFiveHrsDeduction));
			setup.put("lateAllowedTime", getText(etLateAllowedTime));
			setup.put("hoursCalculationType", spnHoursCalculationType.getSelectedItemPosition());
			setup.put("minimumHours", getText(etMinimumHours));
			setup.put("minimumMinutes", getText(etMinimumMinutes));
			setup.put("averageHours", getText(etAVGHours));
			setup.put("averageMinutes", getText(etAVGMinutes));
			SettingsCall.post(this, "savePayrollSetup", SettingsCall.params("JSON", setup.toString()), new SettingsCall.Done() {
				@Override
				public void success(JSONObject response) {
					toast(response.optString("message"));
					setResult(RESULT_OK, new Intent().putExtra("workingDayPolicy", workingDayPolicy));
					finish();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
