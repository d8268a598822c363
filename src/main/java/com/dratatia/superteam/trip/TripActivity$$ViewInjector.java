/*
 * Binds the views of TripActivity's layout into its fields through ButterKnife and sends taps on
 * the left arrow to getPreviousDate. inject looks up each view by resource id in source, casts it
 * to the field's type and stores it on the target, and reset sets the same nine fields back to
 * null. Several ids differ from the field names: tvDate comes from tvDate1, tvYear from tvDate2,
 * relativeNext from relativeRightArrow and relativePrevious from relativeLeftArrow.
 */
package com.dratatia.superteam.trip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class TripActivity$$ViewInjector<T extends TripActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, and the quoted text names the field in the error ButterKnife
    // reports when the layout lacks that id.
    view = finder.findRequiredView(source, R.id.trip_list, "field 'trip_list'");
    target.trip_list = finder.castView(view, R.id.trip_list, "field 'trip_list'");
    view = finder.findRequiredView(source, R.id.rl_button, "field 'rl_button'");
    target.rl_button = finder.castView(view, R.id.rl_button, "field 'rl_button'");
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
    target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
    view = finder.findRequiredView(source, R.id.txt_username, "field 'txt_username'");
    target.txt_username = finder.castView(view, R.id.txt_username, "field 'txt_username'");
    view = finder.findRequiredView(source, R.id.tvDate1, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate1, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvDate2, "field 'tvYear'");
    target.tvYear = finder.castView(view, R.id.tvDate2, "field 'tvYear'");
    view = finder.findRequiredView(source, R.id.relativeRightArrow, "field 'relativeNext'");
    target.relativeNext = finder.castView(view, R.id.relativeRightArrow, "field 'relativeNext'");
    view = finder.findRequiredView(source, R.id.relativeLeftArrow, "field 'relativePrevious' and method 'getPreviousDate'");
    target.relativePrevious = finder.castView(view, R.id.relativeLeftArrow, "field 'relativePrevious'");
    // A debounced listener forwards a left-arrow tap to getPreviousDate, which moves the shown
    // month back by one.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.getPreviousDate();
        }
      });
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
  }

  /**
   * Nulls every bound field so the target no longer holds views after unbinding.
   */
  @Override public void reset(T target) {
    target.trip_list = null;
    target.rl_button = null;
    target.rlBack = null;
    target.txt_username = null;
    target.tvDate = null;
    target.tvYear = null;
    target.relativeNext = null;
    target.relativePrevious = null;
    target.header = null;
  }
}
