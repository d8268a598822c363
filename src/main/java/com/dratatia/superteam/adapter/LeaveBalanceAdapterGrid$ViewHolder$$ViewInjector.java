/*
 * Binds the two TextViews of a LeaveBalanceAdapterGrid.ViewHolder by looking each one up by id in
 * the source view, and clears both references again on reset.
 */
package com.dratatia.superteam.adapter;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;

public class LeaveBalanceAdapterGrid$ViewHolder$$ViewInjector<T extends LeaveBalanceAdapterGrid.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the layout has no view with this id, and the quoted field name is
    // used in that error message.
    target.leaveName = finder.castView(finder.findRequiredView(source, R.id.itemLeave_leaveName, "field 'leaveName'"), R.id.itemLeave_leaveName, "field 'leaveName'");
    target.leaveBalance = finder.castView(finder.findRequiredView(source, R.id.itemLeave_leaveBalance, "field 'leaveBalance'"), R.id.itemLeave_leaveBalance, "field 'leaveBalance'");
  }

  /**
   * Nulls both fields so the holder stops referencing the views.
   */
  @Override public void reset(T target) {
    target.leaveName = null;
    target.leaveBalance = null;
  }
}
