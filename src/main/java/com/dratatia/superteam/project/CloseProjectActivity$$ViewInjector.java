/*
 * Binds the close-project screen's views to the fields of a CloseProjectActivity and sends two
 * clicks to its methods. inject looks up each required view by id in the source, casts it to the
 * field's type and stores it. It then attaches click listeners to the back and create rows that
 * call Back and Create. reset sets the four view fields back to null.
 */
package com.dratatia.superteam.project;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;
import com.dratatia.superteam.pulltorefresh.PullToRefreshView;

public class CloseProjectActivity$$ViewInjector<T extends CloseProjectActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description if the id is absent, so each of these ids
    // must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.listProjects, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = finder.castView(view, R.id.listProjects, "field 'mPullRefreshListView'");
    view = finder.findRequiredView(source, R.id.tvFail, "field 'tvFail'");
    target.tvFail = finder.castView(view, R.id.tvFail, "field 'tvFail'");
    view = finder.findRequiredView(source, R.id.imgEmpty, "field 'imgEmpty'");
    target.imgEmpty = finder.castView(view, R.id.imgEmpty, "field 'imgEmpty'");
    view = finder.findRequiredView(source, R.id.progressBar_main, "field 'progressBar_main'");
    target.progressBar_main = finder.castView(view, R.id.progressBar_main, "field 'progressBar_main'");
    view = finder.findRequiredView(source, R.id.rlBack, "method 'Back'");
    // The debouncing listener passes a click on only through doClick, which hands the clicked view
    // to the target's method.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Back(p0);
        }
      });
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

  @Override public void reset(T target) {
    target.mPullRefreshListView = null;
    target.tvFail = null;
    target.imgEmpty = null;
    target.progressBar_main = null;
  }
}
