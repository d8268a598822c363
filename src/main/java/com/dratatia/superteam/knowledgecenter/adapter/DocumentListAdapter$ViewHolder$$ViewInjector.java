/*
 * Binds the seven widgets of one document-list row onto a DocumentListAdapter.ViewHolder, and
 * clears them again on reset. inject looks up each view by resource id through the ButterKnife
 * Finder and casts it to the field's type; reset nulls the same seven fields.
 */
package com.dratatia.superteam.knowledgecenter.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;

public class DocumentListAdapter$ViewHolder$$ViewInjector<T extends DocumentListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * The quoted description passed to both findRequiredView and castView names the target field.
   * That way a missing id or a widget of the wrong type reports which holder field failed. The
   * single local view is reused for every lookup.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cr_date, "field 'txtDate'");
    target.txtDate = (TextView) finder.castView(view, R.id.tv_cr_date, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.txt_doc_title, "field 'txtDocTitle'");
    target.txtDocTitle = (TextView) finder.castView(view, R.id.txt_doc_title, "field 'txtDocTitle'");
    view = finder.findRequiredView(source, R.id.txt_view_attachment, "field 'txtViewAttachment'");
    target.txtViewAttachment = (TextView) finder.castView(view, R.id.txt_view_attachment, "field 'txtViewAttachment'");
    view = finder.findRequiredView(source, R.id.txt_start_test, "field 'txtStartTest'");
    target.txtStartTest = (TextView) finder.castView(view, R.id.txt_start_test, "field 'txtStartTest'");
    view = finder.findRequiredView(source, R.id.txt_view_score, "field 'txtViewScore'");
    target.txtViewScore = (TextView) finder.castView(view, R.id.txt_view_score, "field 'txtViewScore'");
    view = finder.findRequiredView(source, R.id.ll_quiz, "field 'llQuiz'");
    target.llQuiz = (LinearLayout) finder.castView(view, R.id.ll_quiz, "field 'llQuiz'");
    view = finder.findRequiredView(source, R.id.txtViewDocReport, "field 'txtViewDocReport'");
    target.txtViewDocReport = (TextView) finder.castView(view, R.id.txtViewDocReport, "field 'txtViewDocReport'");
  }

  /**
   * Clears every field that inject set, so the holder stops referencing the row's views.
   */
  @Override public void reset(T target) {
    target.txtDate = null;
    target.txtDocTitle = null;
    target.txtViewAttachment = null;
    target.txtStartTest = null;
    target.txtViewScore = null;
    target.llQuiz = null;
    target.txtViewDocReport = null;
  }
}
