/*
 * Connects the views of an AttendanceHistoryUserFragment layout to that fragment's fields and
 * sends their events to its methods, through ButterKnife's Injector contract. inject looks up each
 * view id inside source, casts the view into the matching target field, and adds listeners that
 * call back into the target: two spinners forward selections, five views forward clicks. reset is
 * the counterpart and sets the stored fields back to null so the fragment no longer holds the
 * views.
 */
package com.dratatia.superteam.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

/** A class file used to bind views and resources. */
public class AttendanceHistoryUserFragment$$ViewInjector<T extends com.dratatia.superteam.fragment.AttendanceHistoryUserFragment> implements ButterKnife.Injector<T> {

  /**
   * source is what the finder searches, a View or an Activity depending on the Finder passed in.
   * findRequiredView throws if the id is absent from that hierarchy, and the quoted text names the
   * field or method in the error message. target is final so the anonymous listeners below can
   * capture it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spnrLocation, "field 'spnrLocationList' and method 'onItemSelected'");
    // castView throws with this description if the layout's view is not of the field's declared
    // type. The raw view is cast to AdapterView only so the selection listener can be set on it.
    target.spnrLocationList = finder.castView(view, R.id.spnrLocation, "field 'spnrLocationList'");
    ((AdapterView<?>) view).setOnItemSelectedListener(
      new AdapterView.OnItemSelectedListener() {
        @Override public void onItemSelected(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position reaches the fragment: choosing the third entry gives p2 = 2, so
          // onItemSelected(2) runs, and the row view and row id are dropped.
          target.onItemSelected(p2);
        }
        // A cleared selection is ignored, so the fragment keeps whatever state its last
        // onItemSelected call left.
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
          // Forwards positions the same way but to onItemSelected1, so each spinner drives its own
          // handler.
          target.onItemSelected1(p2);
        }
        @Override public void onNothingSelected(
          AdapterView<?> p0
        ) {
        }
      });
    // This and the following plain bindings only store the view; no listener is attached here, so
    // any behaviour for these views comes from the fragment itself.
    view = finder.findRequiredView(source, R.id.spinner_addressList, "field 'spinnerAddress'");
    target.spinnerAddress = finder.castView(view, R.id.spinner_addressList, "field 'spinnerAddress'");
    view = finder.findRequiredView(source, R.id.linear_vendorlocation, "field 'linearVendorLocation'");
    target.linearVendorLocation = finder.castView(view, R.id.linear_vendorlocation, "field 'linearVendorLocation'");
    view = finder.findRequiredView(source, R.id.linear_AddressList, "field 'linear_AddressList'");
    target.linear_AddressList = finder.castView(view, R.id.linear_AddressList, "field 'linear_AddressList'");
    view = finder.findRequiredView(source, R.id.LL_refresh_location, "field 'LL_refresh_location'");
    target.LL_refresh_location = finder.castView(view, R.id.LL_refresh_location, "field 'LL_refresh_location'");
    // Ids and field names do not match one to one here. tvDate1 fills tvDate and tvDate2 fills
    // tvYear, and tvTime1 and tvTime2 fill tvTime and tvAm_Pm, so a layout change must keep these
    // pairs.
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
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables clicking on the
    // next main-thread pass, so a fast double tap calls manualAttendance once.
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
    // The debounce flag is shared by every DebouncingOnClickListener. Tapping check-in and then
    // check-out within one main-thread pass therefore runs only checkInMethod.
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
    // The history button is looked up only to attach its click listener and is stored in no field,
    // yet a layout without btnAttendanceHistory still makes inject throw.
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
   * Nulls the 22 fields that inject assigned, in the same order. Listeners already set on those
   * views stay on them, and the history button needs no entry because it was never stored.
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
