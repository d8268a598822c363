/*
 * Binds the two text views of a DocReportAdapter row holder: inject finds each view by its id in
 * the source and casts it into the holder's field, and reset sets both fields back to null. The
 * quoted field names are used only to describe a missing or mistyped view.
 */
package com.dratatia.superteam.knowledgecenter.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;

public class DocReportAdapter$ViewHolder$$ViewInjector<T extends DocReportAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.txt_username, "field 'txtUserName'");
    target.txtUserName = (TextView) finder.castView(view, R.id.txt_username, "field 'txtUserName'");
    view = (View) finder.findRequiredView(source, R.id.txt_viewed, "field 'txtViewed'");
    target.txtViewed = (TextView) finder.castView(view, R.id.txt_viewed, "field 'txtViewed'");
  }

  @Override public void reset(T target) {
    target.txtUserName = null;
    target.txtViewed = null;
  }
}
