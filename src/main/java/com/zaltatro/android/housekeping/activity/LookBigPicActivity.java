/*
 * Full-screen pager that shows the picture paths passed in the intent, one LookBigPicFragment per
 * page, opening at the requested index. It subscribes to the default EventBus while alive, so a
 * CloseLookBigPicEvent finishes it, and it unregisters in onDestroy.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.CloseLookBigPicEvent;
import com.zaltatro.android.housekeping.fragment.LookBigPicFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import qiu.niorgai.StatusBarCompat;

public class LookBigPicActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    private List<String> pics = new ArrayList<>();
    private int index;
    private int pages;

    @Override
    public int getLayoutId() {
        return R.layout.activity_look_big_pic;
    }

    private List<BaseActivity> baseActivities;

    @Override
    protected void initDataAndView() {
        StatusBarCompat.translucentStatusBar(this,true);
        // The guard avoids a second register call, which EventBus rejects for a subscriber that is
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        baseActivities = addActivity(this);
        Intent intent = getIntent();
        // The picPath extra must be present, because pages is taken from its size right after.
        pics = intent.getStringArrayListExtra("picPath");
        // Without an index extra, the pager opens at the first picture.
        index = intent.getIntExtra("index", 0);
        pages = pics.size();
        viewPager.setAdapter(new MyViewPager(getSupportFragmentManager()));
        viewPager.setCurrentItem(index);
    }

    public class MyViewPager extends FragmentStatePagerAdapter {
        public MyViewPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment gets the total and a 1-based page number: with 5 pictures, position 2
            // yields newInstance(path, 5, 3).
            return LookBigPicFragment.newInstance(pics.get(position), pages, position + 1);
        }

        @Override
        public int getCount() {
            return pics.size();
        }
    }

    @Subscribe
    public void closePages(CloseLookBigPicEvent closeLookBigPicEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
