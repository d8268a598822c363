/*
 * Fills the five text views of TaskCheckInCheckOutHistoryAdapter.ViewHolder when
 * ButterKnife.inject runs in the holder's constructor, and clears them again on reset.
 */
package com.dratatia.superteam.task.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;

public class TaskCheckInCheckOutHistoryAdapter$ViewHolder$$ViewInjector<T extends TaskCheckInCheckOutHistoryAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Each view is looked up by id within the row as a required view and cast to its field
        // type. The quoted field name goes into ButterKnife's error if the id is missing or the
        // cast fails.
        target.txtDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtDate, "field 'txtDate'")
                , R.id.txtDate, "field 'txtDate'");
        target.txtName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtName, "field 'txtName'")
                , R.id.txtName, "field 'txtName'");
        target.txtCheckinTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtCheckinTime, "field 'txtCheckinTime'")
                , R.id.txtCheckinTime, "field 'txtCheckinTime'");
        target.txtCheckoutTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtCheckoutTime, "field 'txtCheckoutTime'")
                , R.id.txtCheckoutTime, "field 'txtCheckoutTime'");
        target.txtAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtAddress, "field 'txtAddress'")
                , R.id.txtAddress, "field 'txtAddress'");

    }

    @Override
    public void reset(T target) {
        // Clearing the fields means the holder no longer refers to the row's views.
        target.txtDate = null;
        target.txtName = null;
        target.txtCheckinTime = null;
        target.txtCheckoutTime = null;
        target.txtAddress = null;
    }
}
