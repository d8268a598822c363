/*
 * Binds the views of a PayrollSetupFragment layout to that fragment's fields and wires three click
 * handlers (Payroll, AdvanceSettings, Next), looking each view up by resource id through
 * ButterKnife's Finder within the given source. inject must run before the fragment reads any of
 * these fields, and reset later nulls the same thirteen fields so the fragment stops holding the
 * views. The click listeners are set on the views themselves, so reset leaves them in place.
 */
package com.dratatia.superteam.payroll;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class PayrollSetupFragment$$ViewInjector<T extends PayrollSetupFragment> implements ButterKnife.Injector<T> {

    public PayrollSetupFragment$$ViewInjector() {
    }

    /**
     * Every lookup uses findRequiredView, so a missing id fails at once rather than leaving a null
     * field; the quoted description names the field or method in that failure, and castView
     * reports a view of the wrong type the same way. target is final so the anonymous listeners
     * can call back into it.
     */
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.svMain = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.svMain, "field 'svMain'"), R.id.svMain, "field 'svMain'");
        target.etBasicSalary = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_basic_salary, "field 'etBasicSalary'"), R.id.et_basic_salary, "field 'etBasicSalary'");
        target.etHRA = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_hra, "field 'etHRA'"), R.id.et_hra, "field 'etHRA'");
        target.etConveyance = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_conveyance, "field 'etConveyance'"), R.id.et_conveyance, "field 'etConveyance'");
        target.etMedical = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_medical, "field 'etMedical'"), R.id.et_medical, "field 'etMedical'");
        target.etVariableAmt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_variable_amt, "field 'etVariableAmt'"), R.id.et_variable_amt, "field 'etVariableAmt'");
        target.etEmployeeContribution = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_employee_contribution, "field 'etEmployeeContribution'"), R.id.et_employee_contribution, "field 'etEmployeeContribution'");
        target.etEmployerContribution = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_employer_contribution, "field 'etEmployerContribution'"), R.id.et_employer_contribution, "field 'etEmployerContribution'");
        // The toggle is fetched once into a local because the same view is both stored in the
        // field and given the Payroll click handler; its description names both uses.
        View view = (View) finder.findRequiredView(source, R.id.bt_payroll_enabled, "field 'btPayrollEnabled' and method 'Payroll'");
        target.btPayrollEnabled = (ToggleButton) finder.castView(view, R.id.bt_payroll_enabled, "field 'btPayrollEnabled'");
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being handled, so rapid taps do not call Payroll twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.Payroll(v);
            }
        });
        target.btMetroCity = (ToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.bt_metrocity, "field 'btMetroCity'"), R.id.bt_metrocity, "field 'btMetroCity'");
        target.spnWorkingDayPolicy = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spnWorkingDayPolicy, "field 'spnWorkingDayPolicy'"), R.id.spnWorkingDayPolicy, "field 'spnWorkingDayPolicy'");
        // The local is reused for the advance-settings text, which is likewise both a field and a
        // click source.
        view = (View) finder.findRequiredView(source, R.id.txt_advanceSetting, "field 'txtAdvanceSetting' and method 'AdvanceSettings'");
        target.txtAdvanceSetting = (TextView) finder.castView(view, R.id.txt_advanceSetting, "field 'txtAdvanceSetting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.AdvanceSettings(v);
            }
        });
        // tvNext only fills a field, while the click that calls Next is attached to rl_next, a
        // separate view kept in no field.
        target.tvNext = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvNext, "field 'tvNext'"), R.id.tvNext, "field 'tvNext'");
        ((View) finder.findRequiredView(source, R.id.rl_next, "method 'Next'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.Next(v);
            }
        });
    }

    /**
     * Only the fields are cleared.
     */
    public void reset(T target) {
        target.svMain = null;
        target.etBasicSalary = null;
        target.etHRA = null;
        target.etConveyance = null;
        target.etMedical = null;
        target.etVariableAmt = null;
        target.etEmployeeContribution = null;
        target.etEmployerContribution = null;
        target.btPayrollEnabled = null;
        target.btMetroCity = null;
        target.spnWorkingDayPolicy = null;
        target.txtAdvanceSetting = null;
        target.tvNext = null;
    }
}
