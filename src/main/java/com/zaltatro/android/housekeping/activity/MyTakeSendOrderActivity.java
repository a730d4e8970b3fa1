/*
 * Shows order lists in five tabs, with one list fragment per tab paged by a ViewPager.
 * initDataAndView reads the title and type extras, builds the tab titles and wires the pager's
 * adapter to the TabLayout. Each page's fragment is built from type plus a one-based tab index.
 * Between initDataAndView and onDestroy it listens on the default EventBus for order events that
 * move it to the second tab or close it.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.CancelOrderEvent;
import com.zaltatro.android.housekeping.eventBus.FinishOrder;
import com.zaltatro.android.housekeping.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyTakeSendOrderActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Value of the "type" extra, passed unchanged to every page's fragment.
     */
    String type;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Titles in page order; its size is the page count, and index i maps to fragment status i+1.
     */
    List<String> tabTitle = new ArrayList<>();
    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_take_send_order;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        // EventBus throws if a subscriber that is already registered registers again, so the check
        // guards that case.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        baseActivities = addActivity(this);
        Intent intent = getIntent();
        String titleName = intent.getStringExtra("title");
        type = intent.getStringExtra("type");
        setTvTitle(titleName);
        tabTitle.add("竞单中");
        tabTitle.add("进行中");
        tabTitle.add("未评价");
        tabTitle.add("已完成");
        tabTitle.add("已失效");
        if (type.equals("1")) {
        }
        // setupWithViewPager below rebuilds the tab strip from the adapter's getPageTitle, which
        // reads this same list, so the titles shown come from tabTitle either way.
        for (String title : tabTitle) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        viewPager.setOnPageChangeListener(this);
        // The adapter is set before setupWithViewPager so the TabLayout has pages to take its
        // titles from.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.viewLeft})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
        }
    }

    @Subscribe
    public void goToTabIndex(CancelOrderEvent cancelOrderEvent) {
        viewPager.setCurrentItem(1);
        if (cancelOrderEvent.getType() == 1) {
            finish();
        }
    }

    @Subscribe
    public void closeOnFinishOrder(FinishOrder finishOrder) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            L.e("fragment index == " + position);
            return OrderListFragment.newInstance(type, String.valueOf(position + 1));
        }

        @Override
        public int getCount() {
            return tabTitle.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitle.get(position);
        }
    }
}
