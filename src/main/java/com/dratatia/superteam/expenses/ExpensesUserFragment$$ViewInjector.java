/*
 * Binds ExpensesUserFragment's views and click handlers from a given source. inject looks up each
 * required view by id, stores five of them in the target's fields, and attaches click listeners
 * that call the target's handler methods. reset nulls those five fields again. The description
 * string passed with each lookup names the field or method that needs the view, so a missing id
 * produces an error that points at it.
 */
package com.dratatia.superteam.expenses;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class ExpensesUserFragment$$ViewInjector<T extends ExpensesUserFragment> implements ButterKnife.Injector<T> {
  /**
   * Each view is fetched once into the shared local and reused for both the field cast and the
   * listener, so the listener sits on the same view the field holds. findRequiredView throws
   * rather than returning null when an id is absent from the layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tvMonthYear, "field 'tvMonthYear' and method 'openDatePicker'");
    target.tvMonthYear = finder.castView(view, R.id.tvMonthYear, "field 'tvMonthYear'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread's next post, so a
    // quick double tap calls openDatePicker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clicked) {
        target.openDatePicker();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.lvExpenses, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = finder.castView(view, R.id.lvExpenses, "field 'mPullRefreshListView'");
    view = (View) finder.findRequiredView(source, R.id.tvNoHistory, "field 'tvNoHistory'");
    target.tvNoHistory = finder.castView(view, R.id.tvNoHistory, "field 'tvNoHistory'");
    view = (View) finder.findRequiredView(source, R.id.relativeLeftArrow, "field 'relativeLeftArrow' and method 'getPreviousDate'");
    target.relativeLeftArrow = finder.castView(view, R.id.relativeLeftArrow, "field 'relativeLeftArrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clicked) {
        target.getPreviousDate();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.relativeRightArrow, "field 'relativeRightArrow' and method 'getNextDate'");
    target.relativeRightArrow = finder.castView(view, R.id.relativeRightArrow, "field 'relativeRightArrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clicked) {
        target.getNextDate();
      }
    });
    // rlCreate and relativeExportExp only get listeners and have no target field, which is why
    // reset has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.rlCreate, "method 'Create'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clicked) {
        // Create is the one handler that receives the clicked view as an argument.
        target.Create(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.relativeExportExp, "method 'createCSV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clicked) {
        target.createCSV();
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.tvMonthYear = null;
    target.mPullRefreshListView = null;
    target.tvNoHistory = null;
    target.relativeLeftArrow = null;
    target.relativeRightArrow = null;
  }
}
