/*
 * Connects the attendance setup fragment to the views of its layout. The inject method looks up
 * each required view by resource id, casts it to the matching field type and stores it on the
 * target fragment. For tappable rows and buttons, it also attaches a debouncing click listener
 * that forwards the clicked view to a fragment method. The reset method later sets every stored
 * field back to null. The fragment must call inject before it uses any of these fields, and it
 * should call reset once its view hierarchy is gone.
 */
package com.dratatia.superteam.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

/**
 * The type bound T lets inject assign straight to the fragment's fields and call its handler
 * methods, which must therefore be visible from this package.
 */
public class AttandanceSetupFragment$$ViewInjector<T extends AttandanceSetupFragment> implements ButterKnife.Injector<T> {

  /**
   * The finder decides how a view is looked up from source, for example in an inflated root view
   * or an activity. Target is final so that the anonymous listeners below can capture it and call
   * its handlers on each click.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every view that needs a listener, so each listener is attached
    // right after its lookup, before the next assignment replaces the reference.
    View view;
    // findRequiredView throws instead of returning null when the id is absent from source. The
    // quoted description names the field and the method that depend on it, so the error message
    // shows which binding failed.
    view = finder.findRequiredView(source, R.id.rl_mon, "field 'rl_mon' and method 'selectDay'");
    // castView casts the found view to the declared type of rl_mon. It fails with the same kind of
    // descriptive error if the layout uses a different widget class under this id.
    target.rl_mon = finder.castView(view, R.id.rl_mon, "field 'rl_mon'");
    // The debouncing listener ignores a second tap that arrives before the first has been handled.
    // This keeps a quick double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // selectDay receives the tapped row itself, so one handler serves all seven day rows and
        // can tell them apart by the view's id.
        target.selectDay(p0);
      }
    });
    // Tuesday through Sunday repeat the Monday pattern exactly: bind the row field, then route
    // clicks to the shared selectDay handler.
    view = finder.findRequiredView(source, R.id.rl_tue, "field 'rl_tue' and method 'selectDay'");
    target.rl_tue = finder.castView(view, R.id.rl_tue, "field 'rl_tue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectDay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wed, "field 'rl_wed' and method 'selectDay'");
    target.rl_wed = finder.castView(view, R.id.rl_wed, "field 'rl_wed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectDay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_thu, "field 'rl_thu' and method 'selectDay'");
    target.rl_thu = finder.castView(view, R.id.rl_thu, "field 'rl_thu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectDay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_fri, "field 'rl_fri' and method 'selectDay'");
    target.rl_fri = finder.castView(view, R.id.rl_fri, "field 'rl_fri'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectDay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_sat, "field 'rl_sat' and method 'selectDay'");
    target.rl_sat = finder.castView(view, R.id.rl_sat, "field 'rl_sat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectDay(p0);
      }
    });
    // Sunday is the last of the seven rows wired to selectDay. Adding a new day row means adding
    // both a binding here and a matching null in reset.
    view = finder.findRequiredView(source, R.id.rl_sun, "field 'rl_sun' and method 'selectDay'");
    target.rl_sun = finder.castView(view, R.id.rl_sun, "field 'rl_sun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectDay(p0);
      }
    });
    // The day labels are bound as fields only, with no listener. Taps on a day reach the fragment
    // through the enclosing rows bound above.
    target.tvMon = finder.castView(finder.findRequiredView(source, R.id.tvMon, "field 'tvMon'"), R.id.tvMon, "field 'tvMon'");
    target.tvTue = finder.castView(finder.findRequiredView(source, R.id.tvTue, "field 'tvTue'"), R.id.tvTue, "field 'tvTue'");
    target.tvWed = finder.castView(finder.findRequiredView(source, R.id.tvWed, "field 'tvWed'"), R.id.tvWed, "field 'tvWed'");
    target.tvThu = finder.castView(finder.findRequiredView(source, R.id.tvThu, "field 'tvThu'"), R.id.tvThu, "field 'tvThu'");
    target.tvFri = finder.castView(finder.findRequiredView(source, R.id.tvFri, "field 'tvFri'"), R.id.tvFri, "field 'tvFri'");
    target.tvSat = finder.castView(finder.findRequiredView(source, R.id.tvSat, "field 'tvSat'"), R.id.tvSat, "field 'tvSat'");
    target.tvSun = finder.castView(finder.findRequiredView(source, R.id.tvSun, "field 'tvSun'"), R.id.tvSun, "field 'tvSun'");
    // rl_next both fills a field and forwards clicks to Next, so the lookup description names both
    // uses.
    view = finder.findRequiredView(source, R.id.rl_next, "field 'rl_next' and method 'Next'");
    target.rl_next = finder.castView(view, R.id.rl_next, "field 'rl_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Next(p0);
      }
    });
    // These rows and labels for the time range are display-only bindings. Taps on the time range
    // are handled by the separately identified rows registered at the end of inject.
    target.rl_bottom = finder.castView(finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'"), R.id.rl_bottom, "field 'rl_bottom'");
    target.rl_start_time = finder.castView(finder.findRequiredView(source, R.id.rl_start_time, "field 'rl_start_time'"), R.id.rl_start_time, "field 'rl_start_time'");
    target.rl_end_time = finder.castView(finder.findRequiredView(source, R.id.rl_end_time, "field 'rl_end_time'"), R.id.rl_end_time, "field 'rl_end_time'");
    target.tv_start_time = finder.castView(finder.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time'"), R.id.tv_start_time, "field 'tv_start_time'");
    target.tv_end_time = finder.castView(finder.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time'"), R.id.tv_end_time, "field 'tv_end_time'");
    target.tvNext = finder.castView(finder.findRequiredView(source, R.id.tvNext, "field 'tvNext'"), R.id.tvNext, "field 'tvNext'");
    // The tracking start and end labels are fields only. Their click targets are the
    // rl_start_time_tracking_main and rl_end_time_tracking_main rows bound further down.
    target.tv_start_time_tracking = finder.castView(finder.findRequiredView(source, R.id.tv_start_time_tracking, "field 'tv_start_time_tracking'"), R.id.tv_start_time_tracking, "field 'tv_start_time_tracking'");
    target.tv_end_time_tracking = finder.castView(finder.findRequiredView(source, R.id.tv_end_time_tracking, "field 'tv_end_time_tracking'"), R.id.tv_end_time_tracking, "field 'tv_end_time_tracking'");
    // Each of the five numbered Saturdays gets the same group of four bindings: a CheckBox, a
    // ToggleButton and two text views. The digit in each id ties that group together.
    target.cbSaturday1 = finder.castView(finder.findRequiredView(source, R.id.cbSaturday1, "field 'cbSaturday1'"), R.id.cbSaturday1, "field 'cbSaturday1'");
    target.switchSaturday1 = finder.castView(finder.findRequiredView(source, R.id.switchSaturday1, "field 'switchSaturday1'"), R.id.switchSaturday1, "field 'switchSaturday1'");
    target.txtSat1H = finder.castView(finder.findRequiredView(source, R.id.txtSat1H, "field 'txtSat1H'"), R.id.txtSat1H, "field 'txtSat1H'");
    target.txtSat1F = finder.castView(finder.findRequiredView(source, R.id.txtSat1F, "field 'txtSat1F'"), R.id.txtSat1F, "field 'txtSat1F'");
    target.cbSaturday2 = finder.castView(finder.findRequiredView(source, R.id.cbSaturday2, "field 'cbSaturday2'"), R.id.cbSaturday2, "field 'cbSaturday2'");
    target.switchSaturday2 = finder.castView(finder.findRequiredView(source, R.id.switchSaturday2, "field 'switchSaturday2'"), R.id.switchSaturday2, "field 'switchSaturday2'");
    target.txtSat2H = finder.castView(finder.findRequiredView(source, R.id.txtSat2H, "field 'txtSat2H'"), R.id.txtSat2H, "field 'txtSat2H'");
    target.txtSat2F = finder.castView(finder.findRequiredView(source, R.id.txtSat2F, "field 'txtSat2F'"), R.id.txtSat2F, "field 'txtSat2F'");
    target.cbSaturday3 = finder.castView(finder.findRequiredView(source, R.id.cbSaturday3, "field 'cbSaturday3'"), R.id.cbSaturday3, "field 'cbSaturday3'");
    target.switchSaturday3 = finder.castView(finder.findRequiredView(source, R.id.switchSaturday3, "field 'switchSaturday3'"), R.id.switchSaturday3, "field 'switchSaturday3'");
    target.txtSat3H = finder.castView(finder.findRequiredView(source, R.id.txtSat3H, "field 'txtSat3H'"), R.id.txtSat3H, "field 'txtSat3H'");
    target.txtSat3F = finder.castView(finder.findRequiredView(source, R.id.txtSat3F, "field 'txtSat3F'"), R.id.txtSat3F, "field 'txtSat3F'");
    target.cbSaturday4 = finder.castView(finder.findRequiredView(source, R.id.cbSaturday4, "field 'cbSaturday4'"), R.id.cbSaturday4, "field 'cbSaturday4'");
    target.switchSaturday4 = finder.castView(finder.findRequiredView(source, R.id.switchSaturday4, "field 'switchSaturday4'"), R.id.switchSaturday4, "field 'switchSaturday4'");
    target.txtSat4H = finder.castView(finder.findRequiredView(source, R.id.txtSat4H, "field 'txtSat4H'"), R.id.txtSat4H, "field 'txtSat4H'");
    target.txtSat4F = finder.castView(finder.findRequiredView(source, R.id.txtSat4F, "field 'txtSat4F'"), R.id.txtSat4F, "field 'txtSat4F'");
    target.cbSaturday5 = finder.castView(finder.findRequiredView(source, R.id.cbSaturday5, "field 'cbSaturday5'"), R.id.cbSaturday5, "field 'cbSaturday5'");
    target.switchSaturday5 = finder.castView(finder.findRequiredView(source, R.id.switchSaturday5, "field 'switchSaturday5'"), R.id.switchSaturday5, "field 'switchSaturday5'");
    target.txtSat5H = finder.castView(finder.findRequiredView(source, R.id.txtSat5H, "field 'txtSat5H'"), R.id.txtSat5H, "field 'txtSat5H'");
    target.txtSat5F = finder.castView(finder.findRequiredView(source, R.id.txtSat5F, "field 'txtSat5F'"), R.id.txtSat5F, "field 'txtSat5F'");
    // The Saturday container rows are bound after their child widgets. Lookup order does not
    // matter here, because each call searches the whole source independently.
    target.rl_saturdays = finder.castView(finder.findRequiredView(source, R.id.rl_saturdays, "field 'rl_saturdays'"), R.id.rl_saturdays, "field 'rl_saturdays'");
    target.rl_saturday_policy = finder.castView(finder.findRequiredView(source, R.id.rl_saturday_policy, "field 'rl_saturday_policy'"), R.id.rl_saturday_policy, "field 'rl_saturday_policy'");
    // The view stored in bt_saturday_policy_enabled forwards its clicks to the fragment's Payroll
    // method. Renaming either side requires changing this binding as well.
    view = finder.findRequiredView(source, R.id.bt_saturday_policy_enabled, "field 'bt_saturday_policy_enabled' and method 'Payroll'");
    target.bt_saturday_policy_enabled = finder.castView(view, R.id.bt_saturday_policy_enabled, "field 'bt_saturday_policy_enabled'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Payroll(p0);
      }
    });
    // These option rows and their controls for fifteen-minute tracking and selfies are bound
    // without listeners. Any reaction to their state must be set up by the fragment itself.
    target.rl_fiftee_min = finder.castView(finder.findRequiredView(source, R.id.rl_fiftee_min, "field 'rl_fiftee_min'"), R.id.rl_fiftee_min, "field 'rl_fiftee_min'");
    target.bt_fifteen_min_track = finder.castView(finder.findRequiredView(source, R.id.bt_fifteen_min_track, "field 'bt_fifteen_min_track'"), R.id.bt_fifteen_min_track, "field 'bt_fifteen_min_track'");
    target.rl_selfie_option = finder.castView(finder.findRequiredView(source, R.id.rl_selfie_option, "field 'rl_selfie_option'"), R.id.rl_selfie_option, "field 'rl_selfie_option'");
    target.bt_selfie_option = finder.castView(finder.findRequiredView(source, R.id.bt_selfie_option, "field 'bt_selfie_option'"), R.id.bt_selfie_option, "field 'bt_selfie_option'");
    // rl_main_container and the check-in to check-out tracking row and button are plain field
    // bindings, like the option rows above.
    target.rl_main_container = finder.castView(finder.findRequiredView(source, R.id.rl_main_container, "field 'rl_main_container'"), R.id.rl_main_container, "field 'rl_main_container'");
    target.rl_show_tracking_from_checkin_to_checkout = finder.castView(finder.findRequiredView(source, R.id.rl_show_tracking_from_checkin_to_checkout, "field 'rl_show_tracking_from_checkin_to_checkout'"), R.id.rl_show_tracking_from_checkin_to_checkout, "field 'rl_show_tracking_from_checkin_to_checkout'");
    target.bt_show_tracking_from_checkin_to_checkout = finder.castView(finder.findRequiredView(source, R.id.bt_show_tracking_from_checkin_to_checkout, "field 'bt_show_tracking_from_checkin_to_checkout'"), R.id.bt_show_tracking_from_checkin_to_checkout, "field 'bt_show_tracking_from_checkin_to_checkout'");
    // rl_start_time_ is a different id from rl_start_time bound earlier. It is looked up only to
    // attach the setStartDate listener, so no field stores it and reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.rl_start_time_, "method 'setStartDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setStartDate(p0);
      }
    });
    // This is the end-time counterpart of the previous binding, again listener-only, and its id is
    // distinct from rl_end_time.
    view = finder.findRequiredView(source, R.id.rl_end_time_, "method 'setEndDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setEndDate(p0);
      }
    });
    // The tracking start row is listener-only and forwards clicks to setStartDateTracking. The
    // label it updates is the tv_start_time_tracking field bound earlier.
    view = finder.findRequiredView(source, R.id.rl_start_time_tracking_main, "method 'setStartDateTracking'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setStartDateTracking(p0);
      }
    });
    // The tracking end row is the last binding. Like the other listener-only rows, it stays
    // attached to its view until the view itself is discarded.
    view = finder.findRequiredView(source, R.id.rl_end_time_tracking_main, "method 'setEndDateTracking'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setEndDateTracking(p0);
      }
    });
  }

  /**
   * reset drops the fragment's references to the bound views so they are not kept alive after the
   * layout is torn down. It does not detach the click listeners, which stay on the views. Any
   * field read after reset is null until inject runs again.
   */
  @Override public void reset(T target) {
    // The fields are cleared in the same order inject assigned them, which makes it easy to check
    // that each bound field has a matching null.
    target.rl_mon = null;
    target.rl_tue = null;
    target.rl_wed = null;
    target.rl_thu = null;
    target.rl_fri = null;
    target.rl_sat = null;
    target.rl_sun = null;
    // The day labels are cleared with the rows. Code that updates a label after reset must check
    // for null first.
    target.tvMon = null;
    target.tvTue = null;
    target.tvWed = null;
    target.tvThu = null;
    target.tvFri = null;
    target.tvSat = null;
    target.tvSun = null;
    target.rl_next = null;
    target.rl_bottom = null;
    target.rl_start_time = null;
    target.rl_end_time = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tvNext = null;
    target.tv_start_time_tracking = null;
    target.tv_end_time_tracking = null;
    // The five Saturday groups are cleared four fields at a time, matching the layout of their
    // bindings in inject.
    target.cbSaturday1 = null;
    target.switchSaturday1 = null;
    target.txtSat1H = null;
    target.txtSat1F = null;
    target.cbSaturday2 = null;
    target.switchSaturday2 = null;
    target.txtSat2H = null;
    target.txtSat2F = null;
    target.cbSaturday3 = null;
    target.switchSaturday3 = null;
    target.txtSat3H = null;
    target.txtSat3F = null;
    target.cbSaturday4 = null;
    target.switchSaturday4 = null;
    target.txtSat4H = null;
    target.txtSat4F = null;
    target.cbSaturday5 = null;
    target.switchSaturday5 = null;
    target.txtSat5H = null;
    target.txtSat5F = null;
    target.rl_saturdays = null;
    target.rl_saturday_policy = null;
    target.bt_saturday_policy_enabled = null;
    target.rl_fiftee_min = null;
    target.bt_fifteen_min_track = null;
    target.rl_selfie_option = null;
    target.bt_selfie_option = null;
    target.rl_main_container = null;
    target.rl_show_tracking_from_checkin_to_checkout = null;
    // Only fields are nulled. The listener-only views for the start and end dates and the tracking
    // times have no field on the target, so they never appear in reset.
    target.bt_show_tracking_from_checkin_to_checkout = null;
  }
}
