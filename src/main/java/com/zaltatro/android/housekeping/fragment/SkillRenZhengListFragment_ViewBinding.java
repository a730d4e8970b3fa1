/*
 * Binds SkillRenZhengListFragment's rvSkill and ivNoSkill fields to views found by id in the
 * source view, throwing if either is missing or of the wrong type. unbind nulls both fields and
 * the stored target; a second call throws IllegalStateException.
 */
package com.zaltatro.android.housekeping.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zaltatro.android.housekeping.R;

public class SkillRenZhengListFragment_ViewBinding implements Unbinder {
  private SkillRenZhengListFragment target;

  @UiThread
  public SkillRenZhengListFragment_ViewBinding(SkillRenZhengListFragment target, View source) {
    this.target = target;

    target.rvSkill = Utils.findRequiredViewAsType(source, R.id.rvSkill, "field 'rvSkill'", XRecyclerView.class);
    target.ivNoSkill = Utils.findRequiredViewAsType(source, R.id.ivNoSkill, "field 'ivNoSkill'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillRenZhengListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as released even if a later line fails.
    this.target = null;

    target.rvSkill = null;
    target.ivNoSkill = null;
  }
}
