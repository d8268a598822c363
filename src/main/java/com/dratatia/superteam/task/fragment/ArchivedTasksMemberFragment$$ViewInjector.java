/*
 * Binds the annotated view fields of ArchivedTasksMemberFragment to views in an inflated layout,
 * and clears them again. inject looks up each id in the source through the Finder, which fails
 * when a view is missing, then casts the view to the field's type. reset nulls the same fields.
 */
package com.dratatia.superteam.task.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;
import com.dratatia.superteam.pulltorefresh.PullToRefreshView;

public class ArchivedTasksMemberFragment$$ViewInjector<T extends ArchivedTasksMemberFragment> implements ButterKnife.Injector<T> {
  /**
   * Each description string names the target field, so the error for a missing or wrongly typed
   * view says which field failed.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = finder.castView(view, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    view = finder.findRequiredView(source, R.id.tvFail, "field 'tvFail'");
    target.tvFail = finder.castView(view, R.id.tvFail, "field 'tvFail'");
    view = finder.findRequiredView(source, R.id.imgEmpty, "field 'imgEmpty'");
    target.imgEmpty = finder.castView(view, R.id.imgEmpty, "field 'imgEmpty'");
    view = finder.findRequiredView(source, R.id.progressBar_main, "field 'progressBar_main'");
    target.progressBar_main = finder.castView(view, R.id.progressBar_main, "field 'progressBar_main'");
  }

  /**
   * reset must null every field that inject sets, or the fragment keeps a reference to the old
   * view hierarchy.
   */
  @Override public void reset(T target) {
    target.mPullRefreshListView = null;
    target.tvFail = null;
    target.imgEmpty = null;
    target.progressBar_main = null;
  }
}
