/*
 * Binds TripSettingsActivity's trip mode list, create and back views, and empty-list text by
 * resource id, failing through findRequiredView if the layout lacks any of them. Clicks on the
 * create view go to enterItem and clicks on the back view go to Back, each through a debouncing
 * listener. reset nulls the four references.
 */
package com.dratatia.superteam.trip;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class TripSettingsActivity$$ViewInjector<T extends com.dratatia.superteam.trip.TripSettingsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_trip_mode, "field 'list_trip_mode'");
    target.list_trip_mode = finder.castView(view, R.id.list_trip_mode, "field 'list_trip_mode'");
    view = finder.findRequiredView(source, R.id.rlCreate, "field 'rlCreate' and method 'enterItem'");
    target.rlCreate = finder.castView(view, R.id.rlCreate, "field 'rlCreate'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, so one burst of taps
    // opens only one dialog.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.enterItem();
        }
      });
    // This listener is attached during ButterKnife.inject. A later setOnClickListener on rlBack
    // replaces it.
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'Back'");
    target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Back(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tvNoHistory, "field 'tvNoHistory'");
    target.tvNoHistory = finder.castView(view, R.id.tvNoHistory, "field 'tvNoHistory'");
  }

  /**
   * Clears every injected view field so the target no longer holds its views.
   */
  @Override public void reset(T target) {
    target.list_trip_mode = null;
    target.rlCreate = null;
    target.rlBack = null;
    target.tvNoHistory = null;
  }
}
