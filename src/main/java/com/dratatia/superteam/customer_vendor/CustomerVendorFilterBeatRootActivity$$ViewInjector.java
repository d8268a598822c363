/*
 * Binds the activity's views and its back-button click: inject finds each required view in source
 * by id, casts it to the field's type and stores it on target, then hooks rlBack so a tap calls
 * target.Back, while reset clears the stored view fields.
 */
package com.dratatia.superteam.customer_vendor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;
import com.devsmart.android.ui.HorizontalListView;

public class CustomerVendorFilterBeatRootActivity$$ViewInjector<T extends CustomerVendorFilterBeatRootActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when source has no view with this id, using the quoted description
    // in its message, so a missing id fails here at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.rg_search_type_group, "field 'rg_search_type_group'");
    target.rg_search_type_group = (RadioGroup) finder.castView(view, R.id.rg_search_type_group, "field 'rg_search_type_group'");
    view = finder.findRequiredView(source, R.id.edt_pincode, "field 'edt_pincode'");
    target.edt_pincode = (EditText) finder.castView(view, R.id.edt_pincode, "field 'edt_pincode'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok'");
    target.btn_ok = (Button) finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
    view = finder.findRequiredView(source, R.id.ll_footer, "field 'll_footer'");
    target.ll_footer = (LinearLayout) finder.castView(view, R.id.ll_footer, "field 'll_footer'");
    view = finder.findRequiredView(source, R.id.lv_customer, "field 'lv_customer'");
    target.lv_customer = (HorizontalListView) finder.castView(view, R.id.lv_customer, "field 'lv_customer'");
    view = finder.findRequiredView(source, R.id.rlBack, "method 'Back'");
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // fast double tap calls Back only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.Back(
            v
          );
        }
      });
  }

  /**
   * Nulls the five view fields so target stops holding its views; the rlBack listener set in
   * inject is not removed here.
   */
  @Override public void reset(T target) {
    target.rg_search_type_group = null;
    target.edt_pincode = null;
    target.btn_ok = null;
    target.ll_footer = null;
    target.lv_customer = null;
  }
}
