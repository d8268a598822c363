/*
 * Binds a ServiceCallOutcomeFragment to its inflated layout. inject stores viewList in the
 * fragment's field, then attaches debouncing listeners, which drop quick repeat clicks, so
 * rlCreate calls AddServiceCall and rl_next_back calls saveServiceCall. reset clears only
 * viewList.
 */
package com.dratatia.superteam.task.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class ServiceCallOutcomeFragment$$ViewInjector<T extends ServiceCallOutcomeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the layout lacks this id, so a
    // layout mismatch surfaces as soon as inject runs.
    view = finder.findRequiredView(source, R.id.viewList, "field 'viewList'");
    target.viewList = finder.castView(view, R.id.viewList, "field 'viewList'");
    view = finder.findRequiredView(source, R.id.rlCreate, "method 'AddServiceCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.AddServiceCall(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_next_back, "method 'saveServiceCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.saveServiceCall(v);
      }
    });
  }

  @Override public void reset(T target) {
    target.viewList = null;
  }
}
