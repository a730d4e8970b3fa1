/*
 * Connects BottomLayout's annotated fields to the views found under a source view, and clears them
 * again on unbind. The constructor fills all twelve fields by id with type-checked lookups, so a
 * missing or mistyped view fails at bind time rather than on first use. unbind nulls the same
 * fields and drops the target reference, so each instance can be unbound only once.
 */
package com.zaltatro.android.housekeping.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltatro.android.housekeping.R;

public class BottomLayout_ViewBinding implements Unbinder {
  /**
   * This field is null after unbind, and that null is what marks the bindings as already cleared.
   */
  private BottomLayout target;

  @UiThread
  public BottomLayout_ViewBinding(BottomLayout target) {
    // The one-argument form uses the target itself as the view to search, which matches
    // BottomLayout binding against its own inflated root.
    this(target, target);
  }

  @UiThread
  public BottomLayout_ViewBinding(BottomLayout target, View source) {
    this.target = target;

    // If the id is absent or the view is not of the given class, findRequiredViewAsType throws,
    // and the quoted field description names the culprit.
    target.viewDaTing = Utils.findRequiredViewAsType(source, R.id.viewDaTing, "field 'viewDaTing'", LinearLayout.class);
    target.viewNearby = Utils.findRequiredViewAsType(source, R.id.viewNearby, "field 'viewNearby'", LinearLayout.class);
    target.viewSearch = Utils.findRequiredViewAsType(source, R.id.viewSearch, "field 'viewSearch'", LinearLayout.class);
    target.viewMine = Utils.findRequiredViewAsType(source, R.id.viewMine, "field 'viewMine'", LinearLayout.class);
    target.ivDaTing = Utils.findRequiredViewAsType(source, R.id.ivDaTing, "field 'ivDaTing'", ImageView.class);
    target.ivNearby = Utils.findRequiredViewAsType(source, R.id.ivNearby, "field 'ivNearby'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.ivMine, "field 'ivMine'", ImageView.class);
    target.tvDaTing = Utils.findRequiredViewAsType(source, R.id.tvDaTing, "field 'tvDaTing'", TextView.class);
    target.tvNearby = Utils.findRequiredViewAsType(source, R.id.tvNearby, "field 'tvNearby'", TextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tvMine, "field 'tvMine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomLayout target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // BottomLayout's click handlers dereference these fields, so no tab clicks may be handled
    // after unbinding.
    target.viewDaTing = null;
    target.viewNearby = null;
    target.viewSearch = null;
    target.viewMine = null;
    target.ivDaTing = null;
    target.ivNearby = null;
    target.ivSearch = null;
    target.ivMine = null;
    target.tvDaTing = null;
    target.tvNearby = null;
    target.tvSearch = null;
    target.tvMine = null;
  }
}
