/*
 * Attaches a LeaveFragment to its inflated layout: it fills four view fields by id and routes
 * clicks on the two tab rows to the fragment's My and Team methods. reset clears those view fields
 * again.
 */
package com.dratatia.superteam.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class LeaveFragment$$ViewInjector<T extends com.dratatia.superteam.fragment.LeaveFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // each of these ids must exist in the layout passed in.
    target.viewMy = finder.findRequiredView(source, R.id.viewMy, "field 'viewMy'");
    target.viewTeam = finder.findRequiredView(source, R.id.viewTeam, "field 'viewTeam'");
    // castView converts the found view to the field's declared type, TextView, and fails with the
    // same description if the layout holds another widget type.
    target.tvMy = finder.castView((View) finder.findRequiredView(source, R.id.tvMy, "field 'tvMy'"), R.id.tvMy, "field 'tvMy'");
    target.tvTeam = finder.castView((View) finder.findRequiredView(source, R.id.tvTeam, "field 'tvTeam'"), R.id.tvTeam, "field 'tvTeam'");
    View view;
    view = finder.findRequiredView(source, R.id.rlMy, "method 'My'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap reaches
    // target.My only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.My(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.rlTeam, "method 'Team'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Team(p0
          );
        }
      });
  }

  /**
   * Only the four view fields are nulled; the click listeners set in inject stay on the views.
   */
  @Override
  public void reset(T target) {
    target.viewMy = null;
    target.viewTeam = null;
    target.tvMy = null;
    target.tvTeam = null;
  }
}
