package com.dratatia.superteam.login_register;

import android.app.Fragment;
import android.os.Bundle;

import com.dratatia.superteam.R;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.fragment.AttandanceSetupFragment;
import com.dratatia.superteam.payroll.PayrollSetupFragment;

/**
 * The company setup wizard (settings rows 10 and 11, extras "position" and "from"). Position 1
 * starts at the attendance policy, whose Next leads on to the payroll setup; position 2 opens the
 * payroll setup. The payroll setup's Next ends the wizard.
 */
public class CompanySetupActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_setup);
		if (savedInstanceState == null) {
			if ("2".equals(getIntent().getStringExtra("position"))) {
				showPayrollSetup();
			} else {
				show(new AttandanceSetupFragment(), R.string.settings_setup_attendance_title);
			}
		}
	}

	/** The wizard's second page. */
	public void showPayrollSetup() {
		show(new PayrollSetupFragment(), R.string.settings_setup_payroll_title);
	}

	/** Both policies are saved: back to where the wizard was opened from. */
	public void finishSetup() {
		toast(R.string.settings_setup_done);
		finish();
	}

	void show(Fragment fragment, int title) {
		setTitle(title);
		getFragmentManager().beginTransaction().replace(R.id.setupContainer, fragment).commitAllowingStateLoss();
		getFragmentManager().executePendingTransactions();
	}
}
