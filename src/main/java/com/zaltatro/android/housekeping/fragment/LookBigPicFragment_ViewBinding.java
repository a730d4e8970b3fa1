/*
 * Wires LookBigPicFragment's ivPic and tvIndex fields from the root view and routes taps on ivPic
 * to the fragment's click method. unbind reverses both: it nulls the fields and detaches the
 * listener.
 */
package com.zaltatro.android.housekeping.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatro.android.housekeping.R;

public class LookBigPicFragment_ViewBinding implements Unbinder {
  private LookBigPicFragment target;

  /**
   * Kept only so that unbind can remove the click listener from the same view it was set on.
   */
  private View ivPicView;

  @UiThread
  public LookBigPicFragment_ViewBinding(final LookBigPicFragment target, View source) {
    this.target = target;

    View view;
    // A missing view makes this throw, naming both the field and the click method that need it.
    view = Utils.findRequiredView(source, R.id.ivPic, "field 'ivPic' and method 'click'");
    target.ivPic = Utils.castView(view, R.id.ivPic, "field 'ivPic'", ImageView.class);
    ivPicView = view;
    // The debouncing listener ignores further taps until the main thread has handled the current
    // one, so a quick double tap posts the close event once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tvIndex, "field 'tvIndex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookBigPicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvIndex = null;

    // The listener holds the fragment, so detaching it stops the view from reaching the fragment
    // after unbind.
    ivPicView.setOnClickListener(null);
    ivPicView = null;
  }
}
