/*
 * Connects a ServiceCallTaskActivity's four view fields and its three clickable rows (call tab,
 * outcome tab, back) to the views found by id in the source. inject runs when the activity calls
 * ButterKnife.inject, and reset drops the field references.
 */
package com.dratatia.superteam.task;

import android.view.View;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;

public class ServiceCallTaskActivity$$ViewInjector<T extends com.dratatia.superteam.task.ServiceCallTaskActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with an error naming the field or method when an id is absent, and
   * castView checks that both labels really are TextViews.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.viewServiceCall = finder.findRequiredView(source, R.id.viewServiceCall, "field 'viewServiceCall'");
    target.viewOutcome = finder.findRequiredView(source, R.id.viewOutcome, "field 'viewOutcome'");
    target.tvServiceCall = finder.castView(finder.findRequiredView(source, R.id.tvServiceCall, "field 'tvServiceCall'"), R.id.tvServiceCall, "field 'tvServiceCall'");
    target.tvOutcome = finder.castView(finder.findRequiredView(source, R.id.tvOutcome, "field 'tvOutcome'"), R.id.tvOutcome, "field 'tvOutcome'");
    ((View) finder.findRequiredView(source, R.id.rlServiceCall, "method 'ServiceCall'")).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.ServiceCall(p0);
        }
      });
    ((View) finder.findRequiredView(source, R.id.rlOutcome, "method 'Outcome'")).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Outcome(p0);
        }
      });
    ((View) finder.findRequiredView(source, R.id.rlBack, "method 'Back'")).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Back(p0);
        }
      });
  }

  /**
   * The listeners set in inject are not removed here; only the fields are returned to null.
   */
  @Override public void reset(T target) {
    target.viewServiceCall = null;
    target.viewOutcome = null;
    target.tvServiceCall = null;
    target.tvOutcome = null;
  }
}
