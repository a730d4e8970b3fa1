/*
 * Binds an OrderStateFragment's view fields to views found by id in a source view and sends clicks
 * on its two buttons to the fragment's click method. The constructor fails if any required view is
 * missing or has the wrong type. It keeps the two clickable views in fields so that unbind can
 * detach their listeners later. unbind clears the target's fields and the listeners and works once
 * per binding; a second call throws.
 */
package com.zaltatro.android.housekeping.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatro.android.housekeping.R;

public class OrderStateFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as already cleared.
   */
  private OrderStateFragment target;

  private View view2131690122;

  private View view2131690123;

  @UiThread
  public OrderStateFragment_ViewBinding(final OrderStateFragment target, View source) {
    this.target = target;

    View view;
    target.rvOrderState = Utils.findRequiredViewAsType(source, R.id.rvOrderState, "field 'rvOrderState'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnState, "field 'btnState' and method 'click'");
    target.btnState = Utils.castView(view, R.id.btnState, "field 'btnState'", Button.class);
    view2131690122 = view;
    // Both buttons share target.click, which receives the pressed view; the debouncing listener
    // lets only the first of several rapid clicks through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChooseWorker, "field 'btnChooseWorker' and method 'click'");
    target.btnChooseWorker = Utils.castView(view, R.id.btnChooseWorker, "field 'btnChooseWorker'", Button.class);
    view2131690123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.viewBottomBtn = Utils.findRequiredViewAsType(source, R.id.viewBottomBtn, "field 'viewBottomBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderStateFragment target = this.target;
    // Reading target and then nulling it makes a repeated unbind fail fast instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrderState = null;
    target.btnState = null;
    target.btnChooseWorker = null;
    target.viewBottomBtn = null;

    // Listeners are removed through the stored views, not through the target's fields, because
    // those fields were just nulled.
    view2131690122.setOnClickListener(null);
    view2131690122 = null;
    view2131690123.setOnClickListener(null);
    view2131690123 = null;
  }
}
