/*
 * Shows a paged list of the current user's orders in a pull-to-refresh list, chosen by the type
 * and status strings given to newInstance. Pull-refresh resets the page to 1 and load-more
 * advances it. Both then call getOrderList, which posts the user id, type, status and paging to
 * the order-list endpoint. A page-1 reply replaces the adapter's rows and a later page appends
 * them, while a failure steps the page back and hands the error code to AnotherLoginUtils. Tapping
 * a row opens WorkStateAndDetailActivity for that order, and order-state or cancel events reload
 * the list from page 1.
 */
package com.zaltatro.android.housekeping.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.activity.WorkStateAndDetailActivity;
import com.zaltatro.android.housekeping.adapter.JieDanListAdapter;
import com.zaltatro.android.housekeping.base.BaseFragment;
import com.zaltatro.android.housekeping.config.Key;
import com.zaltatro.android.housekeping.eventBus.CancelOrderEvent;
import com.zaltatro.android.housekeping.eventBus.UpOrderStateEvent;
import com.zaltatro.android.housekeping.model.DaTingListBean;
import com.zaltatro.android.housekeping.model.JieDanDaTingResult;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的接单/发单列表，type 1 接单 2 发单，status 1-5 对应各个tab
 */
public class OrderListFragment extends BaseFragment {
    @BindView(R.id.rvOrderList)
    XRecyclerView rvOrderList;

    JieDanListAdapter adapter;
    /**
     * Handed to the adapter when it is built; onSuccess later reassigns this field to the rows of
     * each reply.
     */
    ArrayList<DaTingListBean> orderList = new ArrayList<>();
    UserInfo userInfo;
    /**
     * Read from the fragment arguments in initDataAndView and sent unchanged with every request.
     */
    private String type, status;
    /**
     * pageCurrent starts at 1 and is overwritten by the page number each reply reports; pageSize
     * asks for 20 rows per request.
     */
    private int pageCurrent = 1, pageSize = 20;

    /**
     * Both values are stored in the arguments under Key.TYPE and "status" and read back in
     * initDataAndView, so the fragment must be built here; a fragment with no arguments would get
     * null from getArguments() there.
     */
    public static Fragment newInstance(String type, String status) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(Key.TYPE, type);
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected boolean hasTitle() {
        return false;
    }

    @Override
    protected void initDataAndView() {
        super.initDataAndView();
        // The logged-in user is read from SP once, and getOrderList sends its id with every page.
        userInfo = (UserInfo) SP.getObj(Key.USER_INFO, UserInfo.class);
        type = getArguments().getString(Key.TYPE);
        status = getArguments().getString("status");
        rvOrderList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvOrderList.setPullRefreshEnabled(true);
        rvOrderList.setLoadingMoreEnabled(true);
        rvOrderList.setFootViewText("数据加载中", "数据加载完成");
        adapter = new JieDanListAdapter(getContext(), orderList, R.layout.item_jie_dan_list);
        rvOrderList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1, so the reply replaces the rows instead of
                // appending.
                pageCurrent = 1;
                getOrderList();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request. Example: after page 2 has loaded,
                // load-more asks for page 3.
                pageCurrent++;
                getOrderList();
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<DaTingListBean>() {
            @Override
            public void onItemClick(DaTingListBean data, int position) {
                Intent intent = new Intent(getContext(), WorkStateAndDetailActivity.class);
                intent.putExtra(Key.ID, data.getOrderId());
                intent.putExtra(Key.COLOR, data.getColor());
                startActivity(intent);
            }
        });
        rvOrderList.setAdapter(adapter);
    }

    @Override
    protected void doFirstRequest() {
        // refresh() starts the pull-refresh path, which ends in onRefresh and so loads page 1.
        rvOrderList.refresh();
    }

    public void getOrderList() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        params.put("type", type);
        params.put("status", status);
        // The server's name for the page parameter is pageCurr.
        params.put("pageCurr", String.valueOf(pageCurrent));
        params.put("pageSize", String.valueOf(pageSize));
        HttpUtils.doPost("https://api.example/jiazheng/orderapi/myOrderList", params, new TypeToken<JieDanDaTingResult>() {
        }.getType(), new HttpCallBack(getContext(), false) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                // One callback serves both refresh and load-more, so both loading states are ended
                // whichever one started the request.
                rvOrderList.refreshComplete();
                rvOrderList.loadMoreComplete();
                JieDanDaTingResult result = (JieDanDaTingResult) data;
                orderList = (ArrayList<DaTingListBean>) result.getSearchOrder();
                // The page comes from the reply, so the server decides between replace and append
                // below: a reply for page 1 replaces the rows, and page 2 or later is appended.
                pageCurrent = result.getPageCurrent();
                if (pageCurrent == 1) {
                    adapter.setDatas(orderList);
                } else {
                    adapter.addDatas(orderList);
                }
                // Example: with pageNumber 3, the reply for page 3 gives 3 >= 3 and load-more is
                // switched off; a reply with pageNumber 0 also switches it off.
                if (pageCurrent >= result.getPageNumber()) {
                    rvOrderList.setNoMore(true);
                }
            }

            @Override
            protected void onError(int code, String msg) {
                rvOrderList.refreshComplete();
                rvOrderList.loadMoreComplete();
                // A failed page is asked for again by the next load.
                if (pageCurrent > 1) {
                    pageCurrent--;
                }
                // Only code 301 acts there: the stored login is cleared, the login screen opens
                // and this fragment's activity is finished. No list of other screens is passed.
                AnotherLoginUtils.anotherLogin(null, getActivity(), code, msg);
            }
        });
    }

    /**
     * Reloads from page 1 whenever an UpOrderStateEvent arrives, so changed order states show in
     * this list.
     */
    @Subscribe
    public void refreshOrder(UpOrderStateEvent upOrderStateEvent) {
        rvOrderList.refresh();
    }

    /**
     * Does the same page-1 reload when a CancelOrderEvent arrives.
     */
    @Subscribe
    public void cancelOrder(CancelOrderEvent cancelOrderEvent) {
        rvOrderList.refresh();
    }
}
