/*
 * Binds the category list, banner image and child grid of a JieDanTypeActivity by id, and sends
 * taps on the back view to its click method. unbind clears those fields and the listener, and
 * throws if it is called a second time.
 */
package com.zaltatro.android.housekeping.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatro.android.housekeping.R;

public class JieDanTypeActivity_ViewBinding implements Unbinder {
  private JieDanTypeActivity target;

  /**
   * Kept so that unbind can remove the listener, because the activity has no field for this view.
   */
  private View viewLeftView;

  @UiThread
  public JieDanTypeActivity_ViewBinding(JieDanTypeActivity target) {
    // Looks up views under the window's decor view, so the content layout must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JieDanTypeActivity_ViewBinding(final JieDanTypeActivity target, View source) {
    this.target = target;

    View view;
    target.rvBigType = Utils.findRequiredViewAsType(source, R.id.rvBigType, "field 'rvBigType'", RecyclerView.class);
    target.ivTopPic = Utils.findRequiredViewAsType(source, R.id.ivTopPic, "field 'ivTopPic'", ImageView.class);
    target.gvSmallType = Utils.findRequiredViewAsType(source, R.id.gvSmallType, "field 'gvSmallType'", GridView.class);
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
    JieDanTypeActivity target = this.target;
    // A null target means unbind has already run, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBigType = null;
    target.ivTopPic = null;
    target.gvSmallType = null;

    viewLeftView.setOnClickListener(null);
    viewLeftView = null;
  }
}
