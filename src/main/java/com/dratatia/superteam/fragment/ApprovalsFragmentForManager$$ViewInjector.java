/*
 * Connects the approvals fragment to its inflated layout by finding four views by id and storing
 * them in its fields. It also wires the two header rows so that a click calls the fragment's
 * Memmber or Manager method. inject must run after the layout exists, and reset clears the stored
 * fields.
 */
package com.dratatia.superteam.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class ApprovalsFragmentForManager$$ViewInjector<T extends com.dratatia.superteam.fragment.ApprovalsFragmentForManager> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source
    // layout, so a missing view is caught here rather than later.
    view = finder.findRequiredView(source, R.id.viewTM, "field 'viewTM'");
    target.viewTM = view;
    view = finder.findRequiredView(source, R.id.viewM, "field 'viewM'");
    target.viewM = view;
    view = finder.findRequiredView(source, R.id.tvTeamMember, "field 'tvTeamMember'");
    target.tvTeamMember = finder.castView(view, R.id.tvTeamMember, "field 'tvTeamMember'");
    view = finder.findRequiredView(source, R.id.tvManager, "field 'tvManager'");
    target.tvManager = finder.castView(view, R.id.tvManager, "field 'tvManager'");
    view = finder.findRequiredView(source, R.id.rlteam_member, "method 'Memmber'");
    // The debouncing listener drops a repeat click that arrives while an earlier one is still
    // being handled, so one tap switches the page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.Memmber(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_manager, "method 'Manager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.Manager(clicked);
      }
    });
  }

  /**
   * Only the four view fields are nulled; the click listeners stay set on their views.
   */
  @Override public void reset(T target) {
    target.viewTM = null;
    target.viewM = null;
    target.tvTeamMember = null;
    target.tvManager = null;
  }
}
