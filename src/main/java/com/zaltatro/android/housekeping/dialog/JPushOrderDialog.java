/*
 * Shows an order that arrived by push and lets the worker take or refuse it. onCreate reads the
 * saved user and the pushed order id from SP, then requests the order's details, and bindData
 * fills the text views when the response arrives. Taking the order opens the detail screen, and
 * refusing it posts a cancel request. Both paths empty jPushType, clear all push notifications,
 * set showOrderDialog to false and post a JpushHideDialogEvent.
 */
package com.zaltatro.android.housekeping.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.activity.WorkDetialActivity;
import com.zaltatro.android.housekeping.eventBus.JpushHideDialogEvent;
import com.zaltatro.android.housekeping.model.OrderResult;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 极光推送订单弹窗
 */
public class JPushOrderDialog extends Dialog {
    private Context context;


    /**
     * These are found in onCreate before the request starts, because bindData writes to them from
     * the response callback.
     */
    TextView tvTitle, tvIsBuyBaoXian, tvType, tvDetail, tvArea, tvTime, tvDistance;
    /**
     * Read from SP key "jPushOrderId" in onCreate and sent with both the take and refuse actions.
     */
    String orderId;
    UserInfo userInfo;
    OrderResult orderResult;

    public JPushOrderDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Applies R.style.dialog whatever themeResId is given. Unlike the other constructors, it stops
     * taps outside the window from cancelling the dialog.
     */
    public JPushOrderDialog(Context context, int themeResId) {
        super(context, R.style.dialog);
        this.context = context;
        setCanceledOnTouchOutside(false);
    }

    protected JPushOrderDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_jpush_order, null);
        setContentView(view);
        // userInfo has to be loaded before getOrderMsg and refuseOrder run, since both read its
        // user id.
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
        orderId = SP.getString("jPushOrderId");

        tvTitle = view.findViewById(R.id.tvTitle);
        tvIsBuyBaoXian = view.findViewById(R.id.tvIsBuyBaoXian);
        tvType = view.findViewById(R.id.tvType);
        tvDetail = view.findViewById(R.id.tvDetail);
        tvArea = view.findViewById(R.id.tvArea);
        tvTime = view.findViewById(R.id.tvTime);
        tvDistance = view.findViewById(R.id.tvDistance);

        Button btnRobOrder = view.findViewById(R.id.btnRobOrder);
        Button btnRefuseOrder = view.findViewById(R.id.btnRefuseOrder);

        getOrderMsg();
        // Picks a value from 0 to 4 once per dialog. The detail screen gets color + 1, so the
        // extra runs from 1 to 5; for example, nextInt returning 3 sends 4.
        Random random = new Random();
        int color = random.nextInt(5);
        btnRobOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the push state in SP and the notification tray before leaving for the
                // detail screen.
                SP.put("jPushType","");
                JPushInterface.clearAllNotifications(context);
                SP.put("jPushType","");
                SP.put("showOrderDialog",false);
                Intent intent = new Intent(context, WorkDetialActivity.class);
                intent.putExtra("id", orderId);
                intent.putExtra("color", color + 1);
                intent.putExtra("type", "2");//抢单进入
                context.startActivity(intent);
                // Tells subscribers the push dialog is gone, then closes this one.
                EventBus.getDefault().post(new JpushHideDialogEvent());
                dismiss();
            }
        });

        btnRefuseOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes at once, but the SP and notification cleanup only runs if the
                // refuse request succeeds.
                dismiss();
                refuseOrder();
            }
        });
    }


    /***拒绝接单**/
    public void refuseOrder() {
        // Sends one refusal (num "1") of type workerCancel for the current order and user. On
        // success it repeats the take-order cleanup and shows the server message; on failure it
        // hands the code and message to AnotherLoginUtils.
        Map<String, String> params = new HashMap<>();
        params.put("num", "1");
        params.put("orderId", orderId);//订单ID
        params.put("userId", userInfo.getUserId());
        params.put("type", "workerCancel");
        HttpUtils.doPost("https://api.housekeeping.example/jiazheng/orderapi/JieDan", params, new TypeToken<String>() {
        }.getType(), new HttpCallBack(context, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                SP.put("jPushType","");
                JPushInterface.clearAllNotifications(context);
                SP.put("jPushType","");
                SP.put("showOrderDialog",false);
                EventBus.getDefault().post(new JpushHideDialogEvent());
                T.show(msg);
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(null,null,code,msg);
            }
        });
    }

    /***获取订单详情***/
    public void getOrderMsg() {
        // Reads the order id from SP again instead of using the field, which onCreate already set
        // from the same key.
        String orderId = SP.getString("jPushOrderId");
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("userId", userInfo.getUserId());
        HttpUtils.doPost("https://api.housekeeping.example/jiazheng/orderapi/orderTsInfo", params, new TypeToken<OrderResult>() {
        }.getType(), new HttpCallBack(context, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                // The data is cast to OrderResult, matching the TypeToken passed above, and
                // bindData runs only after this assignment.
                orderResult = (OrderResult) data;
                bindData();
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(null,null,code,msg);
            }
        });
    }

    /**
     * Depends on orderResult being set, so it is only called from getOrderMsg's success callback.
     */
    public void bindData() {
        tvTitle.setText(orderResult.getOrderTitle());
        // The insurance label shows only when ifbaoxian is exactly "1"; any other value hides it.
        if (orderResult.getIfbaoxian().equals("1")) {
            tvIsBuyBaoXian.setVisibility(View.VISIBLE);
        } else {
            tvIsBuyBaoXian.setVisibility(View.GONE);
        }
        tvType.setText(orderResult.getTypeName());
        tvDetail.setText(orderResult.getOrderDetails());
        tvArea.setText(orderResult.getCityName());
        // The add time gets the suffix 前, and the distance becomes text by concatenation with an
        // empty string.
        tvTime.setText(orderResult.getOrderAddTime()+"前");
        tvDistance.setText(orderResult.getDis()+"");
    }

}
