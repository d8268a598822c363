/*
 * Binds the six fields of a UserListWhoMissedCheckinAdapter.ViewHolder to their views in the row,
 * resetting them to null on reset. Three ids differ from their field names: title fills
 * tvUserName, desc fills tvUserType and img fills ivUserImage.
 */
package com.dratatia.superteam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;

public class UserListWhoMissedCheckinAdapter$ViewHolder$$ViewInjector<T extends UserListWhoMissedCheckinAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The string argument names the field in the error thrown when the id is missing, so it says
    // tvUserName even though the id is title.
    view = finder.findRequiredView(source, R.id.title, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.title, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.desc, "field 'tvUserType'");
    target.tvUserType = finder.castView(view, R.id.desc, "field 'tvUserType'");
    view = finder.findRequiredView(source, R.id.img, "field 'ivUserImage'");
    target.ivUserImage = finder.castView(view, R.id.img, "field 'ivUserImage'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.rlCall, "field 'rlCall'");
    target.rlCall = finder.castView(view, R.id.rlCall, "field 'rlCall'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
  }

  /**
   * Clears all six view references so the holder no longer points at the row's views.
   */
  @Override public void reset(T target) {
    target.tvUserName = null;
    target.tvUserType = null;
    target.ivUserImage = null;
    target.tvName = null;
    target.rlCall = null;
    target.mobile = null;
  }
}
