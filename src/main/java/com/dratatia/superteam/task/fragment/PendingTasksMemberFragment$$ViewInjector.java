/*
 * Binds the four view fields of PendingTasksMemberFragment from an inflated view and clears them
 * again. inject looks up each resource ID with ButterKnife's findRequiredView and casts the result
 * to the field's declared type. The string argument names the field in the error ButterKnife
 * raises when the ID is missing. reset nulls the same four fields, so the fragment stops holding
 * views once they are no longer needed.
 */
package com.dratatia.superteam.task.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;
import com.dratatia.superteam.pulltorefresh.PullToRefreshView;

public class PendingTasksMemberFragment$$ViewInjector<T extends PendingTasksMemberFragment> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.mPullRefreshListView = finder.castView((View) finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshListView'"), R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    target.tvFail = finder.castView((View) finder.findRequiredView(source, R.id.tvFail, "field 'tvFail'"), R.id.tvFail, "field 'tvFail'");
    target.imgEmpty = finder.castView((View) finder.findRequiredView(source, R.id.imgEmpty, "field 'imgEmpty'"), R.id.imgEmpty, "field 'imgEmpty'");
    target.progressBar_main = finder.castView((View) finder.findRequiredView(source, R.id.progressBar_main, "field 'progressBar_main'"), R.id.progressBar_main, "field 'progressBar_main'");
  }

  public void reset(T target) {
    target.mPullRefreshListView = null;
    target.tvFail = null;
    target.imgEmpty = null;
    target.progressBar_main = null;
  }
}
