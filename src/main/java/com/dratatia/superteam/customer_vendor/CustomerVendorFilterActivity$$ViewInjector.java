/*
 * Binds the filter activity's views and tab clicks from its layout. inject looks up each required
 * view by id, stores four of them on the target's fields, and wires three clickable rows to the
 * target's handler methods. reset later clears the stored field references.
 */
package com.dratatia.superteam.customer_vendor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class CustomerVendorFilterActivity$$ViewInjector<T extends CustomerVendorFilterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the field or method that the lookup serves, so a missing id is
    // reported against that member.
    view = finder.findRequiredView(source, R.id.viewCustomers, "field 'viewCustomers'");
    target.viewCustomers = view;
    view = finder.findRequiredView(source, R.id.viewVendors, "field 'viewVendors'");
    target.viewVendors = view;
    view = finder.findRequiredView(source, R.id.tvCustomers, "field 'tvCustomers'");
    target.tvCustomers = (TextView) finder.castView(view, R.id.tvCustomers, "field 'tvCustomers'");
    view = finder.findRequiredView(source, R.id.tvVendors, "field 'tvVendors'");
    target.tvVendors = (TextView) finder.castView(view, R.id.tvVendors, "field 'tvVendors'");
    view = finder.findRequiredView(source, R.id.rlCustomers, "method 'Customers'");
    // The debouncing listener drops clicks that arrive in quick succession and forwards the
    // clicked view to the target's handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Customers(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlVendors, "method 'Vendors'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Vendors(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlBack, "method 'Back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Back(p0);
        }
      });
  }

  /**
   * Only the four view fields are nulled here; the click listeners set in inject are not touched.
   */
  @Override public void reset(T target) {
    target.viewCustomers = null;
    target.viewVendors = null;
    target.tvCustomers = null;
    target.tvVendors = null;
  }
}
