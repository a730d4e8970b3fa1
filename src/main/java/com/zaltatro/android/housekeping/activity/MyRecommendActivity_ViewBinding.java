/*
 * Connects MyRecommendActivity's fields to views in its layout and routes clicks on seven views to
 * the activity's single click method, then undoes all of it in unbind. The constructor looks up
 * each id under the given root view and writes the result straight into the activity's fields. The
 * six share rows and viewLeft also get a click listener, and each of those seven views is kept in
 * a private field so unbind can detach its listener later. unbind is meant to run once after
 * construction: a second call finds target null and throws.
 */
package com.zaltatro.android.housekeping.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatro.android.housekeping.R;

public class MyRecommendActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets this to null, and that null is how a repeated unbind is
   * detected.
   */
  private MyRecommendActivity target;

  /**
   * Views that carry click listeners, kept only so unbind can remove those listeners; each is set
   * once in the constructor.
   */
  private View view2131689990;

  private View view2131689993;

  private View view2131689996;

  private View view2131689999;

  private View view2131690002;

  private View view2131690005;

  private View view2131690027;

  @UiThread
  public MyRecommendActivity_ViewBinding(MyRecommendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRecommendActivity_ViewBinding(MyRecommendActivity target, View source) {
    this.target = target;

    View view;
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.ivRecommend, "field 'ivRecommend'", ImageView.class);
    target.tvShouYi = Utils.findRequiredViewAsType(source, R.id.tvShouYi, "field 'tvShouYi'", TextView.class);
    target.tvYaoQing = Utils.findRequiredViewAsType(source, R.id.tvYaoQing, "field 'tvYaoQing'", TextView.class);
    // The one view found here both fills the field and receives the listener; the message text
    // names both uses so an error can point to either.
    view = Utils.findRequiredView(source, R.id.viewQQShare, "field 'viewQQShare' and method 'click'");
    target.viewQQShare = Utils.castView(view, R.id.viewQQShare, "field 'viewQQShare'", LinearLayout.class);
    view2131689990 = view;
    // All seven listeners call the same target.click, so the activity tells them apart by the
    // clicked view's id; the debouncing base class drops a repeat click that arrives before the
    // previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewFriendShare, "field 'viewFriendShare' and method 'click'");
    target.viewFriendShare = Utils.castView(view, R.id.viewFriendShare, "field 'viewFriendShare'", LinearLayout.class);
    view2131689993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewWeiBoShare, "field 'viewWeiBoShare' and method 'click'");
    target.viewWeiBoShare = Utils.castView(view, R.id.viewWeiBoShare, "field 'viewWeiBoShare'", LinearLayout.class);
    view2131689996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewQQ, "field 'viewQQ' and method 'click'");
    target.viewQQ = Utils.castView(view, R.id.viewQQ, "field 'viewQQ'", LinearLayout.class);
    view2131689999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewWeiXin, "field 'viewWeiXin' and method 'click'");
    target.viewWeiXin = Utils.castView(view, R.id.viewWeiXin, "field 'viewWeiXin'", LinearLayout.class);
    view2131690002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewWeiBo, "field 'viewWeiBo' and method 'click'");
    target.viewWeiBo = Utils.castView(view, R.id.viewWeiBo, "field 'viewWeiBo'", LinearLayout.class);
    view2131690005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvQQ = Utils.findRequiredViewAsType(source, R.id.tvQQ, "field 'tvQQ'", TextView.class);
    target.ivQQ = Utils.findRequiredViewAsType(source, R.id.ivQQ, "field 'ivQQ'", ImageView.class);
    target.tvWX = Utils.findRequiredViewAsType(source, R.id.tvWX, "field 'tvWX'", TextView.class);
    target.ivWX = Utils.findRequiredViewAsType(source, R.id.ivWX, "field 'ivWX'", ImageView.class);
    target.tvWB = Utils.findRequiredViewAsType(source, R.id.tvWB, "field 'tvWB'", TextView.class);
    target.ivWB = Utils.findRequiredViewAsType(source, R.id.ivWB, "field 'ivWB'", ImageView.class);
    target.tvQQFriend = Utils.findRequiredViewAsType(source, R.id.tvQQFriend, "field 'tvQQFriend'", TextView.class);
    target.ivQQFriend = Utils.findRequiredViewAsType(source, R.id.ivQQFriend, "field 'ivQQFriend'", ImageView.class);
    target.tvWXFriend = Utils.findRequiredViewAsType(source, R.id.tvWXFriend, "field 'tvWXFriend'", TextView.class);
    target.ivWXFriend = Utils.findRequiredViewAsType(source, R.id.ivWXFriend, "field 'ivWXFriend'", ImageView.class);
    target.tvWBFriend = Utils.findRequiredViewAsType(source, R.id.tvWBFriend, "field 'tvWBFriend'", TextView.class);
    target.ivWBFriend = Utils.findRequiredViewAsType(source, R.id.ivWBFriend, "field 'ivWBFriend'", ImageView.class);
    // viewLeft has no field in the activity; it is looked up only to attach the click listener.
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
    // Copying target to a local and nulling the field first makes any later unbind throw instead
    // of clearing twice.
    MyRecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views.
    target.ivRecommend = null;
    target.tvShouYi = null;
    target.tvYaoQing = null;
    target.viewQQShare = null;
    target.viewFriendShare = null;
    target.viewWeiBoShare = null;
    target.viewQQ = null;
    target.viewWeiXin = null;
    target.viewWeiBo = null;
    target.tvQQ = null;
    target.ivQQ = null;
    target.tvWX = null;
    target.ivWX = null;
    target.tvWB = null;
    target.ivWB = null;
    target.tvQQFriend = null;
    target.ivQQFriend = null;
    target.tvWXFriend = null;
    target.ivWXFriend = null;
    target.tvWBFriend = null;
    target.ivWBFriend = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // listeners that reach the activity.
    view2131689990.setOnClickListener(null);
    view2131689990 = null;
    view2131689993.setOnClickListener(null);
    view2131689993 = null;
    view2131689996.setOnClickListener(null);
    view2131689996 = null;
    view2131689999.setOnClickListener(null);
    view2131689999 = null;
    view2131690002.setOnClickListener(null);
    view2131690002 = null;
    view2131690005.setOnClickListener(null);
    view2131690005 = null;
    view2131690027.setOnClickListener(null);
    view2131690027 = null;
  }
}
