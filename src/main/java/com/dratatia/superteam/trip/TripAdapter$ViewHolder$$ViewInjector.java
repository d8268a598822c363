/*
 * Wires a trip row holder to its layout and back. inject looks up each of the eleven text views by
 * resource id in source, casts it to the field's type and stores it in the matching field of
 * target. reset sets those same eleven fields back to null. The injector is reached through
 * ButterKnife.inject on the holder, so these ids and field names must stay in step with the
 * annotated fields of TripAdapter.ViewHolder.
 */
package com.dratatia.superteam.trip;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;

public class TripAdapter$ViewHolder$$ViewInjector<T extends TripAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  /**
   * Every lookup is required: when the layout lacks an id, the Finder fails and the quoted field
   * text names the missing field in its message. The one view local is reused for each pair of
   * find and cast calls.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.txt_duration, "field 'txt_duration'");
    target.txt_duration = finder.castView(view, R.id.txt_duration, "field 'txt_duration'");
    view = finder.findRequiredView(source, R.id.txt_g_dist, "field 'txt_g_dist'");
    target.txt_g_dist = finder.castView(view, R.id.txt_g_dist, "field 'txt_g_dist'");
    view = finder.findRequiredView(source, R.id.txt_start_time, "field 'txt_start_time'");
    target.txt_start_time = finder.castView(view, R.id.txt_start_time, "field 'txt_start_time'");
    view = finder.findRequiredView(source, R.id.txt_end_time, "field 'txt_end_time'");
    target.txt_end_time = finder.castView(view, R.id.txt_end_time, "field 'txt_end_time'");
    view = finder.findRequiredView(source, R.id.txt_trip_mode, "field 'txt_trip_mode'");
    target.txt_trip_mode = finder.castView(view, R.id.txt_trip_mode, "field 'txt_trip_mode'");
      view = finder.findRequiredView(source, R.id.txt_purpose, "field 'txt_purpose'");
      target.txt_purpose =finder.castView(view, R.id.txt_purpose, "field 'txt_purpose'");
  }

  /**
   * Drops the references so the holder no longer keeps the row's views. The fields stay null until
   * inject runs again.
   */
  @Override public void reset(T target) {
    target.txt_time = null;
    target.txt_dist = null;
    target.txt_start_add = null;
    target.txt_end_add = null;
    target.txt_trip_id = null;
    target.txt_duration = null;
    target.txt_g_dist = null;
    target.txt_start_time = null;
    target.txt_end_time = null;
    target.txt_trip_mode = null;
    target.txt_purpose = null;
  }
}
