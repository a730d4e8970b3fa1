/*
 * Shows the details of a cancelled order by placing a single OrderDetailFragment, built from the
 * intent's id and colour extras, into the framedd container. While alive it is registered with
 * EventBus and finishes itself when a CancelOrderEvent arrives, and it unregisters in onDestroy. A
 * click on viewLeft also finishes the activity.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.CancelOrderEvent;
import com.zaltatro.android.housekeping.eventBus.UpOrderStateEvent;
import com.zaltatro.android.housekeping.fragment.OrderDetailFragment;
import com.zaltatro.android.housekeping.fragment.OrderStateFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单已取消页
 */
public class WorkStateCancelActivity extends BaseActivity {

    List<String> tabTitles = new ArrayList<>();
    private List<BaseActivity> baseActivities;
    String orderId;
    int color;
    OrderStateFragment orderStateFragment;
    OrderDetailFragment orderDetailFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_state_dddl;
    }

    @Override
    protected void initDataAndView() {
        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setVisiableTitle(true, true, false);
        setTvTitle("订单详情");
        //activity管理
        baseActivities = addActivity(this);

        Intent intent = getIntent();
        orderId = intent.getStringExtra("id");
        // Defaults to 0 when the intent carries no color extra.
        color = intent.getIntExtra("color", 0);

        // replace removes whatever fragment framedd already holds, so framedd ends up with just
        // this detail fragment. commit schedules the change rather than applying it immediately.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framedd, OrderDetailFragment.newInstance(orderId, color)).commit();
    }


    @OnClick(value = {R.id.viewLeft})
    public void click(View view) {
        // Only viewLeft is bound to this handler, so the switch has one case.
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

            // Positions 0 and 1 both hand back the same cached detail fragment, created on first
            // use; any other position returns null.
            OrderDetailFragment fragment = null;
            switch (position) {
                case 0:
                    if (orderDetailFragment == null) {
                        fragment = orderDetailFragment = OrderDetailFragment.newInstance(orderId, color);
                    } else {
                        fragment = orderDetailFragment;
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
            return tabTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }

    @Subscribe
    public void refreshOrderState(UpOrderStateEvent orderStateEvent) {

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
        // Unregistering stops events from reaching this activity after it is destroyed.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
