/*
 * Binds the tab indicator views and the three tab labels of a TasksEveryoneFragment layout into
 * its fields. It also routes clicks on four layout areas to the fragment's Create, Pending,
 * Archived and Active methods. inject must run on the inflated view before the fragment touches
 * those fields, and it fails if the layout lacks any required view. reset nulls the six fields but
 * leaves the click listeners attached.
 */
package com.dratatia.superteam.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class TasksEveryoneFragment$$ViewInjector<T extends TasksEveryoneFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.viewActive = finder.findRequiredView(source, R.id.viewActive, "field 'viewActive'");
    target.viewArchived = finder.findRequiredView(source, R.id.viewArchived, "field 'viewArchived'");
    target.viewPending = finder.findRequiredView(source, R.id.viewPending, "field 'viewPending'");
    target.tvActive = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvActive, "field 'tvActive'"), R.id.tvActive, "field 'tvActive'");
    target.tvArchived = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvArchived, "field 'tvArchived'"), R.id.tvArchived, "field 'tvArchived'");
    target.tvPending = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvPending, "field 'tvPending'"), R.id.tvPending, "field 'tvPending'");
    // The local variable is reused for each listener-only view. Debouncing listeners forward the
    // clicked view to the matching fragment method.
    view = finder.findRequiredView(source, R.id.rlCreate, "method 'Create'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Create(p0);
        }
      });
    // rlPending, rlArchived and rlActive drive the pager through Pending, Archived and Active,
    // which select pages 1, 2 and 0.
    view = finder.findRequiredView(source, R.id.rlPending, "method 'Pending'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Pending(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlArchived, "method 'Archived'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Archived(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlActive, "method 'Active'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Active(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.viewActive = null;
    target.viewArchived = null;
    target.viewPending = null;
    target.tvActive = null;
    target.tvArchived = null;
    target.tvPending = null;
  }
}
