/*
 * Connects clicks on the viewLeft view of WorkStateCancelActivity's layout to the activity's click
 * method through a debouncing listener, and removes that listener on unbind.
 */
package com.zaltatro.android.housekeping.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatro.android.housekeping.R;

public class WorkStateCancelActivity_ViewBinding implements Unbinder {
  private WorkStateCancelActivity target;

  private View viewLeftClick;

  @UiThread
  public WorkStateCancelActivity_ViewBinding(WorkStateCancelActivity target) {
    // Searches the window's decor view, so the activity's content must already be set or the
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkStateCancelActivity_ViewBinding(final WorkStateCancelActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.viewLeft, "method 'click'");
    viewLeftClick = view;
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
    WorkStateCancelActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewLeftClick.setOnClickListener(null);
    viewLeftClick = null;
  }
}
