/*
 * Connects QuestionDetailActivity's annotated fields and click handler to real views. The
 * two-argument constructor looks up each id in the source view, assigns the five fields and wires
 * viewLeft to target.click. unbind reverses each step and clears the target. The one-argument form
 * uses the activity window's decor view as the source.
 */
package com.zaltatro.android.housekeping.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatro.android.housekeping.R;

public class QuestionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it doubles as the marker for whether bindings are
   * still active.
   */
  private QuestionDetailActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View viewLeft;

  @UiThread
  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionDetailActivity_ViewBinding(final QuestionDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when an id is missing from source or has another view type; the
    // description string names the field in that failure.
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
    target.tvQuestionTime = Utils.findRequiredViewAsType(source, R.id.tvQuestionTime, "field 'tvQuestionTime'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tvAnswer, "field 'tvAnswer'", TextView.class);
    target.tvAnswerTime = Utils.findRequiredViewAsType(source, R.id.tvAnswerTime, "field 'tvAnswerTime'", TextView.class);
    target.viewAnswer = Utils.findRequiredViewAsType(source, R.id.viewAnswer, "field 'viewAnswer'", LinearLayout.class);
    // The description names the click method, so a missing viewLeft reports which handler could
    // not be bound.
    view = Utils.findRequiredView(source, R.id.viewLeft, "method 'click'");
    viewLeft = view;
    // The debouncing listener ignores rapid repeat taps, so several taps in quick succession reach
    // target.click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestion = null;
    target.tvQuestionTime = null;
    target.tvAnswer = null;
    target.tvAnswerTime = null;
    target.viewAnswer = null;

    // Removing the listener drops the anonymous class that holds a reference to the activity.
    viewLeft.setOnClickListener(null);
    viewLeft = null;
  }
}
