/*
 * Binds four views of an inflated layout to fields of an ArchivedTasksFragmentBuild and later
 * clears them. inject looks up each view by resource id, casts it to the field's type and assigns
 * it. reset sets the same four fields back to null.
 */
package com.dratatia.superteam.task.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;
import com.dratatia.superteam.pulltorefresh.PullToRefreshView;

public class ArchivedTasksFragmentBuild$$ViewInjector<T extends ArchivedTasksFragmentBuild> implements ButterKnife.Injector<T> {
  /**
   * Every view here is required. The description string names the target field, so a view that is
   * missing or of the wrong type can be traced back to that field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = (PullToRefreshView) finder.castView(view, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    view = finder.findRequiredView(source, R.id.tvFail, "field 'tvFail'");
    target.tvFail = (TextView) finder.castView(view, R.id.tvFail, "field 'tvFail'");
    view = finder.findRequiredView(source, R.id.imgEmpty, "field 'imgEmpty'");
    target.imgEmpty = (ImageButton) finder.castView(view, R.id.imgEmpty, "field 'imgEmpty'");
    view = finder.findRequiredView(source, R.id.progressBar_main, "field 'progressBar_main'");
    target.progressBar_main = (ProgressBar) finder.castView(view, R.id.progressBar_main, "field 'progressBar_main'");
  }

  /**
   * Nulls exactly the fields that inject assigns, so the target no longer holds views of a layout
   * it has let go.
   */
  @Override public void reset(T target) {
    target.mPullRefreshListView = null;
    target.tvFail = null;
    target.imgEmpty = null;
    target.progressBar_main = null;
  }
}
