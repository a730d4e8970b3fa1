/*
 * Order screen that shows the "订单" title and fills the TabLayout with two text tabs built from a
 * list of titles. It also declares a FragmentStatePagerAdapter subclass.
 */
package com.zaltatro.android.housekeping.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    /**
     * The order of this list is the order of the tabs: "订单状态" first, then "订单详情".
     */
    List<String> tabTitles = new ArrayList<>();
    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("订单");
        baseActivities = addActivity(this);
        tabTitles.add("订单状态");
        tabTitles.add("订单详情");
        // One tab is created per title, in list order, so adding a title here adds a tab.
        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }

    }


    public class myViewPager extends FragmentStatePagerAdapter {

        public myViewPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return null;
        }

        @Override
        public int getCount() {
            return 0;
        }
    }
}
