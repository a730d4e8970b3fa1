/*
 * Shows the user's money log as a paged list in an XRecyclerView. Pull-to-refresh sets the page to
 * 1 and load-more raises it by one, and both then call transactionHistoryList, which posts the
 * user id, page number and page size. On success the page number from the response decides whether
 * the rows replace or extend the adapter's data, and the list is marked finished once that page
 * reaches the reported page count. On error both loading indicators stop and the page counter
 * steps back.
 */
package com.zaltatro.android.housekeping.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.adapter.TransactionHistoryAdapter;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.model.BasePageListResult;
import com.zaltatro.android.housekeping.model.CountryBean;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionHistoryActivity extends BaseActivity {


    @BindView(R.id.rvTransactionList)
    XRecyclerView rvTransactionList;

    /**
     * Starts as the empty list the adapter is built with; onSuccess reassigns this field to each
     * received page, so afterwards it no longer refers to the adapter's list.
     */
    ArrayList<CountryBean> dataList = new ArrayList<>();
    TransactionHistoryAdapter adapter;
    /**
     * One-based page counter, changed by the loading listener before each request and then
     * overwritten with the page the server reports.
     */
    private int pageCurrent = 1;
    /**
     * Every request asks for 20 rows.
     */
    private int pageSize = 20;
    UserInfo userInfo;
    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId() {
        return R.layout.activity_transaction_history;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("交易记录");
        baseActivities = addActivity(this);

        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);

        rvTransactionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvTransactionList.setPullRefreshEnabled(true);
        rvTransactionList.setLoadingMoreEnabled(true);
        rvTransactionList.setFootViewText("数据加载中", "暂无更多数据");
        adapter = new TransactionHistoryAdapter(this, dataList, R.layout.item_transaciton_history);
        // Both callbacks change pageCurrent first, because transactionHistoryList reads it when
        // building its parameters.
        rvTransactionList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageCurrent = 1;
                transactionHistoryList();
            }

            @Override
            public void onLoadMore() {
                pageCurrent++;
                transactionHistoryList();
            }
        });
        rvTransactionList.setAdapter(adapter);
    }

    @Override
    protected void doFirstRequest() {
        // Starts the list's refresh, so the first load takes the same onRefresh path as
        // pull-to-refresh and requests page 1.
        rvTransactionList.refresh();
    }

    public void transactionHistoryList() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        params.put("pageCurr", String.valueOf(pageCurrent));
        params.put("pageSize", String.valueOf(pageSize));
        HttpUtils.doPost("https://app.example/jiazheng/userapi/userMoneyLog", params, new TypeToken<BasePageListResult>() {
        }.getType(), new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                // Both completion calls are made whichever action started the request, so the
                // visible indicator always stops.
                rvTransactionList.refreshComplete();
                rvTransactionList.loadMoreComplete();
                BasePageListResult pageListResult = (BasePageListResult) data;
                dataList = (ArrayList<CountryBean>) pageListResult.getList();
                // The server's page number is used rather than the local guess, so what it reports
                // controls replace versus append below.
                pageCurrent = pageListResult.getPageCurrent();
                int pageNums = pageListResult.getPageNumber();
                // Example: a response for page 1 replaces all rows; a response for page 3 appends
                // its 20 rows after the existing ones.
                if (pageCurrent == 1) {
                    adapter.setDatas(dataList);
                } else {
                    adapter.addDatas(dataList);
                }
                // Example: with 4 pages in total, the response for page 4 turns off further
                // load-more.
                if (pageCurrent >= pageNums) {
                    rvTransactionList.setNoMore(true);
                }
            }

            @Override
            protected void onError(int code, String msg) {
                rvTransactionList.refreshComplete();
                rvTransactionList.loadMoreComplete();
                // A failed page is asked for again by the next load.
                if (pageCurrent > 1) {
                    // Example: when load-more for page 3 fails, the counter drops back to 2, so
                    // the next load-more raises it to 3 again; a failed refresh leaves it at 1.
                    pageCurrent--;
                }
                AnotherLoginUtils.anotherLogin(baseActivities,TransactionHistoryActivity.this,code,msg);
            }
        });
    }

    @OnClick(R.id.viewLeft)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
        }
    }
}
