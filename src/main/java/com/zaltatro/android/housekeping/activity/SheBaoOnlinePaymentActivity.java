/*
 * Shows the items returned by the server for the logged-in user as a list. initDataAndView loads
 * the stored UserInfo, sets the title, registers the activity and attaches a SheBaoAdapter through
 * a layout manager that does no vertical scrolling of its own. doFirstRequest then posts the
 * user's id and gives the reply's "baoxian" list to the adapter. It depends on userInfo and
 * adapter, which initDataAndView sets. The left view closes the screen.
 */
package com.zaltatro.android.housekeping.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.adapter.SheBaoAdapter;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.model.CountryBean;
import com.zaltatro.android.housekeping.model.SheBaoResult;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社保 在线缴费
 */

public class SheBaoOnlinePaymentActivity extends BaseActivity {
    @BindView(R.id.rvBaoXian)
    RecyclerView rvBaoXian;

    SheBaoAdapter adapter;
    ArrayList<CountryBean> sheBaoList = new ArrayList<>();

    UserInfo userInfo;

    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shebao_online_payment;
    }

    @Override
    protected void initDataAndView() {
        // Loaded from SP under the key "userInfo"; doFirstRequest reads its user id.
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);

        setVisiableTitle(true, true, false);
        setTvTitle("交社保");
        baseActivities = addActivity(this);

        // 列表不单独滚动
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this){
            // Returning false means the RecyclerView takes no vertical scroll gestures; all items
            // are laid out and any scrolling must come from outside the list.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvBaoXian.setLayoutManager(linearLayoutManager);

        adapter = new SheBaoAdapter(this,sheBaoList,R.layout.item_she_bao);
        rvBaoXian.setAdapter(adapter);
    }

    @Override
    protected void doFirstRequest() {
        Map<String,String> params = new HashMap<>();
        // The only parameter sent is the stored user's id.
        params.put("userId",userInfo.getUserId());

        HttpUtils.doPost("https://jz.housekeeping.example/jiazheng/shebaoapi/sheBaoPaySelect", params, new TypeToken<SheBaoResult>() {
        }.getType(), new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int gResultCode, String gResultMsg, Object data) {
                SheBaoResult result = (SheBaoResult) data;
                // The list comes from the reply's baoxian field, not the list field the calculator
                // screen uses, even though both parse SheBaoResult.
                sheBaoList = (ArrayList<CountryBean>) result.getBaoxian();
                adapter.setDatas(sheBaoList);
            }

            @Override
            protected void onError(int gResultCode, String gResultMsg) {
                // Errors go to AnotherLoginUtils with the registered activity list, the same way
                // the calculator screen handles them.
                AnotherLoginUtils.anotherLogin(baseActivities,SheBaoOnlinePaymentActivity.this, gResultCode, gResultMsg);
            }
        });
    }

    /**
     * Only viewLeft is bound, and it simply finishes the activity.
     */
    @OnClick({R.id.viewLeft})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
        }
    }
}
