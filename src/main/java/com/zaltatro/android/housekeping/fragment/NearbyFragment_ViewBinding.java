/*
 * Connects NearbyFragment's view fields to the views of its inflated layout and sends the clicks
 * of eight views to its click method. The constructor looks up each view by id, casts it to the
 * field's type where needed, and for each clickable view keeps a reference and installs a listener
 * that calls target.click. unbind reverses this: it nulls the fragment's view fields and detaches
 * every listener. It may run only once, since a second call finds target null and throws
 * IllegalStateException.
 */
package com.zaltatro.android.housekeping.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.zaltatro.android.housekeping.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NearbyFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private NearbyFragment target;

    /**
     * One held reference per clickable view, so unbind can remove its listener, including the
     * ivChooseType and viewMessage views that have no field on the fragment.
     */
    private View view2131689870;
    private View view2131690106;
    private View view2131690111;
    private View view2131689676;
    private View view2131690118;
    private View view2131690022;
    private View view2131690109;
    private View view2131690115;

    @UiThread
    public NearbyFragment_ViewBinding(NearbyFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.viewPersonal, "field 'viewPersonal' and method 'click'");
        target.viewPersonal = Utils.castView(view, R.id.viewPersonal, "field 'viewPersonal'", FrameLayout.class);
        view2131689870 = view;
        // The debouncing listener suppresses rapid repeat clicks before passing the view on to the
        // fragment's shared click method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tvPersonal = Utils.findRequiredViewAsType(source, R.id.tvPersonal, "field 'tvPersonal'", TextView.class);
        target.linePersonal = Utils.findRequiredView(source, R.id.linePersonal, "field 'linePersonal'");
        view = Utils.findRequiredView(source, R.id.viewMerchant, "field 'viewMerchant' and method 'click'");
        target.viewMerchant = Utils.castView(view, R.id.viewMerchant, "field 'viewMerchant'", FrameLayout.class);
        view2131690106 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tvMerchant = Utils.findRequiredViewAsType(source, R.id.tvMerchant, "field 'tvMerchant'", TextView.class);
        target.lineMerchant = Utils.findRequiredView(source, R.id.lineMerchant, "field 'lineMerchant'");
        target.viewRightType = Utils.findRequiredViewAsType(source, R.id.viewRightType, "field 'viewRightType'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.viewMask, "field 'viewMask' and method 'click'");
        // viewMask is declared as a plain View, so it is assigned without a cast.
        target.viewMask = view;
        view2131690111 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.rvCondition = Utils.findRequiredViewAsType(source, R.id.rvCondition, "field 'rvCondition'", RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        target.viewMsg = Utils.findRequiredViewAsType(source, R.id.viewMsg, "field 'viewMsg'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'click'");
        target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
        view2131689676 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tvGrade, "field 'tvGrade'", TextView.class);
        target.tvJianJie = Utils.findRequiredViewAsType(source, R.id.tvJianJie, "field 'tvJianJie'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivPhone, "field 'ivPhone' and method 'click'");
        target.ivPhone = Utils.castView(view, R.id.ivPhone, "field 'ivPhone'", ImageView.class);
        view2131690118 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tvTypeTitle = Utils.findRequiredViewAsType(source, R.id.tvTypeTitle, "field 'tvTypeTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivSearch, "field 'ivSearch' and method 'click'");
        target.ivSearch = Utils.castView(view, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
        view2131690022 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.bdMapView = Utils.findRequiredViewAsType(source, R.id.bdMapView, "field 'bdMapView'", TextureMapView.class);
        // ivChooseType and viewMessage are bound only for their clicks, so just the listener
        // reference is kept.
        view = Utils.findRequiredView(source, R.id.ivChooseType, "method 'click'");
        view2131690109 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.viewMessage, "method 'click'");
        view2131690115 = view;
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
        // Copies and clears target first, so a repeated unbind throws instead of touching the
        // fragment again.
        NearbyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views after unbinding.
        target.viewPersonal = null;
        target.tvPersonal = null;
        target.linePersonal = null;
        target.viewMerchant = null;
        target.tvMerchant = null;
        target.lineMerchant = null;
        target.viewRightType = null;
        target.viewMask = null;
        target.rvCondition = null;
        target.etSearch = null;
        target.viewMsg = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvGrade = null;
        target.tvJianJie = null;
        target.ivPhone = null;
        target.tvTypeTitle = null;
        target.ivSearch = null;
        target.bdMapView = null;

        // Each listener refers to the fragment, so removing it stops the views from keeping the
        // fragment reachable.
        view2131689870.setOnClickListener(null);
        view2131689870 = null;
        view2131690106.setOnClickListener(null);
        view2131690106 = null;
        view2131690111.setOnClickListener(null);
        view2131690111 = null;
        view2131689676.setOnClickListener(null);
        view2131689676 = null;
        view2131690118.setOnClickListener(null);
        view2131690118 = null;
        view2131690022.setOnClickListener(null);
        view2131690022 = null;
        view2131690109.setOnClickListener(null);
        view2131690109 = null;
        view2131690115.setOnClickListener(null);
        view2131690115 = null;
    }
}
