/*
 * Binds the fragment's list view and its empty-history text view from an inflated layout, and
 * clears them again. inject looks up each id as a required view and casts it into the target's
 * field. reset sets both fields back to null.
 */
package com.dratatia.superteam.trip;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;

public class TripUserListFragment$$ViewInjector<T extends com.dratatia.superteam.trip.TripUserListFragment> implements ButterKnife.Injector<T> {
  /**
   * If an id is missing, findRequiredView fails, and its error message includes the quoted field
   * name.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.trip_user_list, "field 'trip_user_list'");
    target.trip_user_list = finder.castView(view, R.id.trip_user_list, "field 'trip_user_list'");
    view = finder.findRequiredView(source, R.id.tvNoHistory, "field 'tvNoHistory'");
    target.tvNoHistory = finder.castView(view, R.id.tvNoHistory, "field 'tvNoHistory'");
  }

  @Override public void reset(T target) {
    target.trip_user_list = null;
    target.tvNoHistory = null;
  }
}
