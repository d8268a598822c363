/*
 * Wires the admin attendance screen's view fields and click handlers to views found in a layout
 * source. inject looks up each required view by id, casts it into the matching field of the
 * target, and attaches click listeners that forward to the target's handler methods. reset clears
 * the same fields again. inject must run before the target reads any of these fields.
 */
package com.dratatia.superteam.leave_attendance;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class AttendanceApprovalAdminActivity$$ViewInjector<T extends com.dratatia.superteam.leave_attendance.AttendanceApprovalAdminActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup passes a description naming the field or method that needs the view, so a missing
   * id fails with a message saying which member was not satisfied.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.list_attendance_history, "field 'lvAttendanceHis'");
    target.lvAttendanceHis = finder.castView(view, R.id.list_attendance_history, "field 'lvAttendanceHis'");
    view = finder.findRequiredView(source, R.id.tvNoHistory, "field 'tvNoHistory'");
    target.tvNoHistory = finder.castView(view, R.id.tvNoHistory, "field 'tvNoHistory'");
    view = finder.findRequiredView(source, R.id.tvDate1, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate1, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvDate2, "field 'tvYear'");
    target.tvYear = finder.castView(view, R.id.tvDate2, "field 'tvYear'");
    // One lookup serves both the relativeNext field and the getNextDate handler, so the listener
    // sits on the same view the field holds.
    view = finder.findRequiredView(source, R.id.relativeRightArrow, "field 'relativeNext' and method 'getNextDate'");
    target.relativeNext = finder.castView(view, R.id.relativeRightArrow, "field 'relativeNext'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap on the
    // arrow moves the month only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.getNextDate();
        }
      });
    // rlBack, relativeDate and relativeLeftArrow are looked up only to attach listeners and are
    // never stored in fields.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'backPressed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backPressed();
        }
      });
    view = finder.findRequiredView(source, R.id.relativeDate, "method 'openDatePicker'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openDatePicker();
        }
      });
    view = finder.findRequiredView(source, R.id.relativeLeftArrow, "method 'getPreviousDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.getPreviousDate();
        }
      });
  }

  /**
   * Only the six stored fields are nulled here; the listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.lvAttendanceHis = null;
    target.tvNoHistory = null;
    target.tvDate = null;
    target.tvYear = null;
    target.relativeNext = null;
  }
}
