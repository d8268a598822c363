/*
 * Binds the max-hour approval screen's views to the activity's fields and attaches its click
 * handlers, looking each view up by resource id through ButterKnife's Finder. inject resolves
 * eleven view fields and attaches three debounced click listeners: the accept and reject buttons
 * and the rlBack area each call the matching method on the target. The target's fields are null
 * until inject runs. reset nulls the same eleven fields again and leaves the listeners on the
 * views.
 */
package com.dratatia.superteam.admin;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class ApprovalMaxHourActivity$$ViewInjector<T extends ApprovalMaxHourActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted text names the
    // field or method the view was needed for, so a layout that lacks an id breaks injection at
    // once.
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    // castView casts the found view to the field's declared type, so a layout widget of the wrong
    // class fails here and names the field.
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    // The same view is both stored in the field and given a listener, so the id is looked up only
    // once for both bindings.
    view = finder.findRequiredView(source, R.id.btn_acceptApproval, "field 'acceptApprovalBtn' and method 'acceptApproval'");
    target.acceptApprovalBtn = finder.castView(view, R.id.btn_acceptApproval, "field 'acceptApprovalBtn'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a fast double tap does not start two accept requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.acceptApproval();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_rejectApproval, "field 'rejectApprovalBtn' and method 'rejectApproval'");
    target.rejectApprovalBtn = finder.castView(view, R.id.btn_rejectApproval, "field 'rejectApprovalBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.rejectApproval();
        }
      });
    view = finder.findRequiredView(source, R.id.tvDescription, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tvDescription, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.tvContactImg, "field 'tvContactImg'");
    target.tvContactImg = finder.castView(view, R.id.tvContactImg, "field 'tvContactImg'");
    view = finder.findRequiredView(source, R.id.imgWhite, "field 'imgWhite'");
    target.imgWhite = finder.castView(view, R.id.imgWhite, "field 'imgWhite'");
    view = finder.findRequiredView(source, R.id.imgLogo, "field 'imgLogo'");
    target.imgLogo = finder.castView(view, R.id.imgLogo, "field 'imgLogo'");
    view = finder.findRequiredView(source, R.id.tvCheckInTime, "field 'tvCheckInTime'");
    target.tvCheckInTime = finder.castView(view, R.id.tvCheckInTime, "field 'tvCheckInTime'");
    view = finder.findRequiredView(source, R.id.tvCheckOutTime, "field 'tvCheckOutTime'");
    target.tvCheckOutTime = finder.castView(view, R.id.tvCheckOutTime, "field 'tvCheckOutTime'");
    view = finder.findRequiredView(source, R.id.tvTotalWorkingHours, "field 'tvTotalWorkingHours'");
    target.tvTotalWorkingHours = finder.castView(view, R.id.tvTotalWorkingHours, "field 'tvTotalWorkingHours'");
    // rlBack is bound only for its click, not stored in a field, so reset has nothing to clear for
    // it.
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
   * Clears every field set in inject, so the activity keeps no references to the views after the
   * views are released.
   */
  @Override public void reset(T target) {
    target.tvUserName = null;
    target.tvDate = null;
    target.acceptApprovalBtn = null;
    target.rejectApprovalBtn = null;
    target.tvDescription = null;
    target.tvContactImg = null;
    target.imgWhite = null;
    target.imgLogo = null;
    target.tvCheckInTime = null;
    target.tvCheckOutTime = null;
    target.tvTotalWorkingHours = null;
  }
}
