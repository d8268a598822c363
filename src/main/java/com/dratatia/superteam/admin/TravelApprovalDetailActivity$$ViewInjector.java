/*
 * Binds the views of TravelApprovalDetailActivity's layout to its fields and attaches its click
 * handlers, following ButterKnife's Injector contract. inject looks up each id in the source
 * through the Finder, casts the view to the field's type and assigns it, and gives four views
 * debounced listeners that call back into the activity. reset clears the twelve view fields so the
 * activity stops holding the views.
 */
package com.dratatia.superteam.admin;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

/**
 * Generic over T so the same injector also serves subclasses of TravelApprovalDetailActivity.
 */
public class TravelApprovalDetailActivity$$ViewInjector<T extends com.dratatia.superteam.admin.TravelApprovalDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids makes injection
   * fail with an exception instead of leaving a null field; the quoted text names the field or
   * method in that error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    // The tvType field is bound to the R.id.tvTitle view; the field name and the id differ.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvTitle, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.imgWhite, "field 'imgWhite'");
    target.imgWhite = finder.castView(view, R.id.imgWhite, "field 'imgWhite'");
    view = finder.findRequiredView(source, R.id.imgLogo, "field 'imgLogo'");
    target.imgLogo = finder.castView(view, R.id.imgLogo, "field 'imgLogo'");
    view = finder.findRequiredView(source, R.id.tvContactImg, "field 'tvContactImg'");
    target.tvContactImg = finder.castView(view, R.id.tvContactImg, "field 'tvContactImg'");
    // One lookup serves both the field assignment and the click listener, which is why the
    // description names both the field and viewCheckInOutImage.
    view = finder.findRequiredView(source, R.id.rlViewCheckInOutImg, "field 'rlViewCheckInOutImg' and method 'viewCheckInOutImage'");
    target.rlViewCheckInOutImg = finder.castView(view, R.id.rlViewCheckInOutImg, "field 'rlViewCheckInOutImg'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread re-enables
    // it, so a fast double tap calls the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.viewCheckInOutImage();
        }
      });
    view = finder.findRequiredView(source, R.id.imgCheckInOut, "field 'imgCheckInOut'");
    target.imgCheckInOut = finder.castView(view, R.id.imgCheckInOut, "field 'imgCheckInOut'");
    view = finder.findRequiredView(source, R.id.tvRemarks, "field 'tvRemarks'");
    target.tvRemarks = finder.castView(view, R.id.tvRemarks, "field 'tvRemarks'");
    view = finder.findRequiredView(source, R.id.tvTimeTitle, "field 'tvTimeTitle'");
    target.tvTimeTitle = finder.castView(view, R.id.tvTimeTitle, "field 'tvTimeTitle'");
    // rlBack and the two approval buttons only get listeners and no field holds them, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'backButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backButton();
        }
      });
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
  }

  /**
   * Clears only the view fields; the listeners set in inject stay attached to the views.
   */
  @Override public void reset(T target) {
    target.tvAddress = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvType = null;
    target.tvUserName = null;
    target.imgWhite = null;
    target.imgLogo = null;
    target.tvContactImg = null;
    target.rlViewCheckInOutImg = null;
    target.imgCheckInOut = null;
    target.tvRemarks = null;
    target.tvTimeTitle = null;
  }
}
