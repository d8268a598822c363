/*
 * Binds the views of the add-project screen to fields of an AddProjectActivity and routes clicks
 * on its layout rows to the activity's handler methods. ButterKnife calls inject with a Finder
 * that looks each view up in source by resource id. Each required lookup raises an error naming
 * the field or method when the id is absent, and castView checks the view's type before it is
 * stored. Clickable rows get DebouncingOnClickListener wrappers that pass the clicked view to the
 * matching handler. reset sets the stored view fields back to null and leaves the listeners on the
 * views.
 */
package com.dratatia.superteam.project;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

/**
 * The type parameter lets one binder serve AddProjectActivity and its subclasses; fields and
 * handlers are reached directly on target, so they need at least package access.
 */
public class AddProjectActivity$$ViewInjector<T extends com.dratatia.superteam.project.AddProjectActivity> implements ButterKnife.Injector<T> {
  /**
   * The description string passed with each id goes into the failure message, for example "field
   * 'et_projectName'" when R.id.et_projectName is missing from source.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.et_projectName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_projectName, "field 'et_projectName'"), R.id.et_projectName, "field 'et_projectName'");
    target.et_projectDescription = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_projectDescription, "field 'et_projectDescription'"), R.id.et_projectDescription, "field 'et_projectDescription'");
    target.tv_owner = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_owner, "field 'tv_owner'"), R.id.tv_owner, "field 'tv_owner'");
    target.ivSelectedImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_selectedImage, "field 'ivSelectedImage'"), R.id.iv_selectedImage, "field 'ivSelectedImage'");
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
    // One local is reused for every id that needs a listener, so a single lookup feeds both the
    // field assignment and setOnClickListener.
    View view;
    // The description names both the field and the method because this one lookup serves both, so
    // a missing id is reported for each of them.
    view = (View) finder.findRequiredView(source, R.id.rlHighPriority, "field 'rlHighPriority' and method 'HighPriority'");
    target.rlHighPriority = (RelativeLayout) finder.castView(view, R.id.rlHighPriority, "field 'rlHighPriority'");
    // A debounced listener ignores a click that arrives right after another debounced click, so a
    // quick double tap does not run the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          // clicked is the row itself, so HighPriority receives the same view that was just stored
          // in rlHighPriority.
          target.HighPriority(clicked);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.rlMediumPriority, "field 'rlMediumPriority' and method 'MediumPriority'");
    target.rlMediumPriority = (RelativeLayout) finder.castView(view, R.id.rlMediumPriority, "field 'rlMediumPriority'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.MediumPriority(clicked);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.rlLowPriority, "field 'rlLowPriority' and method 'LowPriority'");
    target.rlLowPriority = (RelativeLayout) finder.castView(view, R.id.rlLowPriority, "field 'rlLowPriority'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.LowPriority(clicked);
        }
      });
    target.tvHighPriority = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvHighPriority, "field 'tvHighPriority'"), R.id.tvHighPriority, "field 'tvHighPriority'");
    target.tvMediumPriority = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvMediumPriority, "field 'tvMediumPriority'"), R.id.tvMediumPriority, "field 'tvMediumPriority'");
    target.tvLowPriority = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvLowPriority, "field 'tvLowPriority'"), R.id.tvLowPriority, "field 'tvLowPriority'");
    target.tvStartingFrom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvStartingFrom, "field 'tvStartingFrom'"), R.id.tvStartingFrom, "field 'tvStartingFrom'");
    target.tvEndsBy = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvEndsBy, "field 'tvEndsBy'"), R.id.tvEndsBy, "field 'tvEndsBy'");
    // Field names and ids differ here: tvAssigneed is bound to R.id.tv_assignTo, and tvCC on the
    // next line to R.id.tv_ccWorkitem.
    target.tvAssigneed = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_assignTo, "field 'tvAssigneed'"), R.id.tv_assignTo, "field 'tvAssigneed'");
    target.tvCC = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ccWorkitem, "field 'tvCC'"), R.id.tv_ccWorkitem, "field 'tvCC'");
    // From here on the rows only get listeners; no field holds them, so reset has nothing to clear
    // for these ids.
    view = (View) finder.findRequiredView(source, R.id.rlBack, "method 'Back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.Back(clicked);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.rlStartingFrom, "method 'StartingFrom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.StartingFrom(clicked);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.rlEndsBy, "method 'EndsBy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.EndsBy(clicked);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.rlAssignee, "method 'Assignee'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.Assignee(clicked);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.rlCC, "method 'CC'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.CC(clicked);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.rlOwner, "method 'Owner'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.Owner(clicked);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.rlDone, "method 'Done'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.Done(clicked);
        }
      });
  }

  /**
   * Nulls exactly the fifteen fields assigned in inject so the target stops holding the views;
   * listeners set in inject stay on the views, so a click after reset still calls the target's
   * handler.
   */
  @Override public void reset(T target) {
    target.et_projectName = null;
    target.et_projectDescription = null;
    target.tv_owner = null;
    target.ivSelectedImage = null;
    target.tvTitle = null;
    target.rlHighPriority = null;
    target.rlMediumPriority = null;
    target.rlLowPriority = null;
    target.tvHighPriority = null;
    target.tvMediumPriority = null;
    target.tvLowPriority = null;
    target.tvStartingFrom = null;
    target.tvEndsBy = null;
    target.tvAssigneed = null;
    target.tvCC = null;
  }
}
