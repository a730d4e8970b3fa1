/*
 * Connects GongJuanGongFenJiFenActivity's annotated fields and click handler to the views of its
 * layout. The constructor looks up each id in the source view, stores the cast views in the
 * activity's fields, and sends taps on tvHint and viewLeft to click. unbind reverses this by
 * clearing the fields and listeners, and it may be called only once.
 */
package com.zaltatro.android.housekeping.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zaltatro.android.housekeping.R;

public class GongJuanGongFenJiFenActivity_ViewBinding implements Unbinder {
  private GongJuanGongFenJiFenActivity target;

  private View tvHintView;
  private View viewLeftView;

  @UiThread
  public GongJuanGongFenJiFenActivity_ViewBinding(GongJuanGongFenJiFenActivity target) {
    // Uses the window's decor view as the root to search, so ids anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GongJuanGongFenJiFenActivity_ViewBinding(final GongJuanGongFenJiFenActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvGongJuanNum = Utils.findRequiredViewAsType(source, R.id.tvGongJuanNum, "field 'tvGongJuanNum'", TextView.class);
    target.tvSmallTitle = Utils.findRequiredViewAsType(source, R.id.tvSmallTitle, "field 'tvSmallTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvHint, "field 'tvHint' and method 'click'");
    target.tvHint = Utils.castView(view, R.id.tvHint, "field 'tvHint'", TextView.class);
    tvHintView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before it re-enables itself, so a
    // rapid double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
    target.rvGongJuan = Utils.findRequiredViewAsType(source, R.id.rvGongJuan, "field 'rvGongJuan'", XRecyclerView.class);
    // viewLeft has no field on the activity; the view is kept here only so that unbind can clear
    // its listener.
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
    GongJuanGongFenJiFenActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of touching
    // views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGongJuanNum = null;
    target.tvSmallTitle = null;
    target.tvHint = null;
    target.tvUnit = null;
    target.rvGongJuan = null;

    tvHintView.setOnClickListener(null);
    tvHintView = null;
    viewLeftView.setOnClickListener(null);
    viewLeftView = null;
  }
}
