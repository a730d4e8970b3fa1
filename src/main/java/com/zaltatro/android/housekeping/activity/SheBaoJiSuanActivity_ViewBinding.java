/*
 * Wires SheBaoJiSuanActivity's annotated fields to views found under a root view and routes clicks
 * to its click method. btnJiSuan and viewLeft each get a DebouncingOnClickListener that forwards
 * to target.click. Both views are kept in fields so that unbind can detach their listeners. unbind
 * clears target first, so a second call throws IllegalStateException, then nulls every bound field
 * and removes both listeners.
 */
package com.zaltatro.android.housekeping.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatro.android.housekeping.R;

public class SheBaoJiSuanActivity_ViewBinding implements Unbinder {
  private SheBaoJiSuanActivity target;

  private View view2131689903;

  private View view2131690027;

  @UiThread
  public SheBaoJiSuanActivity_ViewBinding(SheBaoJiSuanActivity target) {
    // The one-argument form searches from the activity window's decor view, so every bound id must
    // be in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SheBaoJiSuanActivity_ViewBinding(final SheBaoJiSuanActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required; the quoted description names the field in the error raised when the
    // view is missing or has the wrong type.
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
    target.rvSheBao = Utils.findRequiredViewAsType(source, R.id.rvSheBao, "field 'rvSheBao'", RecyclerView.class);
    target.viewNeed = Utils.findRequiredViewAsType(source, R.id.viewNeed, "field 'viewNeed'", LinearLayout.class);
    target.viewBaoXian = Utils.findRequiredViewAsType(source, R.id.viewBaoXian, "field 'viewBaoXian'", LinearLayout.class);
    target.tvNeedMoney = Utils.findRequiredViewAsType(source, R.id.tvNeedMoney, "field 'tvNeedMoney'", TextView.class);
    target.tvPerpleMoney = Utils.findRequiredViewAsType(source, R.id.tvPerpleMoney, "field 'tvPerpleMoney'", TextView.class);
    target.tvCompanyMoney = Utils.findRequiredViewAsType(source, R.id.tvCompanyMoney, "field 'tvCompanyMoney'", TextView.class);
    // btnJiSuan is looked up once and serves as both the bound field and the click source; the
    // same view is stored in view2131689903 so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btnJiSuan, "field 'btnJiSuan' and method 'click'");
    target.btnJiSuan = Utils.castView(view, R.id.btnJiSuan, "field 'btnJiSuan'", Button.class);
    view2131689903 = view;
    // The debouncing listener drops rapid repeat clicks before they reach target.click, so one tap
    // cannot start two calculations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // viewLeft has no field on the activity; only its click listener is bound, and the view itself
    // is held here for unbind.
    view = Utils.findRequiredView(source, R.id.viewLeft, "method 'click'");
    view2131690027 = view;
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
    SheBaoJiSuanActivity target = this.target;
    // Guards against a second unbind; target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMoney = null;
    target.rvSheBao = null;
    target.viewNeed = null;
    target.viewBaoXian = null;
    target.tvNeedMoney = null;
    target.tvPerpleMoney = null;
    target.tvCompanyMoney = null;
    target.btnJiSuan = null;

    view2131689903.setOnClickListener(null);
    view2131689903 = null;
    view2131690027.setOnClickListener(null);
    view2131690027 = null;
  }
}
