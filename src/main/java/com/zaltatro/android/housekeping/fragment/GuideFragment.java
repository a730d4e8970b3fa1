/*
 * Shows one page of the intro guide as a picture. On the last page only, it also shows a button
 * that records the guide as seen, opens login and posts an event asking for the guide to close.
 */
package com.zaltatro.android.housekeping.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.activity.LoginActivity;
import com.zaltatro.android.housekeping.base.BaseFragment;
import com.zaltatro.android.housekeping.eventBus.CloseGuideEvent;

import org.greenrobot.eventbus.EventBus;

public class GuideFragment extends BaseFragment {
    @BindView(R.id.ivGuide)
    ImageView ivGuide;
    @BindView(R.id.btnInto)
    Button btnInto;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide;
    }

    /**
     * Packs the picture resource id and the last-page flag into the arguments, which
     * initDataAndView reads back under the same keys.
     */
    public static Fragment newInstance(int img, boolean isLaseOne) {
        GuideFragment fragment = new GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("img", img);
        bundle.putBoolean("isLast", isLaseOne);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initDataAndView() {
        int img = getArguments().getInt("img");
        boolean isLast = getArguments().getBoolean("isLast");
        Glide.with(this).load(img).into(ivGuide);
        // Only the last page makes the button visible; the other pages leave it as the layout
        // defines it.
        if (isLast) {
            btnInto.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btnInto})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btnInto:
                // The "guide" flag is saved before leaving. After login starts, a CloseGuideEvent
                // is posted so that a subscriber can close the guide pages.
                SP.put("guide", true);
                startActivity(LoginActivity.class);
                EventBus.getDefault().post(new CloseGuideEvent());
                break;
        }
    }
}
