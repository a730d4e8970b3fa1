/*
 * Binds the views of a JieDanListActivity's layout to that activity's fields, sends taps on five
 * views to its click method, and undoes all of this in unbind. The constructor looks up each view
 * by id under a root view and assigns ten fields on the target. It also keeps its own references
 * to the five clickable views so that unbind can detach their listeners later. unbind may run only
 * once after construction: a second call finds target null and throws.
 */
package com.zaltatro.android.housekeping.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zaltatro.android.housekeping.R;

public class JieDanListActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the activity's fields. unbind sets it to null, which is how a
   * repeated call is detected.
   */
  private JieDanListActivity target;

  /**
   * Kept apart from target.viewShadow because unbind nulls the activity's field before it detaches
   * listeners, and it needs this reference for that step.
   */
  private View viewShadowView;

  private View viewLeftView;

  private View viewScreenOneView;

  private View viewScreenTwoView;

  private View viewScreenThreeView;

  @UiThread
  public JieDanListActivity_ViewBinding(JieDanListActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JieDanListActivity_ViewBinding(final JieDanListActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing under source or the view is not of
    // the given class. The quoted text only names the member in that error.
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tvOne, "field 'tvOne'", TextView.class);
    target.tvRightOne = Utils.findRequiredViewAsType(source, R.id.tvRightOne, "field 'tvRightOne'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tvTwo, "field 'tvTwo'", TextView.class);
    target.tvRightTwo = Utils.findRequiredViewAsType(source, R.id.tvRightTwo, "field 'tvRightTwo'", TextView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tvThree, "field 'tvThree'", TextView.class);
    target.tvRightThree = Utils.findRequiredViewAsType(source, R.id.tvRightThree, "field 'tvRightThree'", TextView.class);
    target.rvOrderList = Utils.findRequiredViewAsType(source, R.id.rvOrderList, "field 'rvOrderList'", XRecyclerView.class);
    target.rvScreen = Utils.findRequiredViewAsType(source, R.id.rvScreen, "field 'rvScreen'", RecyclerView.class);
    target.viewJieDanList = Utils.findRequiredViewAsType(source, R.id.viewJieDanList, "field 'viewJieDanList'", RelativeLayout.class);
    // viewShadow is both a field and a click target. It is looked up once as a plain View, cast
    // for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.viewShadow, "field 'viewShadow' and method 'click'");
    target.viewShadow = Utils.castView(view, R.id.viewShadow, "field 'viewShadow'", LinearLayout.class);
    viewShadowView = view;
    // DebouncingOnClickListener ignores further taps until the current one has been dispatched, so
    // a quick double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners forward to the same click method, which must tell them apart by the
        // id of the view passed in.
        target.click(p0);
      }
    });
    // viewLeft and the three screen views are bound only for clicks. No activity field gets them,
    // so only the references held here keep them.
    view = Utils.findRequiredView(source, R.id.viewLeft, "method 'click'");
    viewLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewScreenOne, "method 'click'");
    viewScreenOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewScreenTwo, "method 'click'");
    viewScreenTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewScreenThree, "method 'click'");
    viewScreenThreeView = view;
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
    JieDanListActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call hits the guard above.
    this.target = null;

    target.tvOne = null;
    target.tvRightOne = null;
    target.tvTwo = null;
    target.tvRightTwo = null;
    target.tvThree = null;
    target.tvRightThree = null;
    target.rvOrderList = null;
    target.rvScreen = null;
    target.viewJieDanList = null;
    target.viewShadow = null;

    // Removing each listener drops the anonymous listener, which holds the activity through the
    // final target parameter.
    viewShadowView.setOnClickListener(null);
    viewShadowView = null;
    viewLeftView.setOnClickListener(null);
    viewLeftView = null;
    viewScreenOneView.setOnClickListener(null);
    viewScreenOneView = null;
    viewScreenTwoView.setOnClickListener(null);
    viewScreenTwoView = null;
    viewScreenThreeView.setOnClickListener(null);
    viewScreenThreeView = null;
  }
}
