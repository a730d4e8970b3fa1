/*
 * Binds PersonalMerchantDetailActivity to its layout. The constructor looks up each annotated view
 * under the source view, assigns it to the matching field on the target with the declared type,
 * and wires three views to target.click through debouncing listeners. unbind reverses all of this:
 * it nulls the fields, removes the three listeners and clears the target, and a second call
 * throws. The one-argument constructor uses the window's decor view as the source.
 */
package com.zaltatro.android.housekeping.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatro.android.housekeping.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalMerchantDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  private PersonalMerchantDetailActivity target;

  /**
   * Each of these three fields holds one view that received a click listener, so unbind can detach
   * it.
   */
  private View view2131689819;

  private View view2131689822;

  private View view2131690027;

  @UiThread
  public PersonalMerchantDetailActivity_ViewBinding(PersonalMerchantDetailActivity target) {
    // The decor view is the root of the activity's window, so any view in its layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalMerchantDetailActivity_ViewBinding(final PersonalMerchantDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup must succeed; the description string names the field in the error raised when
    // the view is missing or of the wrong type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.rbBarPrimary = Utils.findRequiredViewAsType(source, R.id.rbBarPrimary, "field 'rbBarPrimary'", RatingBar.class);
    target.rbBarBlue = Utils.findRequiredViewAsType(source, R.id.rbBarBlue, "field 'rbBarBlue'", RatingBar.class);
    target.tvTakeOrderNum = Utils.findRequiredViewAsType(source, R.id.tvTakeOrderNum, "field 'tvTakeOrderNum'", TextView.class);
    target.tvSendOrderNum = Utils.findRequiredViewAsType(source, R.id.tvSendOrderNum, "field 'tvSendOrderNum'", TextView.class);
    target.tvCancelOrderNum = Utils.findRequiredViewAsType(source, R.id.tvCancelOrderNum, "field 'tvCancelOrderNum'", TextView.class);
    target.tvSkill = Utils.findRequiredViewAsType(source, R.id.tvSkill, "field 'tvSkill'", TextView.class);
    target.tvSkillValue = Utils.findRequiredViewAsType(source, R.id.tvSkillValue, "field 'tvSkillValue'", TextView.class);
    target.tvNengLi = Utils.findRequiredViewAsType(source, R.id.tvNengLi, "field 'tvNengLi'", TextView.class);
    target.tvNengLiValue = Utils.findRequiredViewAsType(source, R.id.tvNengLiValue, "field 'tvNengLiValue'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvPhoneValue = Utils.findRequiredViewAsType(source, R.id.tvPhoneValue, "field 'tvPhoneValue'", TextView.class);
    // viewLookMore is both a field and a click target, so the view is found once, then cast for
    // the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.viewLookMore, "field 'viewLookMore' and method 'click'");
    target.viewLookMore = Utils.castView(view, R.id.viewLookMore, "field 'viewLookMore'", LinearLayout.class);
    view2131689819 = view;
    // The debouncing listener drops taps that arrive in quick succession before forwarding the
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rvComment, "field 'rvComment'", RecyclerView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvWorkName = Utils.findRequiredViewAsType(source, R.id.tvWorkName, "field 'tvWorkName'", TextView.class);
    // viewLeft and tvTakePhone have no field on the activity; they are looked up only to attach
    // the click handler.
    view = Utils.findRequiredView(source, R.id.viewLeft, "method 'click'");
    view2131690027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTakePhone, "method 'click'");
    view2131689822 = view;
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
    PersonalMerchantDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so if unbind is called again it throws at the check above.
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvType = null;
    target.rbBarPrimary = null;
    target.rbBarBlue = null;
    target.tvTakeOrderNum = null;
    target.tvSendOrderNum = null;
    target.tvCancelOrderNum = null;
    target.tvSkill = null;
    target.tvSkillValue = null;
    target.tvNengLi = null;
    target.tvNengLiValue = null;
    target.tvPhone = null;
    target.tvPhoneValue = null;
    target.viewLookMore = null;
    target.rvComment = null;
    target.tvScore = null;
    target.tvWorkName = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbinding.
    view2131689819.setOnClickListener(null);
    view2131689819 = null;
    view2131690027.setOnClickListener(null);
    view2131690027 = null;
    view2131689822.setOnClickListener(null);
    view2131689822 = null;
  }
}
