/*
 * Connects QiYeRZActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each required view by id in the source view, which is the window's decor
 * view when only the activity is given, and assigns it to the matching field. It also routes taps
 * on viewLeft to click through a DebouncingOnClickListener. unbind undoes all of this and can run
 * only once per binding.
 */
package com.zaltatro.android.housekeping.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatro.android.housekeping.R;

public class QiYeRZActivity_ViewBinding implements Unbinder {
  private QiYeRZActivity target;

  private View viewLeft;

  @UiThread
  public QiYeRZActivity_ViewBinding(QiYeRZActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QiYeRZActivity_ViewBinding(final QiYeRZActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted field description is used in that error message.
    target.etQiYeName = Utils.findRequiredViewAsType(source, R.id.etQiYeName_y, "field 'etQiYeName'", TextView.class);
    target.etIdNum = Utils.findRequiredViewAsType(source, R.id.etIdNum_y, "field 'etIdNum'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress_y, "field 'etAddress'", TextView.class);
    target.etFaRenName = Utils.findRequiredViewAsType(source, R.id.etFaRenName_y, "field 'etFaRenName'", TextView.class);
    // Field etFanRenId receives the view whose id is etFaRenId_y.
    target.etFanRenId = Utils.findRequiredViewAsType(source, R.id.etFaRenId_y, "field 'etFanRenId'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone_y, "field 'etPhone'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail_y, "field 'etEmail'", TextView.class);
    target.ivIdPic = Utils.findRequiredViewAsType(source, R.id.ivIdPic_y, "field 'ivIdPic'", ImageView.class);
    target.ivIdZheng = Utils.findRequiredViewAsType(source, R.id.ivIdZheng_y, "field 'ivIdZheng'", ImageView.class);
    target.ivIdFan = Utils.findRequiredViewAsType(source, R.id.ivIdFan_y, "field 'ivIdFan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.viewLeft, "method 'click'");
    viewLeft = view;
    // The debouncing listener ignores taps that arrive before the first one has been dispatched,
    // so a quick double tap calls click only once.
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
    QiYeRZActivity target = this.target;
    // A second call fails this check, because target is set to null right after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etQiYeName = null;
    target.etIdNum = null;
    target.etAddress = null;
    target.etFaRenName = null;
    target.etFanRenId = null;
    target.etPhone = null;
    target.etEmail = null;
    target.ivIdPic = null;
    target.ivIdZheng = null;
    target.ivIdFan = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    viewLeft.setOnClickListener(null);
    viewLeft = null;
  }
}
