/*
 * Shows one picture from a paged set at full size, with a position label under it. newInstance
 * puts the path, page count and index into the fragment arguments, so they survive when the
 * fragment is recreated. initDataAndView reads them back, loads the picture with Glide and fills
 * the label. Tapping the picture does not close the fragment; it posts a CloseLookBigPicEvent and
 * leaves the closing to whatever subscribes to that event.
 */
package com.zaltatro.android.housekeping.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseFragment;
import com.zaltatro.android.housekeping.eventBus.CloseLookBigPicEvent;

import org.greenrobot.eventbus.EventBus;

public class LookBigPicFragment extends BaseFragment {

    @BindView(R.id.ivPic)
    ImageView ivPic;
    @BindView(R.id.tvIndex)
    TextView tvIndex;

    private String pic;
    int pages;
    int index;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_look_big_pic;
    }

    public static LookBigPicFragment newInstance(String pics,int pages,int index){
         LookBigPicFragment fragment = new LookBigPicFragment();
         Bundle bundle = new Bundle();
         bundle.putString("picPath",pics);
         bundle.putInt("pages",pages);
         bundle.putInt("index",index);
         fragment.setArguments(bundle);
         return fragment;
    }


    @Override
    protected void initDataAndView() {
        // These keys must match the ones written in newInstance; a missing int key reads as 0.
        pic = getArguments().getString("picPath");
        pages = getArguments().getInt("pages");
        index = getArguments().getInt("index");
        Glide.with(getContext()).load(pic).into(ivPic);
        // The index is shown as passed, with no offset: index 2 and pages 5 give "2/5", so a
        // one-based label needs a one-based index.
        tvIndex.setText(String.valueOf(index+ "/" + pages));
    }

    @OnClick({ R.id.ivPic})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ivPic:
                // Only the event is posted here; the fragment itself stays on screen until a
                // subscriber removes it.
                EventBus.getDefault().post(new CloseLookBigPicEvent());
                break;
        }

    }
}
