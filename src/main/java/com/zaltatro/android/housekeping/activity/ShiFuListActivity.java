/*
 * Shows the workers who bid on one order, whose id comes from the "orderId" extra. doFirstRequest
 * fetches the order's worker list and replaces the adapter's data. Pressing the choose button in a
 * row stores that worker's id and runs chooseWorker, which confirms the choice on the server,
 * posts UpOrderStateEvent and closes the screen. Tapping a row opens
 * PersonalMerchantDetailActivity for that worker.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.adapter.ShiFuListAdapter;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.UpOrderStateEvent;
import com.zaltatro.android.housekeping.model.GongRenInfoBean;
import com.zaltatro.android.housekeping.model.OrderStateInfoBean;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShiFuListActivity extends BaseActivity {

    @BindView(R.id.rvWorker)
    XRecyclerView rvWorker;
    /**
     * Replaced as a whole by doFirstRequest, not appended to.
     */
    ArrayList<GongRenInfoBean> shiFuList = new ArrayList<>();
    ShiFuListAdapter adapter;
    String orderId;
    String workerId;
    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId() {
        return R.layout.activityshi_fu_list;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("参加竞单师傅");
        baseActivities = addActivity(this);
        orderId = getIntent().getStringExtra("orderId");
        rvWorker.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The single request returns the full list, so pull-to-refresh and load-more are both
        // turned off.
        rvWorker.setPullRefreshEnabled(false);
        rvWorker.setLoadingMoreEnabled(false);
        adapter = new ShiFuListAdapter(this, shiFuList, R.layout.item_shi_fu);
        // The adapter reports the chosen row's id; it is kept in workerId because chooseWorker
        // reads the field rather than taking a parameter.
        adapter.setChooseShiFuClick(new ShiFuListAdapter.chooseShiFuClick() {
            @Override
            public void chooseShiFuClick(String id) {
                workerId = id;
                chooseWorker();
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<GongRenInfoBean>() {
            @Override
            public void onItemClick(GongRenInfoBean data, int position) {
                Intent intent = new Intent(ShiFuListActivity.this, PersonalMerchantDetailActivity.class);
                // The order id is passed only for userType 2; the user id is always passed as
                // "id".
                if (data.getUserType() == 2)
                    intent.putExtra("orderId",data.getOrderId());
                intent.putExtra("id",data.getUserId());
                startActivity(intent);
            }
        });
        rvWorker.setAdapter(adapter);
    }

    @Override
    protected void doFirstRequest() {
        Map<String, String> params = new HashMap<>();
        // The order id comes from the launching Intent and is sent as is.
        params.put("orderId",orderId);
        HttpUtils.doPost("https://housekeeping.example/jiazheng/orderapi/companyOrderList", params, new TypeToken<OrderStateInfoBean>() {
        }.getType(), new HttpCallBack(ShiFuListActivity.this, false) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                OrderStateInfoBean orderStateInfoBean = (OrderStateInfoBean) data;
                // The response's findOrderWorker list becomes the field and is handed to the
                // adapter with setDatas.
                shiFuList = (ArrayList<GongRenInfoBean>) orderStateInfoBean.getFindOrderWorker();
                adapter.setDatas(shiFuList);
            }

            @Override
            protected void onError(int code, String msg) {
                //交由AnotherLoginUtils处理错误
                AnotherLoginUtils.anotherLogin(baseActivities,ShiFuListActivity.this,code,msg);
            }
        });
    }

    public void chooseWorker() {
        Map<String, String> params = new HashMap<>();
        // The id from the adapter is sent under the key "orderWorkeId".
        params.put("orderWorkeId", workerId);
        HttpUtils.doPost("https://housekeeping.example/jiazheng/orderapi/userJiaoYi", params, new TypeToken<String>() {
        }.getType(), new HttpCallBack(ShiFuListActivity.this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                T.show("选择师傅成功");
                // Posting UpOrderStateEvent before finishing lets the screens behind this one
                // refresh the order's state.
                EventBus.getDefault().post(new UpOrderStateEvent());
                finish();
            }

            @Override
            protected void onError(int code, String msg) {
                //交由AnotherLoginUtils处理错误
                AnotherLoginUtils.anotherLogin(baseActivities,ShiFuListActivity.this,code,msg);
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
