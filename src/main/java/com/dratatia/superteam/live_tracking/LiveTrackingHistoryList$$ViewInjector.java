/*
 * Binds the activity's views for ButterKnife: inject looks up each required view by id in source,
 * casts it to the field's type and stores it on the target, then wires a debounced click on the
 * date row to selectDate. reset clears the same five fields.
 */
package com.dratatia.superteam.live_tracking;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class LiveTrackingHistoryList$$ViewInjector<T extends com.dratatia.superteam.live_tracking.LiveTrackingHistoryList> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // every view bound here must exist.
    view = finder.findRequiredView(source, R.id.list_live_track, "field 'list_live_track'");
    target.list_live_track = finder.castView(view, R.id.list_live_track, "field 'list_live_track'");
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
    target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
    view = finder.findRequiredView(source, R.id.tvTrackingYear, "field 'tvTrackingYear'");
    target.tvTrackingYear = finder.castView(view, R.id.tvTrackingYear, "field 'tvTrackingYear'");
    view = finder.findRequiredView(source, R.id.tvTrackingDate, "field 'tvTrackingDate'");
    target.tvTrackingDate = finder.castView(view, R.id.tvTrackingDate, "field 'tvTrackingDate'");
    view = finder.findRequiredView(source, R.id.rlTrackingDate, "field 'rlTrackingDate' and method 'selectDate'");
    target.rlTrackingDate = finder.castView(view, R.id.rlTrackingDate, "field 'rlTrackingDate'");
    // DebouncingOnClickListener drops rapid repeat taps. The activity's onCreate later sets its
    // own listener on this view, which replaces this one.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectDate();
        }
      });
  }

  @Override public void reset(T target) {
    target.list_live_track = null;
    target.rlBack = null;
    target.tvTrackingYear = null;
    target.tvTrackingDate = null;
    target.rlTrackingDate = null;
  }
}
