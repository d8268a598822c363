/*
 * Binds SalesCallFragment's viewList container and wires two click handlers by resource ID:
 * rlCreate calls AddSalesCall and rl_next_back calls saveSalesCall. Both use
 * DebouncingOnClickListener, so quick repeat taps are dropped. reset clears only viewList, and the
 * click listeners stay on their views.
 */
package com.dratatia.superteam.task.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class SalesCallFragment$$ViewInjector<T extends SalesCallFragment> implements ButterKnife.Injector<T> {
  /**
   * target is final so the anonymous listeners can call it.
   */
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.viewList = finder.castView((View) finder.findRequiredView(source, R.id.viewList, "field 'viewList'"), R.id.viewList, "field 'viewList'");
    ((View) finder.findRequiredView(source, R.id.rlCreate, "method 'AddSalesCall'")).setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.AddSalesCall(view);
      }
    });
    ((View) finder.findRequiredView(source, R.id.rl_next_back, "method 'saveSalesCall'")).setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.saveSalesCall(view);
      }
    });
  }

  public void reset(T target) {
    target.viewList = null;
  }
}
