/*
 * Binds the attendance fragment's views to its fields. inject looks up each id in source through
 * the finder, casts the view to the field's type and stores it on target. Each of the two location
 * spinners also gets a selection listener that passes only the position to target.onItemSelected
 * or target.onItemSelected1. reset clears the same fields again. inject has to run after the
 * layout is inflated, which is when onCreateView calls ButterKnife.inject.
 */
package com.dratatia.superteam.slidingmap;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;

/**
 * Generic over T so the same binding serves NewAttendancePro and its subclasses; it assigns the
 * fragment's fields directly, so they must stay visible from this package.
 */
public class NewAttendancePro$$ViewInjector<T extends NewAttendancePro> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws, with the field named in the message, when an id is absent from
   * source, so a layout lacking any of these ids fails here rather than leaving a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.app_bar_layout = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.app_bar_layout, "field 'app_bar_layout'"), R.id.app_bar_layout, "field 'app_bar_layout'");
    target.btnCheckInl = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btnCheckIn, "field 'btnCheckInl'"), R.id.btnCheckIn, "field 'btnCheckInl'");
    target.txt_loc_accu = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_loc_accu, "field 'txt_loc_accu'"), R.id.txt_loc_accu, "field 'txt_loc_accu'");
    // The spinner is looked up once and reused for both the field and the listener, which is why
    // the description names both the field and the method.
    View view = (View) finder.findRequiredView(source, R.id.spnrLocation, "field 'spnrLocationList' and method 'onItemSelected'");
    target.spnrLocationList = (Spinner) finder.castView(view, R.id.spnrLocation, "field 'spnrLocationList'");
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(
        AdapterView<?> parent,
        View itemView,
        int position,
        long id
      ) {
        target.onItemSelected(position);
      }

      // Clearing the selection is ignored; only a real selection reaches the fragment, and the
      // parent, item view and row id are dropped.
      @Override public void onNothingSelected(
        AdapterView<?> parent
      ) {
      }
    });
    view = (View) finder.findRequiredView(source, R.id.spinner_vendorlocation, "field 'spnrVendorLocation' and method 'onItemSelected1'");
    target.spnrVendorLocation = (Spinner) finder.castView(view, R.id.spinner_vendorlocation, "field 'spnrVendorLocation'");
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(
        AdapterView<?> parent,
        View itemView,
        int position,
        long id
      ) {
        target.onItemSelected1(position);
      }

      @Override public void onNothingSelected(
        AdapterView<?> parent
      ) {
      }
    });
    target.spinnerAddress = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spinner_addressList, "field 'spinnerAddress'"), R.id.spinner_addressList, "field 'spinnerAddress'");
    target.linearVendorLocation = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_vendorlocation, "field 'linearVendorLocation'"), R.id.linear_vendorlocation, "field 'linearVendorLocation'");
    target.tvClientVendorTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvClientVendorTitle, "field 'tvClientVendorTitle'"), R.id.tvClientVendorTitle, "field 'tvClientVendorTitle'");
    target.linear_AddressList = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_AddressList, "field 'linear_AddressList'"), R.id.linear_AddressList, "field 'linear_AddressList'");
    target.txt_sp_select = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_sp_select, "field 'txt_sp_select'"), R.id.txt_sp_select, "field 'txt_sp_select'");
  }

  /**
   * Nulls exactly the ten fields that inject assigns, so after reset every view field the fragment
   * reads is null until the next inject.
   */
  @Override public void reset(T target) {
    target.app_bar_layout = null;
    target.btnCheckInl = null;
    target.txt_loc_accu = null;
    target.spnrLocationList = null;
    target.spnrVendorLocation = null;
    target.spinnerAddress = null;
    target.linearVendorLocation = null;
    target.tvClientVendorTitle = null;
    target.linear_AddressList = null;
    target.txt_sp_select = null;
  }
}
