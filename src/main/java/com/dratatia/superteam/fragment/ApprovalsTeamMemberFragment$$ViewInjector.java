/*
 * Connects the approvals fragment's six views to its fields and clears them again. inject finds
 * each view by id in the source through the finder, then casts it to the field's type. The finder
 * fails with the quoted field name if an id is absent. reset sets the same six fields back to
 * null, so the fragment keeps no views once its own view is gone.
 */
package com.dratatia.superteam.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;

public class ApprovalsTeamMemberFragment$$ViewInjector<T extends com.dratatia.superteam.fragment.ApprovalsTeamMemberFragment> implements ButterKnife.Injector<T> {
  /**
   * The ids are handled in turn, so a missing view stops the method at that id and leaves the
   * earlier fields already set.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvError, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tvError, "field 'tvError'");
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = finder.castView(view, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'pBar'");
    target.pBar = finder.castView(view, R.id.progressBar, "field 'pBar'");
    view = finder.findRequiredView(source, R.id.btn_date, "field 'btn_date'");
    target.btn_date = finder.castView(view, R.id.btn_date, "field 'btn_date'");
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edt_search'");
    target.edt_search = finder.castView(view, R.id.edt_search, "field 'edt_search'");
    view = finder.findRequiredView(source, R.id.tvTeamMember, "field 'tvTeamMember'");
    target.tvTeamMember = finder.castView(view, R.id.tvTeamMember, "field 'tvTeamMember'");
  }

  @Override public void reset(T target) {
    target.tvError = null;
    target.mPullRefreshListView = null;
    target.pBar = null;
    target.btn_date = null;
    target.edt_search = null;
    target.tvTeamMember = null;
  }
}
