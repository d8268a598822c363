/*
 * Binds the title, vendor list and search views of a CustomerVendorActivity through ButterKnife's
 * Finder, and attaches debounced click handlers so rlBack calls Back and rlSave calls Save. inject
 * must run after the layout holding these ids is set, because findRequiredView fails when an id is
 * absent. reset clears only the three view fields and leaves the click listeners on their views.
 */
package com.dratatia.superteam.task;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class CustomerVendorActivity$$ViewInjector<T extends CustomerVendorActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lvVendors, "field 'lvVendors'");
    target.lvVendors = finder.castView(view, R.id.lvVendors, "field 'lvVendors'");
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edt_search'");
    target.edt_search = finder.castView(view, R.id.edt_search, "field 'edt_search'");
    // The quoted description is used only to name the missing binding if the view cannot be found.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'Back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Back(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlSave, "method 'Save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Save(p0);
        }
      });
  }

  /**
   * Listeners set in inject are not removed here, so they stay attached to the views.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.lvVendors = null;
    target.edt_search = null;
  }
}
