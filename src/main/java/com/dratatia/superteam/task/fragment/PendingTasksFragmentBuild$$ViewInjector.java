/*
 * Binds three views of PendingTasksFragmentBuild by id from the given source through Butter
 * Knife's finder: the pull-to-refresh list, the failure text and the empty-state button. Reset
 * nulls the same three fields.
 */
package com.dratatia.superteam.task.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;
import com.dratatia.superteam.pulltorefresh.PullToRefreshView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class PendingTasksFragmentBuild$$ViewInjector<T extends PendingTasksFragmentBuild> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, and the quoted field name is
    // used in that error message; castView then converts the view to the target field's declared
    // type.
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = finder.castView(view, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    view = finder.findRequiredView(source, R.id.tvFail, "field 'tvFail'");
    target.tvFail = finder.castView(view, R.id.tvFail, "field 'tvFail'");
    view = finder.findRequiredView(source, R.id.imgEmpty, "field 'imgEmpty'");
    target.imgEmpty = finder.castView(view, R.id.imgEmpty, "field 'imgEmpty'");
  }

  @Override public void reset(T target) {
    target.mPullRefreshListView = null;
    target.tvFail = null;
    target.imgEmpty = null;
  }
}
