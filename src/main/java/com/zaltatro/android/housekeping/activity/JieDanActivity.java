/*
 * Shows the order hall from a single POST to the orderHall endpoint, sent with the user id and the
 * latitude and longitude from the launching intent. The reply holds both a list of orders and a
 * menu grouped into pages. The orders fill a RecyclerView through JieDanListAdapter, and the menu
 * groups back a ViewPager of JieDanFenLeiFragment pages with an IndicatorView under it.
 * initViewPager runs only after menuList has been filled, because the pager adapter reads that
 * field for its page count and pages.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.adapter.JieDanListAdapter;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.fragment.JieDanFenLeiFragment;
import com.zaltatro.android.housekeping.model.DaTingListBean;
import com.zaltatro.android.housekeping.model.DaTingMenuBean;
import com.zaltatro.android.housekeping.model.JieDanDaTingResult;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;
import com.zaltatro.android.housekeping.widget.IndicatorView;
import com.zaltatro.android.housekeping.widget.ScrollLinerLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接单大厅
 */
public class JieDanActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.viewPagerOrder)
    ViewPager viewPagerOrder;
    @BindView(R.id.indicatorView)
    IndicatorView indicatorView;
    @BindView(R.id.rvWordOrder)
    RecyclerView rvWorkOrder;

    /**
     * Each inner list is the menu content for one pager page; the outer size is the page count
     * used by both the pager adapter and the indicator.
     */
    ArrayList<ArrayList<DaTingMenuBean>> menuList = new ArrayList<>();
    //接单列表
    ArrayList<DaTingListBean> daTingList = new ArrayList<>();

    /**
     * Created in initDataAndView and given new data in the success callback of doFirstRequest, so
     * that callback relies on the set-up having run first.
     */
    JieDanListAdapter adapter;

    /**
     * Activity list returned by addActivity, handed to AnotherLoginUtils when the request fails.
     */
    private List<BaseActivity> baseActivities;

    UserInfo userInfo;
    String jingDu, weiDu;
    private String userState;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jie_dan;
    }

    /**
     * Index of the pager page on show, kept so the indicator can be set back to it when the pager
     * is rebuilt.
     */
    private int currentIndex = 0;
    /**
     * Both are sent as strings; nothing here asks for a later page, so with a size of 10000 the
     * hall loads in one request.
     */
    private String pageCurrent = "1", pageSize = "10000";

    @Override
    protected void initDataAndView() {
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
        setVisiableTitle(true, true, false);
        setTvTitle("接单大厅");
        baseActivities = addActivity(this);
        Intent intent = getIntent();
        jingDu = intent.getStringExtra("jingDu");
        weiDu = intent.getStringExtra("weiDu");
        userState = intent.getStringExtra("userState");
        ScrollLinerLayoutManager scrollLinearLayoutManager = new ScrollLinerLayoutManager(this);
        scrollLinearLayoutManager.setScrollEnabled(false);
        rvWorkOrder.setLayoutManager(scrollLinearLayoutManager);
        adapter = new JieDanListAdapter(this, daTingList, R.layout.item_jie_dan_list);
        // Opening an order passes its id, its colour, this activity's userState and type "1" to
        // WorkDetialActivity.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<DaTingListBean>() {
            @Override
            public void onItemClick(DaTingListBean data, int position) {
                String orderId = data.getOrderId();
                int color = data.getColor();
                Intent intent = new Intent(JieDanActivity.this, WorkDetialActivity.class);
                intent.putExtra("id", orderId);
                intent.putExtra("color", color);
                intent.putExtra("userState", userState);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        rvWorkOrder.setAdapter(adapter);
    }

    @Override
    protected void doFirstRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        params.put("pageCurr", pageCurrent);
        params.put("pageSize", pageSize);
        params.put("jd", jingDu);
        params.put("wd", weiDu);
        HttpUtils.doPost("https://api.example/jiazheng/orderapi/orderHall", params, new TypeToken<JieDanDaTingResult>() {
        }.getType(), new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                JieDanDaTingResult result = (JieDanDaTingResult) data;
                // Both lists are replaced rather than filled in place, so the list adapter gets
                // the new order list through setDatas, and menuList must be assigned before
                // initViewPager reads it.
                menuList = (ArrayList<ArrayList<DaTingMenuBean>>) result.getMenu();
                daTingList = (ArrayList<DaTingListBean>) result.getSearchOrder();
                adapter.setDatas(daTingList);
                initViewPager();
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities, JieDanActivity.this, code, msg);
            }
        });
    }

    public void initViewPager() {
        // A new adapter is set on each call, so the pages are rebuilt from whatever menuList holds
        // now.
        viewPagerOrder.setAdapter(new myViewPage(getSupportFragmentManager()));
        viewPagerOrder.setOnPageChangeListener(this);
        indicatorView.setIndicatorCount(menuList.size());
        indicatorView.setCurIndicatorIndex(currentIndex);
    }

    @OnClick({R.id.viewLeft, R.id.viewLookAll})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
            case R.id.viewLookAll:
                Intent intent = new Intent(this, JieDanTypeActivity.class);
                // The "look all" view opens JieDanTypeActivity with type "2"; the left view only
                // closes this screen.
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeping currentIndex in step means a later initViewPager puts the indicator back on the
        // last selected page, for example index 2 after swiping to the third page.
        currentIndex = position;
        indicatorView.setCurIndicatorIndex(currentIndex);
        indicatorView.setIndicatorCount(menuList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Pager adapter whose pages come straight from menuList: getCount is its size, and position n
     * becomes a fragment built from menuList.get(n), created when the pager asks for it.
     */
    public class myViewPage extends FragmentStatePagerAdapter {

        public myViewPage(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return JieDanFenLeiFragment.newInstance(menuList.get(position));
        }

        @Override
        public int getCount() {
            return menuList.size();
        }
    }
}
