/*
 * Binds the two row widgets of a TripModeAdapter.ViewHolder to the views with ids txt_mode_name
 * and img_del under the given source, and sets both fields back to null on reset.
 */
package com.dratatia.superteam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;

public class TripModeAdapter$ViewHolder$$ViewInjector<T extends TripModeAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, so a row layout
    // without this view fails here.
    view = finder.findRequiredView(source, R.id.txt_mode_name, "field 'txt_mode_name'");
    target.txt_mode_name = finder.castView(view, R.id.txt_mode_name, "field 'txt_mode_name'");
    view = finder.findRequiredView(source, R.id.img_del, "field 'img_del'");
    target.img_del = finder.castView(view, R.id.img_del, "field 'img_del'");
  }

  @Override public void reset(T target) {
    target.txt_mode_name = null;
    target.img_del = null;
  }
}
