/*
 * Binds the tagged-user screen's views into a TaggedUserActivity and routes its two buttons to it.
 * inject finds each view by id in the finder's source, casts it to the field's type and stores it
 * on the target. The rlBack and rlSave views get debouncing click listeners that call Back and
 * Save. reset clears only the four view fields.
 */
package com.dratatia.superteam.customer_vendor;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class TaggedUserActivity$$ViewInjector<T extends com.dratatia.superteam.customer_vendor.TaggedUserActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id used
    // here must exist in the activity's layout.
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
    target.lvAssigneeCC = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lvAssigneeCC, "field 'lvAssigneeCC'"), R.id.lvAssigneeCC, "field 'lvAssigneeCC'");
    target.edt_search = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_search, "field 'edt_search'"), R.id.edt_search, "field 'edt_search'");
    target.relativeSelectAll = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relativeSelectAll, "field 'relativeSelectAll'"), R.id.relativeSelectAll, "field 'relativeSelectAll'");
    view = (View) finder.findRequiredView(source, R.id.rlBack, "method 'Back'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Back(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.rlSave, "method 'Save'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Save(p0);
        }
      });
  }
  /**
   * Listeners set in inject stay on their views; only the field references are dropped.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.lvAssigneeCC = null;
    target.edt_search = null;
    target.relativeSelectAll = null;
  }
}
