/*
 * Binds the holder's title text view and img image button to views found by id in the given
 * source, and sets both fields back to null on reset.
 */
package com.dratatia.superteam.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;

public class OtherMenusWithoutTrackingAdapter$ViewHolder$$ViewInjector<T extends OtherMenusWithoutTrackingAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup goes through findRequiredView, so a layout without either id makes injection
    // fail rather than leave a null field.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (ImageButton) finder.castView(view, R.id.img, "field 'img'");
  }

  @Override public void reset(T target) {
    target.title = null;
    target.img = null;
  }
}
