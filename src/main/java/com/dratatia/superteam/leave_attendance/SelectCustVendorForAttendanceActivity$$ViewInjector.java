/*
 * Binds the customer/vendor picker screen. inject finds the title label, the list and the search
 * box by id and stores them in target's fields, then hooks debounced clicks on the back and save
 * rows to target.Back and target.Save, passing the clicked view. reset nulls only the three
 * fields.
 */
package com.dratatia.superteam.leave_attendance;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class SelectCustVendorForAttendanceActivity$$ViewInjector<T extends SelectCustVendorForAttendanceActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lvVendors, "field 'lvVendors'");
    target.lvVendors = finder.castView(view, R.id.lvVendors, "field 'lvVendors'");
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edt_search'");
    target.edt_search = finder.castView(view, R.id.edt_search, "field 'edt_search'");
    view = finder.findRequiredView(source, R.id.rlBack, "method 'Back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Back(p0);
        }
      });
    // Each listener captures target, so these rows keep calling into this activity for as long as
    // the views hold the listeners.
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

  @Override public void reset(T target) {
    target.tvTitle = null;
    target.lvVendors = null;
    target.edt_search = null;
  }
}
