/*
 * Binds DaysActivity's title and day list views through ButterKnife's Finder and attaches
 * debounced click handlers, so rlBack calls Back and rlSave calls Save. findRequiredView fails if
 * either id is missing from the layout, so inject must follow setContentView. reset nulls only the
 * two view fields and keeps the listeners.
 */
package com.dratatia.superteam.task;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class DaysActivity$$ViewInjector<T extends DaysActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lvDays, "field 'lvDays'");
    target.lvDays = finder.castView(view, R.id.lvDays, "field 'lvDays'");
    // The quoted text only names the binding in the error raised when the view is absent.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'Back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Back(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlSave, "method 'Save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Save(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.tvTitle = null;
    target.lvDays = null;
  }
}
