/*
 * Cancels an order whose id comes from the intent, using a reason the user types. The cancel
 * button sends order status 8 with an empty payMoney, the typed reason and the stored user id to
 * the orderStatus endpoint. On success it shows the returned content, posts CancelOrderEvent for
 * other screens and closes; on failure it passes the error to AnotherLoginUtils.
 */
package com.zaltatro.android.housekeping.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.CancelOrderEvent;
import com.zaltatro.android.housekeping.model.OrderStateResult;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CancelOrderActivity extends BaseActivity {
    @BindView(R.id.etCancel)
    EditText etCalcel;
    /**
     * Read from the intent once in initDataAndView and sent unchanged with the cancel request.
     */
    String orderId;
    String money;
    UserInfo userInfo;
    /**
     * state, money and cancelCase are filled in on each cancel click, just before setState is
     * called.
     */
    int state;
    String cancelCase;

    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_order;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true,true,false);
        setTvTitle("取消订单");
        baseActivities=addActivity(this);

        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);

        orderId = getIntent().getStringExtra("orderId");
    }


    @OnClick({R.id.viewLeft, R.id.btnCancel})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                // A cancellation always sends status 8 with no payment amount.
                state = 8;
                money = "";
                // String.valueOf turns the editor's text into a String, so a blank field gives an
                // empty reason that setState rejects.
                cancelCase = String.valueOf(etCalcel.getText());
                setState(state, money, cancelCase);
                break;
            case R.id.viewLeft:
                finish();
                break;
        }
    }

    /**
     * Validates before any network call: if isEmpty reports the reason empty, only a prompt is
     * shown and nothing is sent.
     */
    public void setState(int state, String money, String cancel) {
        if (isEmpty(cancel)) {
            T.show("请填写您的取消原因");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("orderId", orderId);
            // The status goes out as text, so 8 is sent as "8".
            params.put("orderStatus", String.valueOf(state));
            params.put("payMoney", money);
            params.put("userId", userInfo.getUserId());
            params.put("orderCancelContent", cancel);

            HttpUtils.doPost("https://api.example/jiazheng/orderapi/orderStatus",
                    params, new TypeToken<OrderStateResult>() {
                    }.getType(), new HttpCallBack(this, true) {
                @Override
                protected void onSuccess(int code, String msg, Object data) {
                    OrderStateResult orderStateResult = (OrderStateResult) data;
                    T.show(orderStateResult.getContent());
                    EventBus.getDefault().post(new CancelOrderEvent());
                    finish();
                }

                @Override
                protected void onError(int code, String msg) {
                    AnotherLoginUtils.anotherLogin(baseActivities,CancelOrderActivity.this,code, msg);
                }
            });
        }
    }
}
