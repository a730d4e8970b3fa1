/*
 * Lists orders for one service, with three filter tabs and paging. doFirstRequest posts the
 * service id and coordinates to searchByService to get the option lists for the tabs, then calls
 * rvOrderList.refresh(), which runs the onRefresh listener and so getTakeOrderList for page 1.
 * Tapping a tab opens the shared dropdown rvScreen with that tab's options, and picking one stores
 * its id in classifyId, nearbyId or zongHeId and refreshes the list. getTakeOrderList sends the
 * chosen ids, the user id and the page to searchByTittle, then replaces or appends the results.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.adapter.ConditionAdapter;
import com.zaltatro.android.housekeping.adapter.JieDanListAdapter;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.model.CountryBean;
import com.zaltatro.android.housekeping.model.DaTingListBean;
import com.zaltatro.android.housekeping.model.JieDanDaTingResult;
import com.zaltatro.android.housekeping.model.TakeOrderListConditionResult;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接单列表
 */
public class JieDanListActivity extends BaseActivity {
    /**
     * Dropdown list shared by all three filter tabs; its contents are swapped to the option list
     * of whichever tab was tapped.
     */
    @BindView(R.id.rvScreen)
    RecyclerView rvScreen;
    /**
     * Shade shown together with the dropdown; tapping it closes the dropdown.
     */
    @BindView(R.id.viewShadow)
    LinearLayout viewShadow;
    @BindView(R.id.tvOne)
    TextView tvOne;
    @BindView(R.id.tvTwo)
    TextView tvTwo;
    @BindView(R.id.tvThree)
    TextView tvThree;

    @BindView(R.id.tvRightOne)
    TextView tvRightOne;
    @BindView(R.id.tvRightTwo)
    TextView tvRightTwo;
    @BindView(R.id.tvRightThree)
    TextView tvRightThree;
    @BindView(R.id.rvOrderList)
    XRecyclerView rvOrderList;
    @BindView(R.id.viewJieDanList)
    RelativeLayout viewJieDanList;

    ConditionAdapter conditionAdapter;
    /**
     * Starting data for the condition adapter; the real options are set later through setDatas.
     */
    ArrayList<CountryBean> dataList = new ArrayList<>();

    /**
     * Service id from the intent; it is sent as serviceId when loading the filter options and,
     * when type is not "1", it is also the first classifyId.
     */
    String menuId;

    /**
     * Option lists for the three tabs, replaced by the lists from searchByService: subtypes for
     * tab one, areas for tab two, and the "shaixuan" filters for tab three.
     */
    ArrayList<CountryBean> smallTypeList = new ArrayList<>();
    ArrayList<CountryBean> zongHeList = new ArrayList<>();
    ArrayList<CountryBean> quYuList = new ArrayList<>();

    private List<BaseActivity> baseActivities;

    String jingDu, weiDu, type, name;
    UserInfo userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jie_dan_list;
    }

    @Override
    protected void initDataAndView() {
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
        setVisiableTitle(true, true, false);
        setTvTitle("接单列表");
        baseActivities = addActivity(this);
        Intent intent = getIntent();
        menuId = intent.getStringExtra("id");
        type = intent.getStringExtra("type");
        jingDu = SP.getString("jingDu");
        weiDu = SP.getString("weiDu");
        // Type "1" is a city-wide search, with tab two labelled "全城". Any other type shows "附近" on
        // tab two and the passed name on tab one, and presets the subtype filter to menuId so the
        // first list load is already narrowed.
        if (type.equals("1")) {
            tvTwo.setText("全城");
        } else {
            name = intent.getStringExtra("name");
            tvTwo.setText("附近");
            tvOne.setText(name);
            classifyId = menuId;  //小分类id
        }

        //列表详情
        rvOrderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvOrderList.setPullRefreshEnabled(true);
        rvOrderList.setLoadingMoreEnabled(true);
        rvOrderList.setFootViewText("数据加载中", "数据加载完成");
        listAdapter = new JieDanListAdapter(this, daTingList, R.layout.item_jie_dan_list);
        // XRecyclerView calls onRefresh on pull-down and on refresh(), and calls onLoadMore when
        // scrolled to the end; both set pageCurrent first and then reload through
        // getTakeOrderList.
        rvOrderList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageCurrent = 1;
                getTakeOrderList();
            }

            @Override
            public void onLoadMore() {
                pageCurrent++;
                getTakeOrderList();
            }
        });

        //item的点击事件
        listAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<DaTingListBean>() {
            @Override
            public void onItemClick(DaTingListBean data, int position) {
                String orderId = data.getOrderId();
                int color = data.getColor();
                Intent intent = new Intent(JieDanListActivity.this, WorkDetialActivity.class);
                intent.putExtra("id", orderId);
                intent.putExtra("color", color);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });

        rvOrderList.setAdapter(listAdapter);

        //筛选服务类型
        rvScreen.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        conditionAdapter = new ConditionAdapter(this, dataList, R.layout.item_condition);
        rvScreen.setAdapter(conditionAdapter);
        // Picking an option closes the dropdown, clears all three open flags, stores the option's
        // name and id on the tab named by currentChoose, and resets the tab colours. It then
        // refreshes, which restarts the list from page 1 with the new filter.
        conditionAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<CountryBean>() {
            @Override
            public void onItemClick(CountryBean data, int position) {
                rvScreen.setVisibility(View.GONE);
                viewShadow.setVisibility(View.GONE);
                showScreenOne = false;
                showScreenTwo = false;
                showScreenThree = false;
                if (currentChoose.equals("1")) {
                    tvOne.setText(data.getTableName());
                    classifyId = data.getTableId();
                } else if (currentChoose.equals("2")) {
                    tvTwo.setText(data.getTableName());
                    nearbyId = data.getTableId();
                } else {
                    tvThree.setText(data.getTableName());
                    zongHeId = data.getTableId();
                }
                setSelectColor(R.color.colorSecondTextBlack, R.color.colorSecondTextBlack, R.color.colorSecondTextBlack);
                rvOrderList.refresh();
            }
        });
    }

    /**
     * Which tab the dropdown belongs to: "1" subtype, "2" area or nearby, "3" the shaixuan filter;
     * it decides where a picked option is stored and which list the options reply shows.
     */
    private String currentChoose = "1";
    /**
     * At most one of these flags is true at a time; a tab's flag decides whether a tap on that tab
     * opens or closes the dropdown.
     */
    private boolean showScreenOne = false, showScreenTwo = false, showScreenThree = false;

    @OnClick({R.id.viewLeft, R.id.viewScreenOne, R.id.viewScreenTwo, R.id.viewScreenThree, R.id.viewShadow})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
            case R.id.viewScreenOne:
                currentChoose = "1";
                L.e("showScreenOne == " + showScreenOne);
                // Opening one tab clears the other flags. So tapping tab two while tab one is open
                // keeps the dropdown visible and only swaps its contents, and tapping tab two
                // again then closes it.
                if (!showScreenOne) {
                    rvScreen.setVisibility(View.VISIBLE);
                    viewShadow.setVisibility(View.VISIBLE);
                    showScreenOne = true;
                    showScreenTwo = false;
                    showScreenThree = false;
                } else {
                    rvScreen.setVisibility(View.GONE);
                    viewShadow.setVisibility(View.GONE);
                    showScreenOne = false;
                }
                setSelectColor(R.color.colorPrimary, R.color.colorSecondTextBlack, R.color.colorSecondTextBlack);
                conditionAdapter.setDatas(smallTypeList);
                break;
            case R.id.viewScreenTwo:
                currentChoose = "2";
                L.e("showScreenTwo == " + showScreenTwo);
                if (!showScreenTwo) {
                    rvScreen.setVisibility(View.VISIBLE);
                    viewShadow.setVisibility(View.VISIBLE);
                    showScreenTwo = true;
                    showScreenOne = false;
                    showScreenThree = false;
                } else {
                    rvScreen.setVisibility(View.GONE);
                    viewShadow.setVisibility(View.GONE);
                    showScreenTwo = false;
                }
                setSelectColor(R.color.colorSecondTextBlack, R.color.colorPrimary, R.color.colorSecondTextBlack);
                conditionAdapter.setDatas(quYuList);
                break;
            case R.id.viewScreenThree:
                currentChoose = "3";
                if (!showScreenThree) {
                    rvScreen.setVisibility(View.VISIBLE);
                    viewShadow.setVisibility(View.VISIBLE);
                    showScreenOne = false;
                    showScreenTwo = false;
                    showScreenThree = true;
                } else {
                    rvScreen.setVisibility(View.GONE);
                    viewShadow.setVisibility(View.GONE);
                    showScreenThree = false;
                }
                setSelectColor(R.color.colorSecondTextBlack, R.color.colorSecondTextBlack, R.color.colorPrimary);
                conditionAdapter.setDatas(zongHeList);
                break;
            // Tapping the shade closes the dropdown without choosing anything, so the current
            // filters and list stay as they are.
            case R.id.viewShadow:
                showScreenOne = false;
                showScreenTwo = false;
                showScreenThree = false;
                rvScreen.setVisibility(View.GONE);
                viewShadow.setVisibility(View.GONE);
                setSelectColor(R.color.colorSecondTextBlack, R.color.colorSecondTextBlack, R.color.colorSecondTextBlack);
                break;
        }
    }


    /**
     * Each tab has a label and a tvRight view that are coloured together; callers pass
     * colorPrimary for the active tab and the secondary colour for the rest.
     */
    public void setSelectColor(int colorOne, int colorTwo, int colorThree) {
        tvOne.setTextColor(getResources().getColor(colorOne));
        tvTwo.setTextColor(getResources().getColor(colorTwo));
        tvThree.setTextColor(getResources().getColor(colorThree));
        tvRightOne.setTextColor(getResources().getColor(colorOne));
        tvRightTwo.setTextColor(getResources().getColor(colorTwo));
        tvRightThree.setTextColor(getResources().getColor(colorThree));
    }

    /**
     * Id of the option chosen on each tab; the list request leaves out any of them that fails the
     * isEmpty check.
     */
    private String zongHeId;
    private String nearbyId;//附近笑分类Id
    private String classifyId;

    @Override
    protected void doFirstRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("jd", jingDu);
        params.put("wd", weiDu);
        params.put("type", type);
        // Options are looked up by menuId, while the list request filters by classifyId.
        params.put("serviceId", menuId);
        HttpUtils.doPost("https://api.example/jiazheng/orderapi/searchByService", params, new TypeToken<TakeOrderListConditionResult>() {
        }.getType(), new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                TakeOrderListConditionResult result = (TakeOrderListConditionResult) data;
                smallTypeList = (ArrayList<CountryBean>) result.getSearchService();
                quYuList = (ArrayList<CountryBean>) result.getQuyu();
                zongHeList = (ArrayList<CountryBean>) result.getShaixuan();
                // In a city-wide search that has subtypes, the first subtype becomes the default
                // filter and label before the first list load. The dropdown is then given the list
                // for whichever tab is currently chosen.
                if (currentChoose.equals("1")) {
                    if (type.equals("1") && smallTypeList != null && !smallTypeList.isEmpty()) {
                        classifyId = smallTypeList.get(0).getTableId();
                        tvOne.setText(smallTypeList.get(0).getTableName());
                    }
                    conditionAdapter.setDatas(smallTypeList);
                } else if (currentChoose.equals("2")) {
                    conditionAdapter.setDatas(quYuList);
                } else {
                    conditionAdapter.setDatas(zongHeList);
                }
                // First list load: refresh() triggers onRefresh, which sets page 1 and calls
                // getTakeOrderList, so the default filter set above is already in place.
                rvOrderList.refresh();
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities, JieDanListActivity.this, code, msg);
            }
        });
    }

    JieDanListAdapter listAdapter;
    ArrayList<DaTingListBean> daTingList = new ArrayList<>();
    /**
     * pageCurrent is the page to request next: onRefresh sets it to 1, onLoadMore increments it,
     * and a successful reply overwrites it with the server's page number.
     */
    private int pageCurrent = 1, pageSize = 20;

    public void getTakeOrderList() {
        Map<String, String> params = new ArrayMap<>();
        params.put("jd", jingDu);
        params.put("wd", weiDu);
        if (!isEmpty(classifyId)) {
            params.put("serviceId", classifyId);
        }
        // Tab two's id is sent as "quyu" for type "1" and as "fujin" for any other type.
        if (type.equals("1")) {
            if (!isEmpty(nearbyId)) {
                params.put("quyu", nearbyId);
            }
        } else {
            if (!isEmpty(nearbyId)) {
                params.put("fujin", nearbyId);
            }
        }

        if (!isEmpty(zongHeId)) {
            params.put("shaixuan", zongHeId);
        }
        params.put("userId", userInfo.getUserId());
        params.put("pageCurr", String.valueOf(pageCurrent));
        params.put("pageSize", String.valueOf(pageSize));
        HttpUtils.doPost("https://api.example/jiazheng/orderapi/searchByTittle", params, new TypeToken<JieDanDaTingResult>() {
        }.getType(), new HttpCallBack(this, true) {

            @Override
            protected void onSuccess(int code, String msg, Object data) {
                // Both completion calls run because the request may have come from either a
                // refresh or a load-more.
                rvOrderList.refreshComplete();
                rvOrderList.loadMoreComplete();
                JieDanDaTingResult result = (JieDanDaTingResult) data;
                daTingList = (ArrayList<DaTingListBean>) result.getSearchOrder();
                pageCurrent = result.getPageCurrent();
                int pageNums = result.getPageNumber();
                // Page 1 replaces the adapter's data and later pages are appended. For example,
                // with pageNums 3, the load-more that brings page 3 marks the list as having no
                // more.
                if (pageCurrent == 1) {
                    listAdapter.setDatas(daTingList);
                } else {
                    listAdapter.addDatas(daTingList);
                }
                if (pageCurrent >= pageNums) {
                    rvOrderList.setNoMore(true);
                }
            }

            @Override
            protected void onError(int code, String msg) {
                rvOrderList.refreshComplete();
                rvOrderList.loadMoreComplete();
                // A failed page is asked for again by the next load.
                if (pageCurrent > 1) {
                    // Page 1 is never decremented, so after a failed refresh the counter still
                    // points at page 1.
                    pageCurrent--;
                }
                AnotherLoginUtils.anotherLogin(baseActivities, JieDanListActivity.this, code, msg);
            }
        });
    }
}
