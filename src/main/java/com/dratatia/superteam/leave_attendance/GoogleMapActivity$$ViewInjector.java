/*
 * Binds GoogleMapActivity's views once its layout is set. inject finds the title text view and
 * stores it in tvTitle, and it sends clicks on the back container to backPressed through a
 * debouncing listener. reset clears only tvTitle and leaves the click listener in place.
 */
package com.dratatia.superteam.leave_attendance;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class GoogleMapActivity$$ViewInjector<T extends com.dratatia.superteam.leave_attendance.GoogleMapActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rlBack, "method 'backPressed'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backPressed();
        }
      });
  }

  @Override public void reset(T target) {
    target.tvTitle = null;
  }
}
