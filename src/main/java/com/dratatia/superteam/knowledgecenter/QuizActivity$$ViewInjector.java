/*
 * Binds QuizActivity's question text, two buttons and four check boxes to their layout views by
 * id, and sends clicks on the rlBack view to the activity's Back method. inject must run after the
 * layout is set, and reset clears the seven field references it assigned.
 */
package com.dratatia.superteam.knowledgecenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratatia.superteam.R;

public class QuizActivity$$ViewInjector <T extends com.dratatia.superteam.knowledgecenter.QuizActivity>
    implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails if the id is absent from source, using the quoted field or
   * method text in its message, and castView converts the found View to the type of the target
   * field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_question, "field 'tvQuestion'");
    target.tvQuestion = finder.castView(view, R.id.tv_question, "field 'tvQuestion'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.cb_option1, "field 'cbOption1'");
    target.cbOption1 = finder.castView(view, R.id.cb_option1, "field 'cbOption1'");
    view = finder.findRequiredView(source, R.id.cb_option2, "field 'cbOption2'");
    target.cbOption2 = finder.castView(view, R.id.cb_option2, "field 'cbOption2'");
    view = finder.findRequiredView(source, R.id.cb_option3, "field 'cbOption3'");
    target.cbOption3 = finder.castView(view, R.id.cb_option3, "field 'cbOption3'");
    view = finder.findRequiredView(source, R.id.cb_option4, "field 'cbOption4'");
    target.cbOption4 = finder.castView(view, R.id.cb_option4, "field 'cbOption4'");
    view = finder.findRequiredView(source, R.id.btn_dont_know, "field 'btnDontKnow'");
    target.btnDontKnow = finder.castView(view, R.id.btn_dont_know, "field 'btnDontKnow'");
    // rlBack has no field on the activity, so this view only gets a click listener and is never
    // cleared in reset.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'Back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.Back(v);
        }
      });
  }

  /**
   * Only the seven view fields are set to null here; the listener attached to rlBack stays on that
   * view.
   */
  @Override public void reset(T target) {
    target.tvQuestion = null;
    target.btnSubmit = null;
    target.cbOption1 = null;
    target.cbOption2 = null;
    target.cbOption3 = null;
    target.cbOption4 = null;
    target.btnDontKnow = null;
  }
}
