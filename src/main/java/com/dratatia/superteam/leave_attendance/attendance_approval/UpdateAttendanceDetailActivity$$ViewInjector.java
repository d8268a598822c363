/*
 * Binds the views of UpdateAttendanceDetailActivity's layout to that activity's fields and
 * connects its click handlers, then clears those fields again in reset. inject looks each id up
 * through the finder in the given source and casts it into the matching field. For the clickable
 * ids it attaches debouncing listeners that call back into the activity. reset nulls the same set
 * of fields that inject fills, so the two lists must change together when a bound field is added
 * or removed.
 */
package com.dratatia.superteam.leave_attendance.attendance_approval;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class UpdateAttendanceDetailActivity$$ViewInjector<T extends UpdateAttendanceDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the given description when an id is absent, so every id below must
   * exist in the layout. That is why the activity calls setContentView before ButterKnife.inject.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvNewTimeOut, "field 'tvNewTimeOut'");
    target.tvNewTimeOut = finder.castView(view, R.id.tvNewTimeOut, "field 'tvNewTimeOut'");
    view = finder.findRequiredView(source, R.id.tvNewTimeIn, "field 'tvNewTimeIn'");
    target.tvNewTimeIn = finder.castView(view, R.id.tvNewTimeIn, "field 'tvNewTimeIn'");
    view = finder.findRequiredView(source, R.id.tvOldTimeIn, "field 'tvOldTimeIn'");
    target.tvOldTimeIn = finder.castView(view, R.id.tvOldTimeIn, "field 'tvOldTimeIn'");
    view = finder.findRequiredView(source, R.id.tvOldTimeOut, "field 'tvOldTimeOut'");
    target.tvOldTimeOut = finder.castView(view, R.id.tvOldTimeOut, "field 'tvOldTimeOut'");
    view = finder.findRequiredView(source, R.id.tvNewTimeOutTitle, "field 'tvNewTimeOutTitle'");
    target.tvNewTimeOutTitle = finder.castView(view, R.id.tvNewTimeOutTitle, "field 'tvNewTimeOutTitle'");
    view = finder.findRequiredView(source, R.id.tvOldTimeOutTitle, "field 'tvOldTimeOutTitle'");
    target.tvOldTimeOutTitle = finder.castView(view, R.id.tvOldTimeOutTitle, "field 'tvOldTimeOutTitle'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    // The layout id tvDescription is stored in the field tvReason. The description string names
    // the field rather than the id, so a lookup failure reports tvReason.
    view = finder.findRequiredView(source, R.id.tvDescription, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tvDescription, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.imgWhite, "field 'imgWhite'");
    target.imgWhite = finder.castView(view, R.id.imgWhite, "field 'imgWhite'");
    view = finder.findRequiredView(source, R.id.imgLogo, "field 'imgLogo'");
    target.imgLogo = finder.castView(view, R.id.imgLogo, "field 'imgLogo'");
    view = finder.findRequiredView(source, R.id.tvContactImg, "field 'tvContactImg'");
    target.tvContactImg = finder.castView(view, R.id.tvContactImg, "field 'tvContactImg'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.llViewImage, "field 'llViewImage'");
    target.llViewImage = finder.castView(view, R.id.llViewImage, "field 'llViewImage'");
    // This view is both a field and a click target. After the cast, the same view reference
    // receives the listener, and the description names both the field and the method.
    view = finder.findRequiredView(source, R.id.rlViewCheckInImg, "field 'rlViewCheckInImg' and method 'viewCheckInImage'");
    target.rlViewCheckInImg = finder.castView(view, R.id.rlViewCheckInImg, "field 'rlViewCheckInImg'");
    // The debouncing listener collapses rapid repeated taps into a single call, so a double tap
    // opens the photo flow only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.viewCheckInImage();
        }
      });
    view = finder.findRequiredView(source, R.id.imgCheckIn, "field 'imgCheckIn'");
    target.imgCheckIn = finder.castView(view, R.id.imgCheckIn, "field 'imgCheckIn'");
    view = finder.findRequiredView(source, R.id.rlViewCheckOutImg, "field 'rlViewCheckOutImg' and method 'viewCheckOutImage'");
    target.rlViewCheckOutImg = finder.castView(view, R.id.rlViewCheckOutImg, "field 'rlViewCheckOutImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.viewCheckOutImage();
        }
      });
    view = finder.findRequiredView(source, R.id.imgCheckOut, "field 'imgCheckOut'");
    target.imgCheckOut = finder.castView(view, R.id.imgCheckOut, "field 'imgCheckOut'");
    // Accept, reject and back are bound only as click targets with no field, so reset has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.btn_acceptApproval, "method 'AcceptApprovals'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.AcceptApprovals();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_rejectApproval, "method 'RejectApprovals'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.RejectApprovals();
        }
      });
    view = finder.findRequiredView(source, R.id.rlBack, "method 'backPress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backPress();
        }
      });
  }

  /**
   * reset nulls exactly the 17 fields that inject assigns. The click listeners stay attached to
   * their views.
   */
  @Override public void reset(T target) {
    target.tvNewTimeOut = null;
    target.tvNewTimeIn = null;
    target.tvOldTimeIn = null;
    target.tvOldTimeOut = null;
    target.tvNewTimeOutTitle = null;
    target.tvOldTimeOutTitle = null;
    target.tvDate = null;
    target.tvReason = null;
    target.imgWhite = null;
    target.imgLogo = null;
    target.tvContactImg = null;
    target.tvUserName = null;
    target.llViewImage = null;
    target.rlViewCheckInImg = null;
    target.imgCheckIn = null;
    target.rlViewCheckOutImg = null;
    target.imgCheckOut = null;
  }
}
