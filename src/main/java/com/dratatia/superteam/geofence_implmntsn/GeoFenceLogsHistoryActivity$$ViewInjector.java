/*
 * Binds the views of the geofence log screen to the fields of a GeoFenceLogsHistoryActivity, and
 * later clears them. inject looks up each view by id in the given source, casts it to the field's
 * type and assigns it. The view for rlTrackingDate also gets a debouncing click listener that
 * calls selectDate, so a second tap that arrives before the first has been handled is dropped.
 * reset sets every bound field back to null, so it should only run once the activity no longer
 * touches its views.
 */
package com.dratatia.superteam.geofence_implmntsn;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class GeoFenceLogsHistoryActivity$$ViewInjector<T extends GeoFenceLogsHistoryActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, and the quoted text
    // names the field in that failure, so every id here must exist in the layout the activity sets
    // before injecting.
    view = finder.findRequiredView(source, R.id.trip_list, "field 'trip_list'");
    target.trip_list = finder.castView(view, R.id.trip_list, "field 'trip_list'");
    view = finder.findRequiredView(source, R.id.rl_button, "field 'rl_button'");
    target.rl_button = finder.castView(view, R.id.rl_button, "field 'rl_button'");
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
    target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.relativeTopBar, "field 'relativeTopBar'");
    target.relativeTopBar = finder.castView(view, R.id.relativeTopBar, "field 'relativeTopBar'");
    view = finder.findRequiredView(source, R.id.txt_username, "field 'txt_username'");
    target.txt_username = finder.castView(view, R.id.txt_username, "field 'txt_username'");
    view = finder.findRequiredView(source, R.id.img_map, "field 'img_map'");
    target.img_map = finder.castView(view, R.id.img_map, "field 'img_map'");
    view = finder.findRequiredView(source, R.id.tvTrackingDate, "field 'tvTrackingDate'");
    target.tvTrackingDate = finder.castView(view, R.id.tvTrackingDate, "field 'tvTrackingDate'");
    view = finder.findRequiredView(source, R.id.tvTrackingYear, "field 'tvTrackingYear'");
    target.tvTrackingYear = finder.castView(view, R.id.tvTrackingYear, "field 'tvTrackingYear'");
    // This view is both a bound field and a click target, so its lookup message names both.
    view = finder.findRequiredView(source, R.id.rlTrackingDate, "field 'rlTrackingDate' and method 'selectDate'");
    target.rlTrackingDate = finder.castView(view, R.id.rlTrackingDate, "field 'rlTrackingDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.selectDate();
        }
      });
    view = finder.findRequiredView(source, R.id.tvError, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tvError, "field 'tvError'");
  }

  @Override public void reset(T target) {
    target.trip_list = null;
    target.rl_button = null;
    target.rlBack = null;
    target.header = null;
    target.relativeTopBar = null;
    target.txt_username = null;
    target.img_map = null;
    target.tvTrackingDate = null;
    target.tvTrackingYear = null;
    target.rlTrackingDate = null;
    target.tvError = null;
  }
}
