/*
 * Finds the required grid view in the root view and stores it in the fragment's gvJieDanFenLei
 * field, and clears that field again on unbind.
 */
package com.zaltatro.android.housekeping.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltatro.android.housekeping.R;

public class JieDanFenLeiFragment_ViewBinding implements Unbinder {
  private JieDanFenLeiFragment target;

  @UiThread
  public JieDanFenLeiFragment_ViewBinding(JieDanFenLeiFragment target, View source) {
    // Holding the fragment lets unbind tell a live binding from one that has already been cleared.
    this.target = target;

    target.gvJieDanFenLei = Utils.findRequiredViewAsType(source, R.id.gvJieDanFenLei, "field 'gvJieDanFenLei'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JieDanFenLeiFragment target = this.target;
    // A second unbind fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvJieDanFenLei = null;
  }
}
