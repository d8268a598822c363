/*
 * Fills the six widget fields of an ApprovalsFragmentTM with views looked up by resource id in a
 * given source, and clears them again. inject asks the finder for each required view, casts it to
 * the field's type and assigns it. The quoted field label is passed along for the finder to use in
 * its messages.
 */
package com.dratatia.superteam.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;
import com.dratatia.superteam.pulltorefresh.PullToRefreshView;

public class ApprovalsFragmentTM$$ViewInjector<T extends ApprovalsFragmentTM> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvError, "field 'tvError'");
    target.tvError = (TextView) finder.castView(view, R.id.tvError, "field 'tvError'");
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = (PullToRefreshView) finder.castView(view, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'pBar'");
    target.pBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'pBar'");
    view = finder.findRequiredView(source, R.id.btn_date, "field 'btn_date'");
    target.btn_date = (Button) finder.castView(view, R.id.btn_date, "field 'btn_date'");
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edt_search'");
    target.edt_search = (EditText) finder.castView(view, R.id.edt_search, "field 'edt_search'");
    view = finder.findRequiredView(source, R.id.tvTeamMember, "field 'tvTeamMember'");
    target.tvTeamMember = (TextView) finder.castView(view, R.id.tvTeamMember, "field 'tvTeamMember'");
  }

  /**
   * Nulls exactly the six fields that inject sets, so a field added to one method must be added to
   * the other.
   */
  @Override public void reset(T target) {
    target.tvError = null;
    target.mPullRefreshListView = null;
    target.pBar = null;
    target.btn_date = null;
    target.edt_search = null;
    target.tvTeamMember = null;
  }
}
