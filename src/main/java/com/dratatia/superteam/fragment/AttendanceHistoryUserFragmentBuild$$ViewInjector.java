/*
 * Binds an AttendanceHistoryUserFragmentBuild's layout to the fragment using ButterKnife's
 * Injector contract. During inject each required view is found by id in source and cast into a
 * target field. The two spinners get selection listeners, and five views get click listeners that
 * call back into the fragment. reset afterwards clears every stored field so the fragment lets go
 * of the view tree, leaving the views themselves untouched.
 */
package com.dratatia.superteam.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

/** A class file used to bind views and resources. */
public class AttendanceHistoryUserFragmentBuild$$ViewInjector<T extends com.dratatia.superteam.fragment.AttendanceHistoryUserFragmentBuild> implements ButterKnife.Injector<T> {

  /**
   * The Finder decides how source is searched, as a View or an Activity. Any id missing from the
   * layout makes findRequiredView throw, naming the field or method from the quoted description.
   * Both finder and target are final because the listeners created below capture them.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spnrLocation, "field 'spnrLocationList' and method 'onItemSelected'");
    // If the view under spnrLocation is not assignable to the field's type, castView throws with
    // this description. The separate AdapterView cast exists only to reach
    // setOnItemSelectedListener.
    target.spnrLocationList = finder.castView(view, R.id.spnrLocation, "field 'spnrLocationList'");
    ((AdapterView<?>) view).setOnItemSelectedListener(
      new AdapterView.OnItemSelectedListener() {
        @Override public void onItemSelected(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // The fragment receives just the position. Picking the first entry passes 0, picking the
          // fourth passes 3, and the row view and id are not forwarded.
          target.onItemSelected(p2);
        }
        // When the spinner reports no selection nothing happens, so the fragment keeps whatever
        // state its previous selection set.
        @Override public void onNothingSelected(
          AdapterView<?> p0
        ) {
        }
      });
    view = finder.findRequiredView(source, R.id.spinner_vendorlocation, "field 'spnrVendorLocation' and method 'onItemSelected1'");
    target.spnrVendorLocation = finder.castView(view, R.id.spinner_vendorlocation, "field 'spnrVendorLocation'");
    ((AdapterView<?>) view).setOnItemSelectedListener(
      new AdapterView.OnItemSelectedListener() {
        @Override public void onItemSelected(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // The vendor-location spinner reports its position to onItemSelected1, keeping its
          // handling apart from the location spinner's.
          target.onItemSelected1(p2);
        }
        @Override public void onNothingSelected(
          AdapterView<?> p0
        ) {
        }
      });
    // Views from here to edtRemark that have no method in their description are only stored in
    // fields; their behaviour comes from the fragment.
    view = finder.findRequiredView(source, R.id.spinner_addressList, "field 'spinnerAddress'");
    target.spinnerAddress = finder.castView(view, R.id.spinner_addressList, "field 'spinnerAddress'");
    view = finder.findRequiredView(source, R.id.linear_vendorlocation, "field 'linearVendorLocation'");
    target.linearVendorLocation = finder.castView(view, R.id.linear_vendorlocation, "field 'linearVendorLocation'");
    view = finder.findRequiredView(source, R.id.linear_AddressList, "field 'linear_AddressList'");
    target.linear_AddressList = finder.castView(view, R.id.linear_AddressList, "field 'linear_AddressList'");
    view = finder.findRequiredView(source, R.id.LL_refresh_location, "field 'LL_refresh_location'");
    target.LL_refresh_location = finder.castView(view, R.id.LL_refresh_location, "field 'LL_refresh_location'");
    // Layout ids and field names differ: tvDate1 is tvDate, tvDate2 is tvYear, tvTime1 is tvTime
    // and tvTime2 is tvAm_Pm, so renaming either side has to keep these pairs aligned.
    view = finder.findRequiredView(source, R.id.tvDate1, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate1, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvDate2, "field 'tvYear'");
    target.tvYear = finder.castView(view, R.id.tvDate2, "field 'tvYear'");
    view = finder.findRequiredView(source, R.id.tvTime1, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime1, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvTime2, "field 'tvAm_Pm'");
    target.tvAm_Pm = finder.castView(view, R.id.tvTime2, "field 'tvAm_Pm'");
    view = finder.findRequiredView(source, R.id.tvClientVendorTitle, "field 'tvClientVendorTitle'");
    target.tvClientVendorTitle = finder.castView(view, R.id.tvClientVendorTitle, "field 'tvClientVendorTitle'");
    view = finder.findRequiredView(source, R.id.txt_loc_accu, "field 'txt_loc_accu'");
    target.txt_loc_accu = finder.castView(view, R.id.txt_loc_accu, "field 'txt_loc_accu'");
    view = finder.findRequiredView(source, R.id.txt_sp_select, "field 'txt_sp_select'");
    target.txt_sp_select = finder.castView(view, R.id.txt_sp_select, "field 'txt_sp_select'");
    view = finder.findRequiredView(source, R.id.img_refresh_location, "field 'img_refresh_location'");
    target.img_refresh_location = finder.castView(view, R.id.img_refresh_location, "field 'img_refresh_location'");
    view = finder.findRequiredView(source, R.id.btnManualRequest, "field 'btnManualRequest' and method 'manualAttendance'");
    target.btnManualRequest = finder.castView(view, R.id.btnManualRequest, "field 'btnManualRequest'");
    // With DebouncingOnClickListener, a second click before the next main-thread pass re-enables
    // clicking is dropped, so a double tap calls manualAttendance only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.manualAttendance();
        }
      });
    view = finder.findRequiredView(source, R.id.btnCheckIn, "field 'btnCheckIn' and method 'checkInMethod'");
    target.btnCheckIn = finder.castView(view, R.id.btnCheckIn, "field 'btnCheckIn'");
    // All DebouncingOnClickListeners share one enabled flag. A check-in tap followed within the
    // same pass by a check-out tap therefore runs only checkInMethod.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.checkInMethod();
        }
      });
    view = finder.findRequiredView(source, R.id.btnCheckOut, "field 'btnCheckOut' and method 'checkOutMethod'");
    target.btnCheckOut = finder.castView(view, R.id.btnCheckOut, "field 'btnCheckOut'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.checkOutMethod();
        }
      });
    view = finder.findRequiredView(source, R.id.imgViewMap, "field 'imgViewMap' and method 'MapClick'");
    target.imgViewMap = finder.castView(view, R.id.imgViewMap, "field 'imgViewMap'");
    // MapClick takes no argument, so the clicked view p0 is not handed on.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.MapClick();
        }
      });
    view = finder.findRequiredView(source, R.id.txtRefresh, "field 'txtRefresh'");
    target.txtRefresh = finder.castView(view, R.id.txtRefresh, "field 'txtRefresh'");
    view = finder.findRequiredView(source, R.id.ll_refresh, "field 'll_refresh'");
    target.ll_refresh = finder.castView(view, R.id.ll_refresh, "field 'll_refresh'");
    view = finder.findRequiredView(source, R.id.linear_remarks, "field 'linear_remarks'");
    target.linear_remarks = finder.castView(view, R.id.linear_remarks, "field 'linear_remarks'");
    view = finder.findRequiredView(source, R.id.edtRemark, "field 'edtRemark'");
    target.edtRemark = finder.castView(view, R.id.edtRemark, "field 'edtRemark'");
    // btnAttendanceHistory is required only for its listener and kept in no field. It still has to
    // exist in the layout, or inject throws.
    view = finder.findRequiredView(source, R.id.btnAttendanceHistory, "method 'history'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.history();
        }
      });
  }

  /**
   * Sets all 22 fields assigned by inject back to null in the same order. Listeners set during
   * inject remain on their views.
   */
  @Override public void reset(T target) {
    target.spnrLocationList = null;
    target.spnrVendorLocation = null;
    target.spinnerAddress = null;
    target.linearVendorLocation = null;
    target.linear_AddressList = null;
    target.LL_refresh_location = null;
    target.tvDate = null;
    target.tvYear = null;
    target.tvTime = null;
    target.tvAm_Pm = null;
    target.tvClientVendorTitle = null;
    target.txt_loc_accu = null;
    target.txt_sp_select = null;
    target.img_refresh_location = null;
    target.btnManualRequest = null;
    target.btnCheckIn = null;
    target.btnCheckOut = null;
    target.imgViewMap = null;
    target.txtRefresh = null;
    target.ll_refresh = null;
    target.linear_remarks = null;
    target.edtRemark = null;
  }
}
