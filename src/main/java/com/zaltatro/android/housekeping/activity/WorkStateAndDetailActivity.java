/*
 * Shows one order in two tabs, a state page and a detail page, both built from the id and colour
 * passed in the launching intent. initDataAndView registers for EventBus events, reads the extras
 * and wires a pager adapter to the tab strip, and onDestroy unregisters. Events posted elsewhere
 * close the screen when an order is finished or cancelled, and switch to the state tab when the
 * order's state changes.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.base.BaseFragment;
import com.zaltatro.android.housekeping.eventBus.CancelOrderEvent;
import com.zaltatro.android.housekeping.eventBus.FinishOrder;
import com.zaltatro.android.housekeping.eventBus.UpOrderStateEvent;
import com.zaltatro.android.housekeping.fragment.OrderDetailFragment;
import com.zaltatro.android.housekeping.fragment.OrderStateFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单状态与详情页
 */
public class WorkStateAndDetailActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    List<String> tabTitles = new ArrayList<>();
    private List<BaseActivity> baseActivities;
    String orderId;
    int color;
    OrderStateFragment orderStateFragment;
    OrderDetailFragment orderDetailFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_state_and_detail;
    }

    @Override
    protected void initDataAndView() {
        // The check keeps EventBus from throwing on a second registration of the same instance if
        // this method runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setVisiableTitle(true, true, false);
        setTvTitle("订单详情");
        //activity管理
        baseActivities = addActivity(this);

        Intent intent = getIntent();
        // A missing color extra yields 0, and orderId is null when no id extra is present; both
        // are passed on to the fragments as they are.
        orderId = intent.getStringExtra("id");
        color = intent.getIntExtra("color", 0);

        // Tab order must match the positions in MyPagerAdapter.getItem: 0 is the state page, 1 is
        // the detail page.
        tabTitles.add("订单状态");
        tabTitles.add("订单详情");

        for (String tabTitle : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
        }
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // setupWithViewPager takes tab labels from the adapter's getPageTitle, so the visible
        // titles come from tabTitles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Subscribe
    public void closeOnFinishOrder(FinishOrder finishOrder){
        // Closes this screen on any FinishOrder event, whichever order it concerns, since the
        // event is not inspected.
        finish();
    }


    @OnClick(value = {R.id.viewLeft})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
        }
    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the fragment cached in the activity field when one exists and creates it
            // only on first request; positions other than 0 and 1 return null.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    if (orderStateFragment == null) {
                        fragment = orderStateFragment = OrderStateFragment.newInstance(orderId);
                    } else {
                        fragment = orderStateFragment;
                    }
                    break;
                case 1:
                    if (orderDetailFragment == null) {
                        fragment = orderDetailFragment = OrderDetailFragment.newInstance(orderId, color);
                    } else {
                        fragment = orderDetailFragment;
                    }
                    break;

            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Two pages, one per entry in tabTitles.
            return tabTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }

    @Subscribe
    public void refreshOrderState(UpOrderStateEvent orderStateEvent) {
        // Position 0 is the state tab, so any order-state update brings it into view.
        viewPager.setCurrentItem(0);
    }

    @Subscribe
    public void cancelOrder(CancelOrderEvent cancelOrderEvent) {
        // Fires for every CancelOrderEvent without checking which order it names.
        Log.e("订单已取消", "订单已取消");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
