/*
 * Wires the user-list screen to its layout: inject looks up the list view by id, casts it into the
 * activity's lvUsers field, and attaches a debounced click listener to the back control that calls
 * backButton; reset nulls lvUsers.
 */
package com.dratatia.superteam.leave_attendance;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class UserListForLeaveActivity$$ViewInjector<T extends com.dratatia.superteam.leave_attendance.UserListForLeaveActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target in the error raised when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.lv_users, "field 'lvUsers'");
    target.lvUsers = finder.castView(view, R.id.lv_users, "field 'lvUsers'");
    view = finder.findRequiredView(source, R.id.rlBack, "method 'backButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backButton();
        }
      });
  }

  @Override public void reset(T target) {
    target.lvUsers = null;
  }
}
