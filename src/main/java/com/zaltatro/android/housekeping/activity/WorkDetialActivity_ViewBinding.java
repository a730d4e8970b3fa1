/*
 * Binds the views of WorkDetialActivity's layout to the activity's fields and sends clicks on four
 * views to its click method, then undoes all of it in unbind. The constructor looks up each view
 * in the source tree by resource id and casts it to the field's type. It also keeps the views that
 * got listeners in its own fields, so unbind can detach them later. Construction must come after
 * the activity's content view is set, because every lookup is required and fails otherwise, and
 * unbind may run only once per binding.
 */
package com.zaltatro.android.housekeping.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.widget.MyGridView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the activity only between construction and unbind; a null target marks a binding that has
 * already been cleared.
 */
public class WorkDetialActivity_ViewBinding implements Unbinder {
  private WorkDetialActivity target;

  /**
   * Views that received click listeners, kept so unbind can remove those listeners after the
   * activity's own fields are nulled; viewLeftClick has no matching activity field.
   */
  private View viewYuYinClick;
  private View btnRefuseOrderClick;
  private View btnSingleClick;
  private View viewLeftClick;

  @UiThread
  public WorkDetialActivity_ViewBinding(WorkDetialActivity target) {
    // Binds against the window's decor view, so the lookups search the whole window, including the
    // content the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkDetialActivity_ViewBinding(final WorkDetialActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException quoting its description string if the id
    // is absent from source or the view is not of the requested class. The first failure stops
    // binding and leaves the later fields unset.
    target.ivWork = Utils.findRequiredViewAsType(source, R.id.ivWork, "field 'ivWork'", ImageView.class);
    target.tvWorkName = Utils.findRequiredViewAsType(source, R.id.tvWorkName, "field 'tvWorkName'", TextView.class);
    target.tvWorkTitle = Utils.findRequiredViewAsType(source, R.id.tvWorkTitle, "field 'tvWorkTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvYuDingTime = Utils.findRequiredViewAsType(source, R.id.tvYuDingTime, "field 'tvYuDingTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.viewPlayYuYin = Utils.findRequiredViewAsType(source, R.id.viewPlayYuYin, "field 'viewPlayYuYin'", LinearLayout.class);
    target.viewYuDingTime = Utils.findRequiredViewAsType(source, R.id.viewYuDingTime, "field 'viewYuDingTime'", LinearLayout.class);
    // lineYuYue, lineName, linePhone and lineOrder are kept as plain View, so only the presence
    // check applies and no cast is made.
    target.lineYuYue = Utils.findRequiredView(source, R.id.lineYuYue, "field 'lineYuYue'");
    target.tvYuYinTime = Utils.findRequiredViewAsType(source, R.id.tvYuYinTime, "field 'tvYuYinTime'", TextView.class);
    // A view that is both a field and a click target is looked up once, and that same instance is
    // cast into the field and given the listener.
    view = Utils.findRequiredView(source, R.id.viewYuYin, "field 'viewYuYin' and method 'click'");
    target.viewYuYin = Utils.castView(view, R.id.viewYuYin, "field 'viewYuYin'", LinearLayout.class);
    viewYuYinClick = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession. All four
    // listeners forward to the same click method, which must tell the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.ivUserHead, "field 'ivUserHead'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
    target.rbStart = Utils.findRequiredViewAsType(source, R.id.rbStart, "field 'rbStart'", RatingBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvWorkNum = Utils.findRequiredViewAsType(source, R.id.tvWorkNum, "field 'tvWorkNum'", TextView.class);
    target.rvBaoMing = Utils.findRequiredViewAsType(source, R.id.rvBaoMing, "field 'rvBaoMing'", RecyclerView.class);
    target.gvWorkOrder = Utils.findRequiredViewAsType(source, R.id.gvWorkOrder, "field 'gvWorkOrder'", MyGridView.class);
    target.viewSendPeople = Utils.findRequiredViewAsType(source, R.id.viewSendPeople, "field 'viewSendPeople'", LinearLayout.class);
    target.viewAlreadyBaoMing = Utils.findRequiredViewAsType(source, R.id.viewAlreadyBaoMing, "field 'viewAlreadyBaoMing'", LinearLayout.class);
    target.viewName = Utils.findRequiredViewAsType(source, R.id.viewName, "field 'viewName'", LinearLayout.class);
    target.lineName = Utils.findRequiredView(source, R.id.lineName, "field 'lineName'");
    target.tvYuYueName = Utils.findRequiredViewAsType(source, R.id.tvYuYueName, "field 'tvYuYueName'", TextView.class);
    target.viewPhone = Utils.findRequiredViewAsType(source, R.id.viewPhone, "field 'viewPhone'", LinearLayout.class);
    target.linePhone = Utils.findRequiredView(source, R.id.linePhone, "field 'linePhone'");
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.viewOrderNum = Utils.findRequiredViewAsType(source, R.id.viewOrderNum, "field 'viewOrderNum'", LinearLayout.class);
    target.lineOrder = Utils.findRequiredView(source, R.id.lineOrder, "field 'lineOrder'");
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
    target.viewOrderTime = Utils.findRequiredViewAsType(source, R.id.viewOrderTime, "field 'viewOrderTime'", LinearLayout.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    target.viewCancelCase = Utils.findRequiredViewAsType(source, R.id.viewCancelCase, "field 'viewCancelCase'", LinearLayout.class);
    target.tvCancelCase = Utils.findRequiredViewAsType(source, R.id.tvCancelCase, "field 'tvCancelCase'", TextView.class);
    target.tvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tvDetailTitle, "field 'tvDetailTitle'", TextView.class);
    target.ivIsBao = Utils.findRequiredViewAsType(source, R.id.ivIsBao, "field 'ivIsBao'", ImageView.class);
    target.ivPlayYuYin = Utils.findRequiredViewAsType(source, R.id.ivPlayYuYin, "field 'ivPlayYuYin'", ImageView.class);
    target.viewBottomBtn = Utils.findRequiredViewAsType(source, R.id.viewBottomBtn, "field 'viewBottomBtn'", LinearLayout.class);
    // Same single-lookup pattern as viewYuYin: btnRefuseOrder and btnSingle each become both a
    // field and a click source.
    view = Utils.findRequiredView(source, R.id.btnRefuseOrder, "field 'btnRefuseOrder' and method 'click'");
    target.btnRefuseOrder = Utils.castView(view, R.id.btnRefuseOrder, "field 'btnRefuseOrder'", Button.class);
    btnRefuseOrderClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSingle, "field 'btnSingle' and method 'click'");
    target.btnSingle = Utils.castView(view, R.id.btnSingle, "field 'btnSingle'", Button.class);
    btnSingleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // viewLeft is looked up only for its click and no activity field receives it, which is why its
    // description names just the method.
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
    // Copying target to a local and nulling the field before clearing makes a second call fail at
    // once with IllegalStateException instead of touching released views.
    WorkDetialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view tree; any activity code that
    // reads these fields afterwards gets null.
    target.ivWork = null;
    target.tvWorkName = null;
    target.tvWorkTitle = null;
    target.tvTime = null;
    target.tvYuDingTime = null;
    target.tvAddress = null;
    target.tvContent = null;
    target.viewPlayYuYin = null;
    target.viewYuDingTime = null;
    target.lineYuYue = null;
    target.tvYuYinTime = null;
    target.viewYuYin = null;
    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvLevel = null;
    target.rbStart = null;
    target.tvScore = null;
    target.tvWorkNum = null;
    target.rvBaoMing = null;
    target.gvWorkOrder = null;
    target.viewSendPeople = null;
    target.viewAlreadyBaoMing = null;
    target.viewName = null;
    target.lineName = null;
    target.tvYuYueName = null;
    target.viewPhone = null;
    target.linePhone = null;
    target.tvPhone = null;
    target.viewOrderNum = null;
    target.lineOrder = null;
    target.tvOrderNum = null;
    target.viewOrderTime = null;
    target.tvOrderTime = null;
    target.viewCancelCase = null;
    target.tvCancelCase = null;
    target.tvDetailTitle = null;
    target.ivIsBao = null;
    target.ivPlayYuYin = null;
    target.viewBottomBtn = null;
    target.btnRefuseOrder = null;
    target.btnSingle = null;

    // Listeners are removed through the stored views because the activity fields were just cleared
    // and viewLeft never had one; this also drops each anonymous listener's hold on target.
    viewYuYinClick.setOnClickListener(null);
    viewYuYinClick = null;
    btnRefuseOrderClick.setOnClickListener(null);
    btnRefuseOrderClick = null;
    btnSingleClick.setOnClickListener(null);
    btnSingleClick = null;
    viewLeftClick.setOnClickListener(null);
    viewLeftClick = null;
  }
}
