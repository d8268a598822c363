/*
 * Connects the attendance screen's two underline views and two labels to their fields, and wires
 * the two header rows to the My and Team methods. reset clears the four view fields but leaves the
 * click listeners on the views.
 */
package com.dratatia.superteam.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;

public class AttendanceFragment$$ViewInjector<T extends com.dratatia.superteam.fragment.AttendanceFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewMy, "field 'viewMy'");
    // The underline views are stored as plain View, so no cast is needed.
    target.viewMy = view;
    view = finder.findRequiredView(source, R.id.viewTeam, "field 'viewTeam'");
    target.viewTeam = view;
    view = finder.findRequiredView(source, R.id.tvMy, "field 'tvMy'");
    target.tvMy = finder.castView(view, R.id.tvMy, "field 'tvMy'");
    view = finder.findRequiredView(source, R.id.tvTeam, "field 'tvTeam'");
    target.tvTeam = finder.castView(view, R.id.tvTeam, "field 'tvTeam'");
    view = finder.findRequiredView(source, R.id.rlMy, "method 'My'");
    // Butterknife's debouncing listener ignores a click that comes right after another, so fast
    // double taps run My only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.My(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlTeam, "method 'Team'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Team(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.viewMy = null;
    target.viewTeam = null;
    target.tvMy = null;
    target.tvTeam = null;
  }
}
