/*
 * Shows the user's skills in three tabs: set, under review and failed review. titleList supplies
 * both the tab labels and the page count. Each page is a SkillRenZhengListFragment built from its
 * 1-based position. The right-hand title text opens SkillSetActivity in skill-setting mode.
 * refresh receives the event that SkillSetActivity posts after a successful submit, and it only
 * writes a log line.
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
import com.zaltatro.android.housekeping.eventBus.SkillRenZhengEvent;
import com.zaltatro.android.housekeping.fragment.SkillRenZhengListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的技能一级界面
 */
public class SkillRenZhengListActivity extends BaseActivity {


    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.skillViewPager)
    ViewPager skillViewPager;

    /**
     * Order matters: index 0, 1 and 2 become fragment arguments 1, 2 and 3 in getItem.
     */
    List<String> titleList = new ArrayList<>();


    private List<BaseActivity> baseActivities;


    @Override
    public int getLayoutId() {
        return R.layout.activity_skill_ren_zheng;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("我的技能");
        setTvRightText("设置");

        titleList.add("已设置");
        titleList.add("审核中");
        titleList.add("审核失败");

        baseActivities = addActivity(this);

        // setupWithViewPager on the next lines rebuilds the tabs from the adapter's getPageTitle.
        // Either way the labels come from titleList.
        for (String titleString : titleList) {
            tabLayout.addTab(tabLayout.newTab().setText(titleString));
        }
        skillViewPager.setAdapter(new MyViewPager(getSupportFragmentManager()));//给ViewPager设置适配器
        tabLayout.setupWithViewPager(skillViewPager);//将TabLayout和ViewPager关联起来。

    }

    @OnClick({R.id.viewLeft, R.id.viewTvRight})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
            case R.id.viewTvRight:
                Intent intent = new Intent(SkillRenZhengListActivity.this, SkillSetActivity.class);
                // "skillSet" tells SkillSetActivity to run its multi-select skill mode rather than
                // work-order category selection.
                intent.putExtra("type", "skillSet");
                startActivity(intent);
                break;
        }
    }

    /**
     * A FragmentStatePagerAdapter can destroy off-screen pages and recreate them later through
     * getItem, so each page is rebuilt from its position alone.
     */
    public class MyViewPager extends FragmentStatePagerAdapter {

        public MyViewPager(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 maps to 1, 1 to 2 and 2 to 3, matching the three titles in order.
            return SkillRenZhengListFragment.newInstance(position + 1);
        }


        @Override
        public int getCount() {
            return titleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return titleList.get(position);
        }
    }

    /**
     * Runs when a SkillRenZhengEvent is posted on the EventBus.
     */
    @Subscribe
    public void refresh(SkillRenZhengEvent event) {
        L.e("****------这是技能列表------****");
    }
}
