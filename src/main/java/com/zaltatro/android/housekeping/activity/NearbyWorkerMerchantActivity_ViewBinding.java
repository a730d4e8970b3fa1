/*
 * Connects NearbyWorkerMerchantActivity's list, hint image and text fields to views in its layout
 * and sends clicks on viewLeft to the activity's click method. The constructor fills the fields
 * and keeps the viewLeft view so unbind can remove its listener. unbind then nulls the fields and
 * throws if it is called a second time.
 */
package com.zaltatro.android.housekeping.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatro.android.housekeping.R;

public class NearbyWorkerMerchantActivity_ViewBinding implements Unbinder {
  private NearbyWorkerMerchantActivity target;

  private View view2131690027;

  @UiThread
  public NearbyWorkerMerchantActivity_ViewBinding(NearbyWorkerMerchantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearbyWorkerMerchantActivity_ViewBinding(NearbyWorkerMerchantActivity target, View source) {
    this.target = target;

    View view;
    target.rvNearbyMerchant = Utils.findRequiredViewAsType(source, R.id.rvNearbyMerchant, "field 'rvNearbyMerchant'", RecyclerView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", ImageView.class);
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tvShow, "field 'tvShow'", TextView.class);
    // viewLeft has no activity field; it is looked up only to attach the debounced click listener.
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
    // Nulling target first makes a second unbind throw instead of running again.
    NearbyWorkerMerchantActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNearbyMerchant = null;
    target.tvHint = null;
    target.tvShow = null;

    view2131690027.setOnClickListener(null);
    view2131690027 = null;
  }
}
