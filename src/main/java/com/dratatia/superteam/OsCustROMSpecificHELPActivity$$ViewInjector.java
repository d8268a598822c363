/*
 * Binds the six views of OsCustROMSpecificHELPActivity for ButterKnife. inject looks up each ID in
 * the source, which fails if a required view is absent, and casts the view into the matching
 * target field. reset sets the same six fields back to null so the target keeps no view references
 * after unbinding.
 */
package com.dratatia.superteam;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class OsCustROMSpecificHELPActivity$$ViewInjector<T extends OsCustROMSpecificHELPActivity> implements ButterKnife.Injector<T> {
  /**
   * Each description string names the field in the error raised when a view is missing or has the
   * wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_link, "field 'txt_link'");
    target.txt_link = finder.castView(view, R.id.txt_link, "field 'txt_link'");
    view = finder.findRequiredView(source, R.id.txt_msg, "field 'txt_msg'");
    target.txt_msg = finder.castView(view, R.id.txt_msg, "field 'txt_msg'");
    view = finder.findRequiredView(source, R.id.rl_play, "field 'rl_play'");
    target.rl_play = finder.castView(view, R.id.rl_play, "field 'rl_play'");
    view = finder.findRequiredView(source, R.id.txt_skip, "field 'txt_skip'");
    target.txt_skip = finder.castView(view, R.id.txt_skip, "field 'txt_skip'");
    view = finder.findRequiredView(source, R.id.img_vid, "field 'img_vid'");
    target.img_vid = finder.castView(view, R.id.img_vid, "field 'img_vid'");
    view = finder.findRequiredView(source, R.id.ll_vid_container, "field 'll_vid_container'");
    target.ll_vid_container = finder.castView(view, R.id.ll_vid_container, "field 'll_vid_container'");
  }

  @Override public void reset(T target) {
    target.txt_link = null;
    target.txt_msg = null;
    target.rl_play = null;
    target.txt_skip = null;
    target.img_vid = null;
    target.ll_vid_container = null;
  }
}
