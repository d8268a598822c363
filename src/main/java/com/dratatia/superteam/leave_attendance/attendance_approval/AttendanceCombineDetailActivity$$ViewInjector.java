/*
 * Generated ButterKnife binder for AttendanceCombineDetailActivity. inject looks up each view in
 * source, casts it into the matching field of target, and attaches click listeners that call the
 * activity's handler methods. reset clears the field references again. The activity's Init calls
 * ButterKnife.inject right after setContentView, so every id used here must exist in the layout
 * inflated at that point.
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

public class AttendanceCombineDetailActivity$$ViewInjector<T extends AttendanceCombineDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when an id is absent from source, and the quoted description goes into
   * that error message. castView then checks the found view against the field's type. The single
   * view local is reused for each view that needs both a field and a listener.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.tvInAddress = finder.castView((View) finder.findRequiredView(source, R.id.tvInAddress, "field 'tvInAddress'"), R.id.tvInAddress, "field 'tvInAddress'");
    target.tvOutAddress = finder.castView((View) finder.findRequiredView(source, R.id.tvOutAddress, "field 'tvOutAddress'"), R.id.tvOutAddress, "field 'tvOutAddress'");
    target.tvDate = finder.castView((View) finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'"), R.id.tvDate, "field 'tvDate'");
    target.tvInTime = finder.castView((View) finder.findRequiredView(source, R.id.tvInTime, "field 'tvInTime'"), R.id.tvInTime, "field 'tvInTime'");
    target.tvOutTime = finder.castView((View) finder.findRequiredView(source, R.id.tvOutTime, "field 'tvOutTime'"), R.id.tvOutTime, "field 'tvOutTime'");
    // The tvType field is bound to the view whose id is R.id.tvTitle, not to an id named tvType.
    // Keep this pairing in step with the field's @InjectView annotation when renaming either side.
    target.tvType = finder.castView((View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvType'"), R.id.tvTitle, "field 'tvType'");
    target.tvUserName = finder.castView((View) finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'"), R.id.tvUserName, "field 'tvUserName'");
    target.imgWhite = finder.castView((View) finder.findRequiredView(source, R.id.imgWhite, "field 'imgWhite'"), R.id.imgWhite, "field 'imgWhite'");
    target.imgLogo = finder.castView((View) finder.findRequiredView(source, R.id.imgLogo, "field 'imgLogo'"), R.id.imgLogo, "field 'imgLogo'");
    target.tvContactImg = finder.castView((View) finder.findRequiredView(source, R.id.tvContactImg, "field 'tvContactImg'"), R.id.tvContactImg, "field 'tvContactImg'");
    target.llViewImage = finder.castView((View) finder.findRequiredView(source, R.id.llViewImage, "field 'llViewImage'"), R.id.llViewImage, "field 'llViewImage'");
    // This view is stored in rlViewCheckInImg and also gets a click listener. It is looked up
    // once, then cast for the field and wired for the click separately.
    view = (View) finder.findRequiredView(source, R.id.rlViewCheckInImg, "field 'rlViewCheckInImg' and method 'viewCheckInImage'");
    target.rlViewCheckInImg = finder.castView(view, R.id.rlViewCheckInImg, "field 'rlViewCheckInImg'");
    // DebouncingOnClickListener drops further clicks until it is re-enabled on the main thread, so
    // a quick double tap runs viewCheckInImage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.viewCheckInImage(
        );
      }
    });
    target.imgCheckIn = finder.castView((View) finder.findRequiredView(source, R.id.imgCheckIn, "field 'imgCheckIn'"), R.id.imgCheckIn, "field 'imgCheckIn'");
    view = (View) finder.findRequiredView(source, R.id.rlViewCheckOutImg, "field 'rlViewCheckOutImg' and method 'viewCheckOutImage'");
    target.rlViewCheckOutImg = finder.castView(view, R.id.rlViewCheckOutImg, "field 'rlViewCheckOutImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.viewCheckOutImage(
        );
      }
    });
    target.imgCheckOut = finder.castView((View) finder.findRequiredView(source, R.id.imgCheckOut, "field 'imgCheckOut'"), R.id.imgCheckOut, "field 'imgCheckOut'");
    target.tvInTimeTitle = finder.castView((View) finder.findRequiredView(source, R.id.tvInTimeTitle, "field 'tvInTimeTitle'"), R.id.tvInTimeTitle, "field 'tvInTimeTitle'");
    target.tvOutTimeTitle = finder.castView((View) finder.findRequiredView(source, R.id.tvOutTimeTitle, "field 'tvOutTimeTitle'"), R.id.tvOutTimeTitle, "field 'tvOutTimeTitle'");
    target.tvInRemark = finder.castView((View) finder.findRequiredView(source, R.id.tvInRemark, "field 'tvInRemark'"), R.id.tvInRemark, "field 'tvInRemark'");
    target.tvOutRemark = finder.castView((View) finder.findRequiredView(source, R.id.tvOutRemark, "field 'tvOutRemark'"), R.id.tvOutRemark, "field 'tvOutRemark'");
    // The back view and both approval buttons have no fields in the activity. They are looked up
    // only to attach listeners that call backButton, AcceptApprovals and RejectApprovals.
    view = (View) finder.findRequiredView(source, R.id.rlBack, "method 'backButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.backButton(
        );
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_acceptApproval, "method 'AcceptApprovals'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.AcceptApprovals(
        );
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_rejectApproval, "method 'RejectApprovals'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.RejectApprovals(
        );
      }
    });
  }

  /**
   * Nulls every field that inject assigned. Listeners stay attached to their views, and the three
   * listener-only views need nothing here because the activity holds no reference to them.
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
    target.tvInRemark = null;
    target.tvOutRemark = null;
  }
}
