/*
 * Wires the on-leave list screen's views and click handlers. inject looks up each required view by
 * id in source, casts it into the matching field of target, and attaches debounced click
 * listeners: the back row calls target.backPressed and the date row calls target.selectDate. reset
 * clears only the four view fields and leaves the listeners on their views.
 */
package com.dratatia.superteam.leave_attendance;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class SameDayOnLeavePeopleListActivity$$ViewInjector<T extends SameDayOnLeavePeopleListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_leave_history, "field 'list_leave_history'");
    target.list_leave_history = finder.castView(view, R.id.list_leave_history, "field 'list_leave_history'");
    view = finder.findRequiredView(source, R.id.tvNoHistory, "field 'tvNoHistory'");
    target.tvNoHistory = finder.castView(view, R.id.tvNoHistory, "field 'tvNoHistory'");
    view = finder.findRequiredView(source, R.id.tvTrackingDate, "field 'tvTrackingDate'");
    target.tvTrackingDate = finder.castView(view, R.id.tvTrackingDate, "field 'tvTrackingDate'");
    view = finder.findRequiredView(source, R.id.tvTrackingYear, "field 'tvTrackingYear'");
    target.tvTrackingYear = finder.castView(view, R.id.tvTrackingYear, "field 'tvTrackingYear'");
    // The description names the method rather than a field, so a missing rlBack view is reported
    // as needed by backPressed; no field keeps this view.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'backPressed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backPressed();
        }
      });
    view = finder.findRequiredView(source, R.id.rlTrackingDate, "method 'selectDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.selectDate();
        }
      });
  }

  /**
   * Meant to run after inject; a later inject fills the same fields again.
   */
  @Override public void reset(T target) {
    target.list_leave_history = null;
    target.tvNoHistory = null;
    target.tvTrackingDate = null;
    target.tvTrackingYear = null;
  }
}
