/*
 * Looks up views by resource id through a Butter Knife finder, casts each one to the type of its
 * field and stores it on a PayrollSetupAdvanceActivity. It then attaches click listeners that
 * forward taps on two views to the activity's Back and Next methods. inject must run before the
 * activity reads any of these fields. reset later clears the same twenty-two fields so the
 * activity no longer holds the views, but it leaves both listeners on their views.
 */
package com.dratatia.superteam.payroll;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

/**
 * The type bound lets one injector serve the activity and any subclass of it, since every
 * assignment writes a field the subclass inherits. Those fields must be visible from this package
 * for the direct writes to compile.
 */
public class PayrollSetupAdvanceActivity$$ViewInjector<T extends PayrollSetupAdvanceActivity> implements ButterKnife.Injector<T> {
  /**
   * The finder decides how source is searched, so the same body works for whatever source the
   * finder accepts, and target receives the results. Every lookup is required, so a layout lacking
   * any of these ids stops the binding at that lookup instead of leaving a null field behind.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each value is consumed by the cast or the listener
    // call right after it is assigned.
    View view;
    // The quoted description names the member being bound, and the finder uses it in its failure
    // message when the id is absent or the view cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.spnWorkingDayPolicy, "field 'spnWorkingDayPolicy'");
    target.spnWorkingDayPolicy = finder.castView(view, R.id.spnWorkingDayPolicy, "field 'spnWorkingDayPolicy'");
    view = finder.findRequiredView(source, R.id.etOneHrsDeduction, "field 'etOneHrsDeduction'");
    target.etOneHrsDeduction = finder.castView(view, R.id.etOneHrsDeduction, "field 'etOneHrsDeduction'");
    view = finder.findRequiredView(source, R.id.etTwoHrsDeduction, "field 'etTwoHrsDeduction'");
    target.etTwoHrsDeduction = finder.castView(view, R.id.etTwoHrsDeduction, "field 'etTwoHrsDeduction'");
    view = finder.findRequiredView(source, R.id.etThreeHrsDeduction, "field 'etThreeHrsDeduction'");
    target.etThreeHrsDeduction = finder.castView(view, R.id.etThreeHrsDeduction, "field 'etThreeHrsDeduction'");
    view = finder.findRequiredView(source, R.id.etFourHrsDeduction, "field 'etFourHrsDeduction'");
    target.etFourHrsDeduction = finder.castView(view, R.id.etFourHrsDeduction, "field 'etFourHrsDeduction'");
    view = finder.findRequiredView(source, R.id.etFiveHrsDeduction, "field 'etFiveHrsDeduction'");
    target.etFiveHrsDeduction = finder.castView(view, R.id.etFiveHrsDeduction, "field 'etFiveHrsDeduction'");
    view = finder.findRequiredView(source, R.id.etLateAllowedTime, "field 'etLateAllowedTime'");
    target.etLateAllowedTime = finder.castView(view, R.id.etLateAllowedTime, "field 'etLateAllowedTime'");
    view = finder.findRequiredView(source, R.id.spnHoursCalculationType, "field 'spnHoursCalculationType'");
    target.spnHoursCalculationType = finder.castView(view, R.id.spnHoursCalculationType, "field 'spnHoursCalculationType'");
    view = finder.findRequiredView(source, R.id.rl_one_hrs_deduction, "field 'rl_one_hrs_deduction'");
    target.rl_one_hrs_deduction = finder.castView(view, R.id.rl_one_hrs_deduction, "field 'rl_one_hrs_deduction'");
    view = finder.findRequiredView(source, R.id.rl_two_hrs_deduction, "field 'rl_two_hrs_deduction'");
    target.rl_two_hrs_deduction = finder.castView(view, R.id.rl_two_hrs_deduction, "field 'rl_two_hrs_deduction'");
    view = finder.findRequiredView(source, R.id.rl_three_hrs_deduction, "field 'rl_three_hrs_deduction'");
    target.rl_three_hrs_deduction = finder.castView(view, R.id.rl_three_hrs_deduction, "field 'rl_three_hrs_deduction'");
    view = finder.findRequiredView(source, R.id.rl_four_hrs_deduction, "field 'rl_four_hrs_deduction'");
    target.rl_four_hrs_deduction = finder.castView(view, R.id.rl_four_hrs_deduction, "field 'rl_four_hrs_deduction'");
    view = finder.findRequiredView(source, R.id.rl_five_hrs_deduction, "field 'rl_five_hrs_deduction'");
    target.rl_five_hrs_deduction = finder.castView(view, R.id.rl_five_hrs_deduction, "field 'rl_five_hrs_deduction'");
    view = finder.findRequiredView(source, R.id.rl_late_allowed_time, "field 'rl_late_allowed_time'");
    target.rl_late_allowed_time = finder.castView(view, R.id.rl_late_allowed_time, "field 'rl_late_allowed_time'");
    view = finder.findRequiredView(source, R.id.rl_note_text, "field 'rl_note_text'");
    target.rl_note_text = finder.castView(view, R.id.rl_note_text, "field 'rl_note_text'");
    view = finder.findRequiredView(source, R.id.rl_hrs_cal_type, "field 'rl_hrs_cal_type'");
    target.rl_hrs_cal_type = finder.castView(view, R.id.rl_hrs_cal_type, "field 'rl_hrs_cal_type'");
    view = finder.findRequiredView(source, R.id.rlMinimumDailyWorkingHrs, "field 'rlMinimumDailyWorkingHrs'");
    target.rlMinimumDailyWorkingHrs = finder.castView(view, R.id.rlMinimumDailyWorkingHrs, "field 'rlMinimumDailyWorkingHrs'");
    view = finder.findRequiredView(source, R.id.etMinimumHours, "field 'etMinimumHours'");
    target.etMinimumHours = finder.castView(view, R.id.etMinimumHours, "field 'etMinimumHours'");
    view = finder.findRequiredView(source, R.id.etMinimumMinutes, "field 'etMinimumMinutes'");
    target.etMinimumMinutes = finder.castView(view, R.id.etMinimumMinutes, "field 'etMinimumMinutes'");
    view = finder.findRequiredView(source, R.id.rlAverageWorkingHrs, "field 'rlAverageWorkingHrs'");
    target.rlAverageWorkingHrs = finder.castView(view, R.id.rlAverageWorkingHrs, "field 'rlAverageWorkingHrs'");
    view = finder.findRequiredView(source, R.id.etAVGHours, "field 'etAVGHours'");
    target.etAVGHours = finder.castView(view, R.id.etAVGHours, "field 'etAVGHours'");
    view = finder.findRequiredView(source, R.id.etAVGMinutes, "field 'etAVGMinutes'");
    target.etAVGMinutes = finder.castView(view, R.id.etAVGMinutes, "field 'etAVGMinutes'");
    // For handlers the description reads "method" rather than "field", so a missing back view is
    // reported against the Back handler instead of a field.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'Back'");
    // DebouncingOnClickListener suppresses repeated taps that arrive in quick succession, so a
    // fast double tap normally reaches Back only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked view is passed through unchanged, so Back receives the back view itself as
          // its argument.
          target.Back(p0);
        }
      });
    // Same pattern as the back view: a required lookup, then a debounced listener that forwards
    // the clicked view to Next.
    view = finder.findRequiredView(source, R.id.rl_next, "method 'Next'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Next(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields inject assigned, in the same order, which drops the activity's
   * references to those views. The two click listeners are not detached; they stay on their views
   * and still reference target.
   */
  @Override public void reset(T target) {
    target.spnWorkingDayPolicy = null;
    target.etOneHrsDeduction = null;
    target.etTwoHrsDeduction = null;
    target.etThreeHrsDeduction = null;
    target.etFourHrsDeduction = null;
    target.etFiveHrsDeduction = null;
    target.etLateAllowedTime = null;
    target.spnHoursCalculationType = null;
    target.rl_one_hrs_deduction = null;
    target.rl_two_hrs_deduction = null;
    target.rl_three_hrs_deduction = null;
    target.rl_four_hrs_deduction = null;
    target.rl_five_hrs_deduction = null;
    target.rl_late_allowed_time = null;
    target.rl_note_text = null;
    target.rl_hrs_cal_type = null;
    target.rlMinimumDailyWorkingHrs = null;
    target.etMinimumHours = null;
    target.etMinimumMinutes = null;
    target.rlAverageWorkingHrs = null;
    target.etAVGHours = null;
    target.etAVGMinutes = null;
  }
}
