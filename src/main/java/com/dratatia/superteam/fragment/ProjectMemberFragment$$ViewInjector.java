/*
 * Binds views from a ProjectMemberFragment layout into the fragment's fields and wires the create
 * button to its Create method. inject must run on the inflated view before the fragment uses those
 * fields, and reset clears them afterwards.
 */
package com.dratatia.superteam.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;
import com.dratatia.superteam.pulltorefresh.PullToRefreshView;

public class ProjectMemberFragment$$ViewInjector<T extends ProjectMemberFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mPullRefreshListView = (PullToRefreshView) finder.castView(finder.findRequiredView(source, R.id.listProjects, "field 'mPullRefreshListView'"), R.id.listProjects, "field 'mPullRefreshListView'");
    target.tvFail = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvFail, "field 'tvFail'"), R.id.tvFail, "field 'tvFail'");
    target.imgEmpty = (ImageButton) finder.castView(finder.findRequiredView(source, R.id.imgEmpty, "field 'imgEmpty'"), R.id.imgEmpty, "field 'imgEmpty'");
    target.progressBar_main = (ProgressBar) finder.castView(finder.findRequiredView(source, R.id.progressBar_main, "field 'progressBar_main'"), R.id.progressBar_main, "field 'progressBar_main'");
    // The local variable is reused for views that only carry a listener and need no field. The
    // debouncing listener passes the clicked view through to Create.
    view = finder.findRequiredView(source, R.id.rlCreate, "method 'Create'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Create(p0);
        }
      });
  }

  /**
   * Only the four fields are nulled; the click listener set on rlCreate stays on that view.
   */
  @Override public void reset(T target) {
    target.mPullRefreshListView = null;
    target.tvFail = null;
    target.imgEmpty = null;
    target.progressBar_main = null;
  }
}
