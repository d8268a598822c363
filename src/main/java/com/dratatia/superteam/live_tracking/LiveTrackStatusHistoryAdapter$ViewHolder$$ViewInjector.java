/*
 * ButterKnife.inject(holder, view) uses this class to bind the four row TextViews of a
 * history-list ViewHolder. inject finds each view by id and casts it to the field's type, and
 * reset sets the fields back to null.
 */
package com.dratatia.superteam.live_tracking;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;

public class LiveTrackStatusHistoryAdapter$ViewHolder$$ViewInjector<T extends LiveTrackStatusHistoryAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when the id is missing from the row
    // layout, so the layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.txt_sdate, "field 'txt_sdate'");
    target.txt_sdate = finder.castView(view, R.id.txt_sdate, "field 'txt_sdate'");
    view = finder.findRequiredView(source, R.id.txt_edate, "field 'txt_edate'");
    target.txt_edate = finder.castView(view, R.id.txt_edate, "field 'txt_edate'");
    view = finder.findRequiredView(source, R.id.txt_saddress, "field 'txt_saddress'");
    target.txt_saddress = finder.castView(view, R.id.txt_saddress, "field 'txt_saddress'");
    view = finder.findRequiredView(source, R.id.txt_eaddress, "field 'txt_eaddress'");
    target.txt_eaddress = finder.castView(view, R.id.txt_eaddress, "field 'txt_eaddress'");
  }

  @Override public void reset(T target) {
    target.txt_sdate = null;
    target.txt_edate = null;
    target.txt_saddress = null;
    target.txt_eaddress = null;
  }
}
