/*
 * Binds the three TextView fields of a history row holder to views found in source by id, and
 * clears those fields again when reset is called.
 */
package com.dratatia.superteam.geofence_implmntsn;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;

public class GeoFLogHistoryAdapter$ViewHolder$$ViewInjector<T extends GeoFLogHistoryAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails if the id is missing from source; castView then checks the view is a
    // TextView, and the quoted field name is used in the error message.
    target.txt_intime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_intime, "field 'txt_intime'"), R.id.txt_intime, "field 'txt_intime'");
    target.txt_outtime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_outtime, "field 'txt_outtime'"), R.id.txt_outtime, "field 'txt_outtime'");
    target.txt_address = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_address, "field 'txt_address'"), R.id.txt_address, "field 'txt_address'");
  }

  /**
   * Undoes inject, so the holder no longer refers to the views of the row.
   */
  @Override public void reset(T target) {
    target.txt_intime = null;
    target.txt_outtime = null;
    target.txt_address = null;
  }
}
