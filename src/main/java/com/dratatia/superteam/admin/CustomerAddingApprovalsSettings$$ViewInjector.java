/*
 * Binds the customer-adding approvals settings screen: the radio group, its three radio buttons
 * and the rlBack layout go into the activity's fields through ButterKnife's Finder. A debounced
 * click on rlSave calls Save with the clicked view. reset nulls the five bound fields; rlSave has
 * no field, so nothing of it is cleared.
 */
package com.dratatia.superteam.admin;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class CustomerAddingApprovalsSettings$$ViewInjector<T extends CustomerAddingApprovalsSettings> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radioGrpApprovals, "field 'radioGrpApprovals'");
    target.radioGrpApprovals = finder.castView(view, R.id.radioGrpApprovals, "field 'radioGrpApprovals'");
    view = finder.findRequiredView(source, R.id.radioByAdmin, "field 'radioByAdmin'");
    target.radioByAdmin = finder.castView(view, R.id.radioByAdmin, "field 'radioByAdmin'");
    view = finder.findRequiredView(source, R.id.radioByApproval, "field 'radioByApproval'");
    target.radioByApproval = finder.castView(view, R.id.radioByApproval, "field 'radioByApproval'");
    view = finder.findRequiredView(source, R.id.radioByAnyone, "field 'radioByAnyone'");
    target.radioByAnyone = finder.castView(view, R.id.radioByAnyone, "field 'radioByAnyone'");
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
    target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
    // rlSave is bound only for its click, so the activity holds no field for it.
    view = finder.findRequiredView(source, R.id.rlSave, "method 'Save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked view p0 is passed through, which is why Save takes a View parameter.
          target.Save(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.radioGrpApprovals = null;
    target.radioByAdmin = null;
    target.radioByApproval = null;
    target.radioByAnyone = null;
    target.rlBack = null;
  }
}
