/*
 * Binds the missed-check-in screen: inject looks up the title, list, empty-state text and date row
 * by id into the activity's fields. It gives the back control a debounced click listener that
 * calls backPressed, and reset nulls those four fields.
 */
package com.dratatia.superteam.leave_attendance;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class UserWhoMissedCheckInActivity$$ViewInjector<T extends com.dratatia.superteam.leave_attendance.UserWhoMissedCheckInActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // The listUsers field is bound to the list_attendance_history id, so the layout must contain
    // that id.
    view = finder.findRequiredView(source, R.id.list_attendance_history, "field 'listUsers'");
    target.listUsers = finder.castView(view, R.id.list_attendance_history, "field 'listUsers'");
    view = finder.findRequiredView(source, R.id.tvNoHistory, "field 'tvNoHistory'");
    target.tvNoHistory = finder.castView(view, R.id.tvNoHistory, "field 'tvNoHistory'");
    view = finder.findRequiredView(source, R.id.rlDateView, "field 'rlDateView'");
    target.rlDateView = finder.castView(view, R.id.rlDateView, "field 'rlDateView'");
    // The back control is looked up only to attach the listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'backPressed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backPressed();
        }
      });
  }

  @Override public void reset(T target) {
    target.tvTitle = null;
    target.listUsers = null;
    target.tvNoHistory = null;
    target.rlDateView = null;
  }
}
