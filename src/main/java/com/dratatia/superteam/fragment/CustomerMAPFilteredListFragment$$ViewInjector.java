/*
 * Binds the fragment's OK button, filter spinner and filter text field from its view: inject looks
 * up each view by id and casts it into the matching field, and reset sets all three fields back to
 * null.
 */
package com.dratatia.superteam.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;

public class CustomerMAPFilteredListFragment$$ViewInjector<T extends CustomerMAPFilteredListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the view lacks the id, so all
    // three ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok'");
    target.btn_ok = finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
    view = finder.findRequiredView(source, R.id.sp_filter, "field 'sp_filter'");
    target.sp_filter = finder.castView(view, R.id.sp_filter, "field 'sp_filter'");
    view = finder.findRequiredView(source, R.id.edt_filter_type, "field 'edt_filter_type'");
    target.edt_filter_type = finder.castView(view, R.id.edt_filter_type, "field 'edt_filter_type'");
  }

  @Override public void reset(T target) {
    target.btn_ok = null;
    target.sp_filter = null;
    target.edt_filter_type = null;
  }
}
