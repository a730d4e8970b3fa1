/*
 * Collects a top-up amount and a payment channel, asks the server to create a recharge order, and
 * hands the returned order data to either the Alipay SDK or the WeChat pay SDK. The click handler
 * sets payType and the checkboxes. chongZhi posts userId, payType and money, and its success
 * callback picks pay or toWXPay from payType. Alipay runs on a worker thread and sends its result
 * map through handler to the main thread, where status 9000 posts SearchYuEEvent and closes the
 * screen. The activity registers with EventBus in initDataAndView, unregisters in onDestroy, and
 * finishes whenever a SearchYuEEvent arrives.
 */
package com.zaltatro.android.housekeping.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.SearchYuEEvent;
import com.zaltatro.android.housekeping.model.PaymentResult;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RechargeActivity extends BaseActivity {

    @BindView(R.id.etRechargeMoney)
    EditText etRechargeMoney;
    /**
     * Activity list returned by addActivity; it is passed to AnotherLoginUtils when a request
     * fails.
     */
    private List<BaseActivity> baseActivities;
    @BindView(R.id.cbWx)
    CheckBox cbWx;
    @BindView(R.id.cbAli)
    CheckBox cbAli;

    /**
     * Sent as the payType field and read again in the success callback to pick the payment path.
     * It starts at "3", so WeChat is used unless the Alipay row is tapped.
     */
    String payType = "3";   //  3 微信支付       2 支付宝支付

    /**
     * Order data from the last successful recharge request; toWXPay reads its WeChat fields, so it
     * must be set before that call.
     */
    PaymentResult paymentResult;
    UserInfo userInfo;
    private IWXAPI iwxapi;
    String money;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("充值");
        baseActivities = addActivity(this);

        // Guarded so that running initDataAndView again on the same instance does not register it
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Cached user profile; chongZhi reads its user id for every request.
        userInfo = (UserInfo) SP.getObj("userInfo",UserInfo.class);
    }

    @OnClick({R.id.viewWxPayment,R.id.viewAliPayment,R.id.btnRecharge,R.id.viewLeft})
    public void click(View view){
        switch (view.getId()){
            // The two rows act as a radio pair: each tap checks one box, clears the other and sets
            // the matching payType.
            case R.id.viewWxPayment:
                cbWx.setChecked(true);
                cbAli.setChecked(false);
                payType = "3";
                break;
            case R.id.viewAliPayment:
                cbWx.setChecked(false);
                cbAli.setChecked(true);
                payType = "2";
                break;
            case R.id.btnRecharge:
                chongZhi();
                break;
            case R.id.viewLeft:
                finish();
                break;
        }
    }

    public void chongZhi(){
        // Only emptiness is checked here; the text is sent as typed, so an entry of "50" goes out
        // as money=50.
        money = String.valueOf(etRechargeMoney.getText());
        if (isEmpty(money)){
            T.show("请填写充值金额");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("userId",userInfo.getUserId());
        map.put("payType",payType);
        map.put("money",money);

        // The response is parsed as a PaymentResult. onSuccess reads payType when the response
        // arrives, not when the request was sent.
        HttpUtils.doPost("https://api.example/jiazheng/payApi/PayChongZhi", map, new TypeToken<PaymentResult>() {}.getType(), new HttpCallBack(this,true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                paymentResult = (PaymentResult) data;
                String result = paymentResult.getResult();
                // For Alipay the single result string is the order info passed to payV2; any other
                // payType goes to WeChat using the separate fields of paymentResult.
                if (payType.equals("2")){
                    pay(result);
                }else{
                    toWXPay();
                }
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities,RechargeActivity.this,code,msg);
            }
        });
    }

    /**
     * Message.what tag that handleMessage matches to recognize an Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * payV2 blocks until the user finishes in the Alipay screen, so it runs on a new thread and
     * only posts its result map back through handler.
     */
    private void pay(final String orderInfo){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // The raw result map travels in msg.obj and is wrapped in a PaymentResult on the
                // main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:{
                    @SuppressWarnings("unchecked")
                    PaymentResult payResult = new PaymentResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为 9000 表示支付成功
                    switch (resultStatus) {
                        // On success the posted SearchYuEEvent also reaches this activity's
                        // finishPager, and finish is called here directly as well.
                        case "9000":
                            T.show("付款成功");
                            EventBus.getDefault().post(new SearchYuEEvent());
                            finish();
                            break;
                        // Codes 8000 and 6004 show nothing and leave the screen open; any code not
                        // listed falls through to the generic error toast.
                        case "8000":
                            break;
                        case "4000":
                            T.show("支付失败");
                            break;
                        case "5000":
                            T.show("请勿重复支付");
                            break;
                        case "6001":
                            T.show("支付已取消");
                            break;
                        case "6002":
                            T.show("网络连接出错，请检查网络连接");
                            break;
                        case "6004":
                            break;
                        default:
                            T.show("支付出错啦");
                            break;
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    private void toWXPay(){
        // A new API object is created and registered with the app id from the order response for
        // every payment.
        iwxapi = WXAPIFactory.createWXAPI(this, null); //初始化微信api
        iwxapi.registerApp(paymentResult.getAppid()); //注册appid

        PayReq request = new PayReq();
        request.appId =  paymentResult.getAppid();
        request.partnerId = paymentResult.getPartnerid();
        request.prepayId= paymentResult.getPrepayid();
        // The package value is fixed; every other request field comes from the server response,
        // including the signature.
        request.packageValue = "Sign=WXPay";
        request.nonceStr= paymentResult.getNoncestr();
        request.timeStamp= paymentResult.getTimestamp();
        request.sign= paymentResult.getSign();
        iwxapi.sendReq(request);//发送调起微信的请求
    }

    @Subscribe
    public void finishPager(SearchYuEEvent searchYuEEvent){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in initDataAndView so the destroyed activity receives no more
        // events.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
