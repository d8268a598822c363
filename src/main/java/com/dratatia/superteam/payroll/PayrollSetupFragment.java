package com.dratatia.superteam.payroll;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;
import com.dratatia.superteam.login_register.CompanySetupActivity;
import com.dratatia.superteam.settings.SettingsCall;

import org.json.JSONObject;

/**
 * Company setup, page 2: the payroll setup (salary parts, contributions, metro city, working-day
 * policy). Advance settings opens PayrollSetupAdvanceActivity; Next saves (savePayrollSetup) and
 * ends the wizard. The saved setup is read back with getPayrollSetup.
 */
public class PayrollSetupFragment extends Fragment {

	static final int REQUEST_ADVANCE = 1;

	ScrollView svMain;
	EditText etBasicSalary, etHRA, etConveyance, etMedical, etVariableAmt, etEmployeeContribution, etEmployerContribution;
	ToggleButton btPayrollEnabled, btMetroCity;
	Spinner spnWorkingDayPolicy;
	TextView txtAdvanceSetting, tvNext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_payroll_setup, container, false);
		ButterKnife.inject(this, view);
		spnWorkingDayPolicy.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.settings_working_day_policy)));
		Payroll(btPayrollEnabled);
		load();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	EditText[] amounts() {
		return new EditText[] {etBasicSalary, etHRA, etConveyance, etMedical, etVariableAmt, etEmployeeContribution,
				etEmployerContribution};
	}

	/** The salary fields can be filled only while payroll is enabled. */
	public void Payroll(View view) {
		boolean enabled = btPayrollEnabled.isChecked();
		for (EditText amount : amounts()) {
			amount.setEnabled(enabled);
		}
		btMetroCity.setEnabled(enabled);
		spnWorkingDayPolicy.setEnabled(enabled);
		txtAdvanceSetting.setEnabled(enabled);
	}

	public void AdvanceSettings(View view) {
		startActivityForResult(new Intent(getActivity(), PayrollSetupAdvanceActivity.class), REQUEST_ADVANCE);
	}

	/** The advanced settings saved the working-day policy too: show it here. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_ADVANCE && resultCode == Activity.RESULT_OK && data != null && spnWorkingDayPolicy != null) {
			spnWorkingDayPolicy.setSelection(data.getIntExtra("workingDayPolicy", 0));
		}
	}

	/** Saves the setup; with payroll enabled the basic salary is needed. */
	public void Next(View view) {
		boolean enabled = btPayrollEnabled.isChecked();
		if (enabled && etBasicSalary.getText().toString().trim().isEmpty()) {
			Toast.makeText(getActivity(), R.string.settings_empty_fields, Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			JSONObject setup = new JSONObject();
			setup.put("payrollEnabled", enabled);
			setup.put("basicSalary", etBasicSalary.getText().toString().trim());
			setup.put("hra", etHRA.getText().toString().trim());
			setup.put("conveyance", etConveyance.getText().toString().trim());
			setup.put("medical", etMedical.getText().toString().trim());
			setup.put("variableAmount", etVariableAmt.getText().toString().trim());
			setup.put("employeeContribution", etEmployeeContribution.getText().toString().trim());
			setup.put("employerContribution", etEmployerContribution.getText().toString().trim());
			setup.put("metroCity", btMetroCity.isChecked());
			setup.put("workingDayPolicy", spnWorkingDayPolicy.getSelectedItemPosition());
			SettingsCall.post(getActivity(), "savePayrollSetup", SettingsCall.params("JSON", setup.toString()),
					new SettingsCall.Done() {
				@Override
				public void success(JSONObject response) {
					((CompanySetupActivity) getActivity()).finishSetup();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Shows the saved setup, if the company has one. */
	void load() {
		SettingsCall.post(getActivity(), "getPayrollSetup", SettingsCall.params(), new SettingsCall.Done() {
			@Override
			public void success(JSONObject response) {
				JSONObject setup = response.optJSONObject("data");
				if (setup == null || !setup.has("payrollEnabled") || svMain == null) {
					return;
				}
				btPayrollEnabled.setChecked(setup.optBoolean("payrollEnabled"));
				etBasicSalary.setText(setup.optString("basicSalary"));
				etHRA.setText(setup.optString("hra"));
				etConveyance.setText(setup.optString("conveyance"));
				etMedical.setText(setup.optString("medical"));
				etVariableAmt.setText(setup.optString("variableAmount"));
				etEmployeeContribution.setText(setup.optString("employeeContribution"));
				etEmployerContribution.setText(setup.optString("employerContribution"));
				btMetroCity.setChecked(setup.optBoolean("metroCity"));
				spnWorkingDayPolicy.setSelection(setup.optInt("workingDayPolicy"));
				Payroll(btPayrollEnabled);
			}
		});
	}
}
