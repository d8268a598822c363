/*
 * Connects a BeatCustomerAdapter row holder to the five views of a customer row. inject finds each
 * required view in the given source and casts it to the holder field's type; reset sets all five
 * back to null.
 */
package com.dratatia.superteam.customer_vendor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;

public class BeatCustomerAdapter$ViewHolder$$ViewInjector<T extends com.dratatia.superteam.customer_vendor.adapter.BeatCustomerAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Field names differ from ids: title feeds tvUserName, desc feeds tvUserType and img feeds
    // ivUserImage. Renaming an id in the row layout means changing both id arguments here.
    target.tvUserName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'tvUserName'"), R.id.title, "field 'tvUserName'");
    target.tvUserType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.desc, "field 'tvUserType'"), R.id.desc, "field 'tvUserType'");
    target.ivUserImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img, "field 'ivUserImage'"), R.id.img, "field 'ivUserImage'");
    target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'");
    target.rlCall = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rlCall, "field 'rlCall'"), R.id.rlCall, "field 'rlCall'");
  }
  @Override public void reset(T target) {
    target.tvUserName = null;
    target.tvUserType = null;
    target.ivUserImage = null;
    target.tvName = null;
    target.rlCall = null;
  }
}
