/*
 * Binds the views of TripFragmentSaveLocal's layout into its fields and wires the two month arrows
 * to getNextDate and getPreviousDate. inject looks each id up in source through finder and casts
 * it to the field's type. reset nulls the same ten fields so the fragment keeps no view references
 * after its views are gone.
 */
package com.dratatia.superteam.trip;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class TripFragmentSaveLocal$$ViewInjector<T extends TripFragmentSaveLocal> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, quoting the field description in
    // the message; castView then casts the found view to the declared type of the field.
    view = finder.findRequiredView(source, R.id.btn_trip, "field 'btn_trip'");
    target.btn_trip = finder.castView(view, R.id.btn_trip, "field 'btn_trip'");
    view = finder.findRequiredView(source, R.id.txt_distance, "field 'txt_distance'");
    target.txt_distance = finder.castView(view, R.id.txt_distance, "field 'txt_distance'");
    view = finder.findRequiredView(source, R.id.trip_list, "field 'trip_list'");
    target.trip_list = finder.castView(view, R.id.trip_list, "field 'trip_list'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.sp_mode, "field 'sp_mode'");
    target.sp_mode = finder.castView(view, R.id.sp_mode, "field 'sp_mode'");
    view = finder.findRequiredView(source, R.id.edt_reason, "field 'edt_reason'");
    target.edt_reason = finder.castView(view, R.id.edt_reason, "field 'edt_reason'");
    view = finder.findRequiredView(source, R.id.tvDate1, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate1, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvDate2, "field 'tvYear'");
    target.tvYear = finder.castView(view, R.id.tvDate2, "field 'tvYear'");
    // This view is bound to a field and also gets a click handler, which is why the description
    // names both the field and getNextDate.
    view = finder.findRequiredView(source, R.id.relativeRightArrow, "field 'relativeNext' and method 'getNextDate'");
    target.relativeNext = finder.castView(view, R.id.relativeRightArrow, "field 'relativeNext'");
    // DebouncingOnClickListener drops repeated clicks that arrive before the main thread
    // re-enables it. onCreateView later calls setOnClickListener on both arrows, and a View keeps
    // only one click listener, so those later listeners take the place of these.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.getNextDate();
        }
      });
    view = finder.findRequiredView(source, R.id.relativeLeftArrow, "field 'relativePrevious' and method 'getPreviousDate'");
    target.relativePrevious = finder.castView(view, R.id.relativeLeftArrow, "field 'relativePrevious'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.getPreviousDate();
        }
      });
  }

  /**
   * Clears every field inject set. Listeners already attached to the views are not removed.
   */
  @Override public void reset(T target) {
    target.btn_trip = null;
    target.txt_distance = null;
    target.trip_list = null;
    target.header = null;
    target.sp_mode = null;
    target.edt_reason = null;
    target.tvDate = null;
    target.tvYear = null;
    target.relativeNext = null;
    target.relativePrevious = null;
  }
}
