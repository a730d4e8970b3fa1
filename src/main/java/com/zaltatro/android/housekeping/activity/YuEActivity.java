/*
 * Shows the user's balance, fetched when the screen starts and again whenever a SearchYuEEvent is
 * posted while it is open. It also links to the withdrawal, recharge and history screens, and the
 * withdrawal screen receives the balance text shown at the time of the tap.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.SearchYuEEvent;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class YuEActivity extends BaseActivity {
    @BindView(R.id.tvYuE)
    TextView tvYuE;
    UserInfo userInfo;
    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId() {
        return R.layout.activity_yu_e;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("我的余额");
        // Kept so that failed requests can pass it to AnotherLoginUtils.
        baseActivities = addActivity(this);
        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
    }

    @Override
    protected void doFirstRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        // The balance text comes from the msg argument of the response, and data is not read.
        HttpUtils.doPost("https://housekeeping.example/jiazheng/userapi/userMoneySearch", params, new TypeToken<String>() {
        }.getType(), new HttpCallBack(YuEActivity.this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                tvYuE.setText(msg);
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities, YuEActivity.this, code, msg);
            }
        });
    }

    @OnClick({R.id.viewTiXian, R.id.viewRecharge, R.id.viewHistory, R.id.viewLeft})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewTiXian:
                // Forwards whatever text the view holds; before the first response this is the
                // layout's initial text.
                String yuE = String.valueOf(tvYuE.getText());
                Intent intent = new Intent(this, TiXianTypeActivity.class);
                intent.putExtra("tiXian", yuE);
                startActivity(intent);
                break;
            case R.id.viewRecharge:
                startActivity(RechargeActivity.class);
                break;
            case R.id.viewHistory:
                startActivity(TransactionHistoryActivity.class);
                break;
            case R.id.viewLeft:
                finish();
                break;
        }
    }

    /**
     * Re-runs the start-up request, so any poster of SearchYuEEvent refreshes the balance between
     * initDataAndView and onDestroy.
     */
    @Subscribe
    public void refreshYuE(SearchYuEEvent searchYuEEvent) {
        doFirstRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
