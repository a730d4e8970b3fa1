/*
 * Connects OrderDetailFragment's annotated fields and click method to the inflated layout. The
 * constructor finds each view by id in the source view and assigns it to the matching field, so
 * any missing id or wrong view type fails at bind time. Two views also get click listeners that
 * forward to the fragment's click method, and both views are kept in fields of their own. unbind
 * reverses all of this once: it nulls every field, removes both listeners, and throws if called
 * again.
 */
package com.zaltatro.android.housekeping.fragment;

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

public class OrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. Null here marks the bindings as already
   * released.
   */
  private OrderDetailFragment target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners after the
   * fragment's fields are nulled.
   */
  private View viewPlayYuYinView;
  private View tvLookWorkerDetailView;

  /**
   * The source must be the inflated fragment layout that contains every id used below.
   */
  @UiThread
  public OrderDetailFragment_ViewBinding(final OrderDetailFragment target, View source) {
    this.target = target;

    // Temporary holder reused for the two views that need both a field and a listener.
    View view;
    // Each lookup checks both that the view exists and that it has the given type. The text string
    // names the field in the error message.
    target.ivWork = Utils.findRequiredViewAsType(source, R.id.ivWork, "field 'ivWork'", ImageView.class);
    target.tvWorkName = Utils.findRequiredViewAsType(source, R.id.tvWorkName, "field 'tvWorkName'", TextView.class);
    target.tvWorkTitle = Utils.findRequiredViewAsType(source, R.id.tvWorkTitle, "field 'tvWorkTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.viewYuDingTime = Utils.findRequiredViewAsType(source, R.id.viewYuDingTime, "field 'viewYuDingTime'", LinearLayout.class);
    // The divider fields are plain View, so only existence is checked and no cast is made.
    target.lineYuYue = Utils.findRequiredView(source, R.id.lineYuYue, "field 'lineYuYue'");
    target.tvYuDingTime = Utils.findRequiredViewAsType(source, R.id.tvYuDingTime, "field 'tvYuDingTime'", TextView.class);
    target.tvYuYueName = Utils.findRequiredViewAsType(source, R.id.tvYuYueName, "field 'tvYuYueName'", TextView.class);
    target.viewName = Utils.findRequiredViewAsType(source, R.id.viewName, "field 'viewName'", LinearLayout.class);
    target.lineName = Utils.findRequiredView(source, R.id.lineName, "field 'lineName'");
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.viewPhone = Utils.findRequiredViewAsType(source, R.id.viewPhone, "field 'viewPhone'", LinearLayout.class);
    target.linePhone = Utils.findRequiredView(source, R.id.linePhone, "field 'linePhone'");
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvDaoJiShi = Utils.findRequiredViewAsType(source, R.id.tvDaoJiShi, "field 'tvDaoJiShi'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.gvWorkOrder = Utils.findRequiredViewAsType(source, R.id.gvWorkOrder, "field 'gvWorkOrder'", MyGridView.class);
    // The description names both the field and the method, so a failure points to whichever one
    // needs the view.
    view = Utils.findRequiredView(source, R.id.viewPlayYuYin, "field 'viewPlayYuYin' and method 'click'");
    // Casts the view found above to the field's type, with the same error labelling.
    target.viewPlayYuYin = Utils.castView(view, R.id.viewPlayYuYin, "field 'viewPlayYuYin'", LinearLayout.class);
    viewPlayYuYinView = view;
    // The debouncing listener filters rapid repeated taps before forwarding them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same click method, which tells them apart by view id.
        target.click(p0);
      }
    });
    target.tvYuYinTime = Utils.findRequiredViewAsType(source, R.id.tvYuYinTime, "field 'tvYuYinTime'", TextView.class);
    target.viewYuYin = Utils.findRequiredViewAsType(source, R.id.viewYuYin, "field 'viewYuYin'", LinearLayout.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.ivUserHead, "field 'ivUserHead'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
    target.rbStart = Utils.findRequiredViewAsType(source, R.id.rbStart, "field 'rbStart'", RatingBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvWorkNum = Utils.findRequiredViewAsType(source, R.id.tvWorkNum, "field 'tvWorkNum'", TextView.class);
    target.rvBaoMing = Utils.findRequiredViewAsType(source, R.id.rvBaoMing, "field 'rvBaoMing'", RecyclerView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
    target.viewOrderNum = Utils.findRequiredViewAsType(source, R.id.viewOrderNum, "field 'viewOrderNum'", LinearLayout.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    target.viewOrderTime = Utils.findRequiredViewAsType(source, R.id.viewOrderTime, "field 'viewOrderTime'", LinearLayout.class);
    target.viewSendPeople = Utils.findRequiredViewAsType(source, R.id.viewSendPeople, "field 'viewSendPeople'", LinearLayout.class);
    target.viewAlreadyBaoMing = Utils.findRequiredViewAsType(source, R.id.viewAlreadyBaoMing, "field 'viewAlreadyBaoMing'", LinearLayout.class);
    // Same pattern as the voice row: one lookup feeds the field, the stored reference and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tvLookWorkerDetail, "field 'tvLookWorkerDetail' and method 'click'");
    target.tvLookWorkerDetail = Utils.castView(view, R.id.tvLookWorkerDetail, "field 'tvLookWorkerDetail'", TextView.class);
    tvLookWorkerDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ivPlayYuYin = Utils.findRequiredViewAsType(source, R.id.ivPlayYuYin, "field 'ivPlayYuYin'", ImageView.class);
    // The button is bound as a field only; it has no click handler here.
    target.btnSingle = Utils.findRequiredViewAsType(source, R.id.btnSingle, "field 'btnSingle'", Button.class);
  }

  /**
   * Overrides must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailFragment target = this.target;
    // A second call throws, so unbinding happens once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched so that any later call hits the check above.
    this.target = null;

    // Nulling these drops the fragment's references to the destroyed view tree.
    target.ivWork = null;
    target.tvWorkName = null;
    target.tvWorkTitle = null;
    target.tvTime = null;
    target.viewYuDingTime = null;
    target.lineYuYue = null;
    target.tvYuDingTime = null;
    target.tvYuYueName = null;
    target.viewName = null;
    target.lineName = null;
    target.tvPhone = null;
    target.viewPhone = null;
    target.linePhone = null;
    target.tvAddress = null;
    target.tvDaoJiShi = null;
    target.tvContent = null;
    target.gvWorkOrder = null;
    target.viewPlayYuYin = null;
    target.tvYuYinTime = null;
    target.viewYuYin = null;
    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvLevel = null;
    target.rbStart = null;
    target.tvScore = null;
    target.tvWorkNum = null;
    target.rvBaoMing = null;
    target.tvOrderNum = null;
    target.viewOrderNum = null;
    target.tvOrderTime = null;
    target.viewOrderTime = null;
    target.viewSendPeople = null;
    target.viewAlreadyBaoMing = null;
    target.tvLookWorkerDetail = null;
    target.ivPlayYuYin = null;
    target.btnSingle = null;

    // Detaching the listeners stops the views from calling back into the fragment once it is
    // unbound.
    viewPlayYuYinView.setOnClickListener(null);
    viewPlayYuYinView = null;
    tvLookWorkerDetailView.setOnClickListener(null);
    tvLookWorkerDetailView = null;
  }
}
