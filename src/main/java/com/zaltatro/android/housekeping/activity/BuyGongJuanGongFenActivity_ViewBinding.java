/*
 * ButterKnife binder for BuyGongJuanGongFenActivity. The constructor looks up every annotated view
 * by id inside a root view, stores each one in the activity's fields, and attaches debounced click
 * listeners to the five clickable views, all of which forward to click. unbind reverses this: it
 * nulls the activity's fields and detaches the listeners, and it can run only once.
 */
package com.zaltatro.android.housekeping.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatro.android.housekeping.R;

public class BuyGongJuanGongFenActivity_ViewBinding implements Unbinder {
  private BuyGongJuanGongFenActivity target;

  /**
   * The clickable views are also kept here, because unbind must detach their listeners after the
   * activity's fields are cleared. viewLeft has no activity field at all.
   */
  private View btnBuyView;
  private View viewWxPaymentView;
  private View viewAliPaymentView;
  private View viewYuEPaymentView;
  private View viewLeftView;

  @UiThread
  public BuyGongJuanGongFenActivity_ViewBinding(BuyGongJuanGongFenActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyGongJuanGongFenActivity_ViewBinding(final BuyGongJuanGongFenActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted description names the field in that error.
    target.rvGongJuanFen = Utils.findRequiredViewAsType(source, R.id.rvGongJuanFen, "field 'rvGongJuanFen'", RecyclerView.class);
    target.tvNowHave = Utils.findRequiredViewAsType(source, R.id.tvNowHave, "field 'tvNowHave'", TextView.class);
    target.viewGongFen = Utils.findRequiredViewAsType(source, R.id.viewGongFen, "field 'viewGongFen'", LinearLayout.class);
    target.viewGongJuan = Utils.findRequiredViewAsType(source, R.id.viewGongJuan, "field 'viewGongJuan'", LinearLayout.class);
    // The buy button is both a field and a click source, so it is found once, cast, and then given
    // a listener.
    view = Utils.findRequiredView(source, R.id.btnBuy, "field 'btnBuy' and method 'click'");
    target.btnBuy = Utils.castView(view, R.id.btnBuy, "field 'btnBuy'", Button.class);
    btnBuyView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap does not call click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.cbWx = Utils.findRequiredViewAsType(source, R.id.cbWx, "field 'cbWx'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.viewWxPayment, "field 'viewWxPayment' and method 'click'");
    target.viewWxPayment = Utils.castView(view, R.id.viewWxPayment, "field 'viewWxPayment'", LinearLayout.class);
    viewWxPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.cbAli = Utils.findRequiredViewAsType(source, R.id.cbAli, "field 'cbAli'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.viewAliPayment, "field 'viewAliPayment' and method 'click'");
    target.viewAliPayment = Utils.castView(view, R.id.viewAliPayment, "field 'viewAliPayment'", LinearLayout.class);
    viewAliPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.cbYuE = Utils.findRequiredViewAsType(source, R.id.cbYuE, "field 'cbYuE'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.viewYuEPayment, "field 'viewYuEPayment' and method 'click'");
    target.viewYuEPayment = Utils.castView(view, R.id.viewYuEPayment, "field 'viewYuEPayment'", LinearLayout.class);
    viewYuEPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The back view only needs a listener, so it is looked up without being cast or stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.viewLeft, "method 'click'");
    viewLeftView = view;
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
    BuyGongJuanGongFenActivity target = this.target;
    // The target is cleared first, so a second call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGongJuanFen = null;
    target.tvNowHave = null;
    target.viewGongFen = null;
    target.viewGongJuan = null;
    target.btnBuy = null;
    target.cbWx = null;
    target.viewWxPayment = null;
    target.cbAli = null;
    target.viewAliPayment = null;
    target.cbYuE = null;
    target.viewYuEPayment = null;

    // Detaching the listeners stops the views from keeping references to the activity through the
    // anonymous listeners.
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    viewWxPaymentView.setOnClickListener(null);
    viewWxPaymentView = null;
    viewAliPaymentView.setOnClickListener(null);
    viewAliPaymentView = null;
    viewYuEPaymentView.setOnClickListener(null);
    viewYuEPaymentView = null;
    viewLeftView.setOnClickListener(null);
    viewLeftView = null;
  }
}
