/*
 * Wires the attendance detail screen's layout views into the activity's fields and routes taps to
 * its handlers. inject looks up each required view ID in the source, casts it to the field's type
 * and stores it on the target. Three of the views also get click listeners, which call the
 * target's viewCheckInImage, viewCheckOutImage or backButton. reset clears the stored view
 * references again, so it pairs with an earlier inject on the same target.
 */
package com.dratatia.superteam.leave_attendance;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class AttendanceDetailForSAActivity$$ViewInjector<T extends AttendanceDetailForSAActivity> implements ButterKnife.Injector<T> {
  /**
   * Each description string names the field and, where there is one, the handler method.
   * ButterKnife uses it in the error it raises when a required view is missing, so any ID absent
   * from the inflated layout makes injection fail here.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.tvInAddress = finder.castView(finder.findRequiredView(source, R.id.tvInAddress, "field 'tvInAddress'"), R.id.tvInAddress, "field 'tvInAddress'");
    target.tvOutAddress = finder.castView(finder.findRequiredView(source, R.id.tvOutAddress, "field 'tvOutAddress'"), R.id.tvOutAddress, "field 'tvOutAddress'");
    target.tvDate = finder.castView(finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'"), R.id.tvDate, "field 'tvDate'");
    target.tvInTime = finder.castView(finder.findRequiredView(source, R.id.tvInTime, "field 'tvInTime'"), R.id.tvInTime, "field 'tvInTime'");
    target.tvOutTime = finder.castView(finder.findRequiredView(source, R.id.tvOutTime, "field 'tvOutTime'"), R.id.tvOutTime, "field 'tvOutTime'");
    // The field tvType is bound to the view with ID tvTitle, not to an ID of its own name.
    target.tvType = finder.castView(finder.findRequiredView(source, R.id.tvTitle, "field 'tvType'"), R.id.tvTitle, "field 'tvType'");
    target.tvUserName = finder.castView(finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'"), R.id.tvUserName, "field 'tvUserName'");
    target.imgWhite = finder.castView(finder.findRequiredView(source, R.id.imgWhite, "field 'imgWhite'"), R.id.imgWhite, "field 'imgWhite'");
    target.imgLogo = finder.castView(finder.findRequiredView(source, R.id.imgLogo, "field 'imgLogo'"), R.id.imgLogo, "field 'imgLogo'");
    target.tvContactImg = finder.castView(finder.findRequiredView(source, R.id.tvContactImg, "field 'tvContactImg'"), R.id.tvContactImg, "field 'tvContactImg'");
    target.llViewImage = finder.castView(finder.findRequiredView(source, R.id.llViewImage, "field 'llViewImage'"), R.id.llViewImage, "field 'llViewImage'");
    View view;
    // One lookup serves both the field and the click handler, so the stored view is the same
    // object that gets the listener.
    view = finder.findRequiredView(source, R.id.rlViewCheckInImg, "field 'rlViewCheckInImg' and method 'viewCheckInImage'");
    target.rlViewCheckInImg = finder.castView(view, R.id.rlViewCheckInImg, "field 'rlViewCheckInImg'");
    // The debouncing listener drops taps that arrive before the previous tap has been handled, so
    // a quick double tap starts only one open or download.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewCheckInImage();
      }
    });
    target.imgCheckIn = finder.castView(finder.findRequiredView(source, R.id.imgCheckIn, "field 'imgCheckIn'"), R.id.imgCheckIn, "field 'imgCheckIn'");
    view = finder.findRequiredView(source, R.id.rlViewCheckOutImg, "field 'rlViewCheckOutImg' and method 'viewCheckOutImage'");
    target.rlViewCheckOutImg = finder.castView(view, R.id.rlViewCheckOutImg, "field 'rlViewCheckOutImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewCheckOutImage();
      }
    });
    target.imgCheckOut = finder.castView(finder.findRequiredView(source, R.id.imgCheckOut, "field 'imgCheckOut'"), R.id.imgCheckOut, "field 'imgCheckOut'");
    target.tvInTimeTitle = finder.castView(finder.findRequiredView(source, R.id.tvInTimeTitle, "field 'tvInTimeTitle'"), R.id.tvInTimeTitle, "field 'tvInTimeTitle'");
    target.tvOutTimeTitle = finder.castView(finder.findRequiredView(source, R.id.tvOutTimeTitle, "field 'tvOutTimeTitle'"), R.id.tvOutTimeTitle, "field 'tvOutTimeTitle'");
    target.linarBtn = finder.castView(finder.findRequiredView(source, R.id.linarBtn, "field 'linarBtn'"), R.id.linarBtn, "field 'linarBtn'");
    // The back control is looked up only to attach its listener; no field keeps a reference to it.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'backButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backButton();
      }
    });
  }

  /**
   * Nulls each view field that inject set; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.tvInAddress = null;
    target.tvOutAddress = null;
    target.tvDate = null;
    target.tvInTime = null;
    target.tvOutTime = null;
    target.tvType = null;
    target.tvUserName = null;
    target.imgWhite = null;
    target.imgLogo = null;
    target.tvContactImg = null;
    target.llViewImage = null;
    target.rlViewCheckInImg = null;
    target.imgCheckIn = null;
    target.rlViewCheckOutImg = null;
    target.imgCheckOut = null;
    target.tvInTimeTitle = null;
    target.tvOutTimeTitle = null;
    target.linarBtn = null;
  }
}
