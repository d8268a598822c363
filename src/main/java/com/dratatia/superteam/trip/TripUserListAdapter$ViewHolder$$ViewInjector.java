/*
 * Binds ten TextViews of a trip row onto TripUserListAdapter.ViewHolder by resource id.
 * findRequiredView throws if the inflated row lacks any of them, and castView converts each view
 * to its field type. reset sets every field back to null.
 */
package com.dratatia.superteam.trip;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;

public class TripUserListAdapter$ViewHolder$$ViewInjector<T extends com.dratatia.superteam.trip.TripUserListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only names the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txt_time'");
    target.txt_time = finder.castView(view, R.id.txt_time, "field 'txt_time'");
    view = finder.findRequiredView(source, R.id.txt_dist, "field 'txt_dist'");
    target.txt_dist = finder.castView(view, R.id.txt_dist, "field 'txt_dist'");
    view = finder.findRequiredView(source, R.id.txt_start_add, "field 'txt_start_add'");
    target.txt_start_add = finder.castView(view, R.id.txt_start_add, "field 'txt_start_add'");
    view = finder.findRequiredView(source, R.id.txt_end_add, "field 'txt_end_add'");
    target.txt_end_add = finder.castView(view, R.id.txt_end_add, "field 'txt_end_add'");
    view = finder.findRequiredView(source, R.id.txt_trip_id, "field 'txt_trip_id'");
    target.txt_trip_id = finder.castView(view, R.id.txt_trip_id, "field 'txt_trip_id'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txt_name'");
    target.txt_name = finder.castView(view, R.id.txt_name, "field 'txt_name'");
    view = finder.findRequiredView(source, R.id.txt_start_time, "field 'txt_start_time'");
    target.txt_start_time = finder.castView(view, R.id.txt_start_time, "field 'txt_start_time'");
    view = finder.findRequiredView(source, R.id.txt_end_time, "field 'txt_end_time'");
    target.txt_end_time = finder.castView(view, R.id.txt_end_time, "field 'txt_end_time'");
    view = finder.findRequiredView(source, R.id.txt_trip_mode, "field 'txt_trip_mode'");
    target.txt_trip_mode = finder.castView(view, R.id.txt_trip_mode, "field 'txt_trip_mode'");
    view = finder.findRequiredView(source, R.id.txt_purpose, "field 'txt_purpose'");
    target.txt_purpose = finder.castView(view, R.id.txt_purpose, "field 'txt_purpose'");
  }

  /**
   * Nulls every field bound in inject so the holder drops its references to the row's views.
   */
  @Override public void reset(T target) {
    target.txt_time = null;
    target.txt_dist = null;
    target.txt_start_add = null;
    target.txt_end_add = null;
    target.txt_trip_id = null;
    target.txt_name = null;
    target.txt_start_time = null;
    target.txt_end_time = null;
    target.txt_trip_mode = null;
    target.txt_purpose = null;
  }
}
