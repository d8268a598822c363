/*
 * Binds the eight views of CustomerFilteredListFragment to its fields and clears them again.
 * inject looks up each view by id in the source, casts it to the field's declared type and assigns
 * it. reset undoes this by setting the same fields to null.
 */
package com.dratatia.superteam.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;

public class CustomerFilteredListFragment$$ViewInjector<T extends com.dratatia.superteam.fragment.CustomerFilteredListFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, and the description string names the field so that ButterKnife's
   * error for a missing id says which one it was. A single local is reused for each find-then-cast
   * pair.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvClients, "field 'lvClients'");
    target.lvClients = finder.castView(view, R.id.lvClients, "field 'lvClients'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvFail, "field 'tvFail'");
    target.tvFail = finder.castView(view, R.id.tvFail, "field 'tvFail'");
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.imgEmpty, "field 'imgEmpty'");
    target.imgEmpty = finder.castView(view, R.id.imgEmpty, "field 'imgEmpty'");
    view = finder.findRequiredView(source, R.id.edt_filter_type, "field 'edt_filter_type'");
    target.edt_filter_type = finder.castView(view, R.id.edt_filter_type, "field 'edt_filter_type'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok'");
    target.btn_ok = finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
    view = finder.findRequiredView(source, R.id.sp_filter, "field 'sp_filter'");
    target.sp_filter = finder.castView(view, R.id.sp_filter, "field 'sp_filter'");
  }

  /**
   * Drops every reference that inject set, so the fragment stops holding views it no longer
   * displays.
   */
  @Override public void reset(T target) {
    target.lvClients = null;
    target.tvTitle = null;
    target.tvFail = null;
    target.tvDesc = null;
    target.imgEmpty = null;
    target.edt_filter_type = null;
    target.btn_ok = null;
    target.sp_filter = null;
  }
}
