/*
 * Binds each widget of an approval list row to its holder field: inject looks up each of the
 * eleven views by layout id through the finder and casts it to the field's type, and reset sets
 * the same eleven fields back to null.
 */
package com.dratatia.superteam.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;

public class MYApprovalListAdapter$ViewHolder$$ViewInjector<T extends MYApprovalListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each pair of calls first looks the view up in source by id, failing with the quoted field
   * description when the layout lacks it, then casts it to the field's type, failing with the same
   * description on a mismatch.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'itemTitleTv'");
    target.itemTitleTv = (TextView) finder.castView(view, R.id.title, "field 'itemTitleTv'");
    view = finder.findRequiredView(source, R.id.desc, "field 'itemDescriptionTv'");
    target.itemDescriptionTv = (TextView) finder.castView(view, R.id.desc, "field 'itemDescriptionTv'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.imgvwUser, "field 'imgUser'");
    target.imgUser = (ImageView) finder.castView(view, R.id.imgvwUser, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.imgColor, "field 'imgColor'");
    target.imgColor = (ImageView) finder.castView(view, R.id.imgColor, "field 'imgColor'");
    view = finder.findRequiredView(source, R.id.rlApprove, "field 'rlApprove'");
    target.rlApprove = (RelativeLayout) finder.castView(view, R.id.rlApprove, "field 'rlApprove'");
    view = finder.findRequiredView(source, R.id.rlReject, "field 'rlReject'");
    target.rlReject = (RelativeLayout) finder.castView(view, R.id.rlReject, "field 'rlReject'");
    // The layout id rlAlwaysAllow is bound to the field relativeAlwaysAllow, so the id and the
    // field name differ here.
    view = finder.findRequiredView(source, R.id.rlAlwaysAllow, "field 'relativeAlwaysAllow'");
    target.relativeAlwaysAllow = (RelativeLayout) finder.castView(view, R.id.rlAlwaysAllow, "field 'relativeAlwaysAllow'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = (CheckBox) finder.castView(view, R.id.checkbox, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.txt_allow, "field 'txt_allow'");
    target.txt_allow = (TextView) finder.castView(view, R.id.txt_allow, "field 'txt_allow'");
  }

  /**
   * Clears every field bound by inject, so the holder stops referencing the row's views once it is
   * unbound.
   */
  @Override public void reset(T target) {
    target.itemTitleTv = null;
    target.itemDescriptionTv = null;
    target.tvDate = null;
    target.imgUser = null;
    target.imgColor = null;
    target.rlApprove = null;
    target.rlReject = null;
    target.relativeAlwaysAllow = null;
    target.checkBox = null;
    target.tvName = null;
    target.txt_allow = null;
  }
}
