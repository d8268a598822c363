/*
 * Binds the history screen's list, failure text and empty-state image into the activity's fields
 * by view id. It also routes clicks on the back row to the activity's Back method through a
 * debouncing listener. reset nulls the three view fields so the activity stops holding those
 * views.
 */
package com.dratatia.superteam.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class TaskCheckinCheckoutHistoryActivity$$ViewInjector<T extends TaskCheckinCheckoutHistoryActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is not in source, so the
        // layout must contain every id bound here.
        view = finder.findRequiredView(source, R.id.lvHistory, "field 'lvHistory'");
        target.lvHistory = finder.castView(view, R.id.lvHistory, "field 'lvHistory'");
        view = finder.findRequiredView(source, R.id.tvFail, "field 'tvFail'");
        target.tvFail = finder.castView(view, R.id.tvFail, "field 'tvFail'");
        view = finder.findRequiredView(source, R.id.imgEmpty, "field 'imgEmpty'");
        target.imgEmpty = finder.castView(view, R.id.imgEmpty, "field 'imgEmpty'");
        // rlBack is found only to attach the listener; no field keeps it, so reset has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.rlBack, "method 'Back'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.Back(p0);
                    }
                });
    }

    @Override public void reset(T target) {
        target.lvHistory = null;
        target.tvFail = null;
        target.imgEmpty = null;
    }
}
