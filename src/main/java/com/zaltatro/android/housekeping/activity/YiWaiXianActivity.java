/*
 * Runs the insurance purchase and renewal screen. On start it posts the user id to fetch the
 * application record, and bindView fills the form from it. Depending on the returned apply type,
 * bindView shows either the full purchase controls or a single renewal button. The user picks a
 * pay channel and a duration of 1 to 12 months; each step moves the shown expiry month and the
 * total price. The pay button posts the choice, and the server's reply is routed to WeChat Pay, to
 * Alipay (which runs on a worker thread and reports back through a Handler), or straight to
 * closing the screen. The click handlers share month, year, day, baoXianTime, paymentType and
 * isBuyType, so these fields carry the screen state between taps.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.zaltatro.android.housekeping.eventBus.UpHeadFinishedEvent;
import com.zaltatro.android.housekeping.model.PaymentResult;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.model.YiWaiXianResult;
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

public class YiWaiXianActivity extends BaseActivity {
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvBaoXianName)
    TextView tvBaoXianName;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvIdNum)
    TextView tvIdNum;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvValidTime)
    TextView tvValidTime;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvPayMoney)
    TextView tvPayMoney;
    @BindView(R.id.btnPayment)
    Button btnPayment;
    @BindView(R.id.cbWx)
    CheckBox cbWx;
    @BindView(R.id.cbAli)
    CheckBox cbAli;
    @BindView(R.id.cbYuE)
    CheckBox cbYuE;
    @BindView(R.id.viewPaymentMoney)
    LinearLayout viewPaymentMoney;
    @BindView(R.id.viewPayment)
    LinearLayout viewPayment;
    @BindView(R.id.viewBaoXianTime)
    LinearLayout viewBaoXianTime;
    @BindView(R.id.viewOnePrice)
    LinearLayout viewOnePrice;
    @BindView(R.id.linePrice)
    View linePrice;
    @BindView(R.id.lineTime)
    View lineTime;

    /**
     * Sent as payType. The viewWxPayment, viewAliPayment and viewYuEPayment clicks set it to "3",
     * "2" and "1", so until a channel is tapped the request goes out with the same value as the
     * viewWxPayment choice.
     */
    private String paymentType = "3";
    /**
     * The what value that marks Alipay result messages for the handler below.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Filled by the first request; bindView and the duration buttons read it, so they rely on that
     * request having succeeded.
     */
    YiWaiXianResult yiWaiXianResult;
    UserInfo userInfo;
    private List<BaseActivity> baseActivities;
    PaymentResult paymentResult;
    /**
     * Copied from the server's apply type. "1" selects the purchase layout and any other value
     * selects the renewal layout; it stays null until the first response arrives.
     */
    String isBuyType;
    int month;
    /**
     * Number of months being bought, kept between 1 and 12 by the minus and plus buttons.
     */
    int baoXianTime = 1;
    int year;
    int day;
    private IWXAPI iwxapi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_yi_wai_xian;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("意外伤害险");
        // The returned activity list is handed to AnotherLoginUtils whenever a request fails.
        baseActivities = addActivity(this);
        // EventBus rejects a second registration of the same subscriber, so it registers only if
        // not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Every request below dereferences this user, so it must already be stored under the
        // "userInfo" key.
        this.userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
    }

    @Override
    protected void doFirstRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        HttpUtils.doPost("https://housekeeping.example/jiazheng/baoxianapi/baoXianApplySelect", params, new TypeToken<YiWaiXianResult>() {
        }.getType(), new HttpCallBack(YiWaiXianActivity.this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                yiWaiXianResult = (YiWaiXianResult) data;
                // Stored before bindView runs, because bindView branches on it.
                isBuyType = yiWaiXianResult.getBaoxianApplyType();
                bindView();
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities, YiWaiXianActivity.this, code, msg);
            }
        });
    }

    /**
     * Resets year, month and day from the server record on every call, so calling it again for a
     * renewal starts again from the server's date rather than from an already moved one.
     */
    public void bindView() {
        year = yiWaiXianResult.getYear();
        month = yiWaiXianResult.getMonth();
        day = yiWaiXianResult.getDay();
        if (isBuyType.equals("1")) {
            viewOnePrice.setVisibility(View.VISIBLE);
            viewBaoXianTime.setVisibility(View.VISIBLE);
            viewPayment.setVisibility(View.VISIBLE);
            viewPaymentMoney.setVisibility(View.VISIBLE);
            btnPayment.setText("确认支付");
            // In purchase mode the expiry moves forward by the chosen months. For example, month 5
            // with 1 month gives 6, while month 12 with 1 month makes the sum 13, so month becomes
            // 1 and year goes up by one.
            if (month + baoXianTime <= 12) {
                month += baoXianTime;
            } else {
                month = 1;
                year += 1;
            }
        } else {
            // Renewal mode hides the price, duration, channel and total rows together with their
            // divider lines, and it leaves month unmoved, so the date shown is the server's.
            viewOnePrice.setVisibility(View.GONE);
            linePrice.setVisibility(View.GONE);
            viewBaoXianTime.setVisibility(View.GONE);
            lineTime.setVisibility(View.GONE);
            viewPayment.setVisibility(View.GONE);
            viewPaymentMoney.setVisibility(View.GONE);
            btnPayment.setText("立即续费");
        }
        // Shown as year-month-day with no zero padding.
        tvValidTime.setText(String.valueOf(year + "-" + month + "-" + day));
        tvName.setText(yiWaiXianResult.getUserName());
        tvIdNum.setText(yiWaiXianResult.getCardNum());
        tvPhone.setText(yiWaiXianResult.getUserPhone());
        tvBaoXianName.setText(yiWaiXianResult.getBiaoxianName());
        tvPrice.setText(String.valueOf(yiWaiXianResult.getBiaoxianMoney()));
        // The total is the unit money times the month count; a unit of 30 with 3 months shows the
        // product 90 after the ¥ sign.
        tvPayMoney.setText(String.valueOf("¥" + yiWaiXianResult.getBiaoxianMoney() * baoXianTime));
    }

    @OnClick({R.id.viewWxPayment, R.id.viewAliPayment, R.id.viewYuEPayment, R.id.viewJian, R.id.viewAdd, R.id.viewBaoXianMsg, R.id.btnPayment, R.id.viewLeft})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewWxPayment:
                // setChecked ticks only the chosen box, and paymentType is set to match it.
                setChecked(true, false, false);
                paymentType = "3";
                break;
            case R.id.viewAliPayment:
                setChecked(false, true, false);
                paymentType = "2";
                break;
            case R.id.viewYuEPayment:
                setChecked(false, false, true);
                paymentType = "1";
                break;
            case R.id.viewJian:
                // Lower bound: the count never drops below 1, and at 1 a toast is shown instead.
                if (baoXianTime == 1) {
                    T.show("至少购买1个月");
                } else {
                    // The expiry month moves back together with the count. Falling below 1 wraps
                    // to 12 of the previous year, so month 1 becomes 0 and then 12 with year minus
                    // one.
                    month -= 1;
                    baoXianTime -= 1;
                    if (month >= 1) {
                        tvValidTime.setText(year + "-" + month + "-" + day);
                    } else {
                        month = 12;
                        year -= 1;
                        tvValidTime.setText(year + "-" + month + "-" + day);
                    }
                    tvMonth.setText(String.valueOf(baoXianTime + "个月"));
                    tvPayMoney.setText(String.valueOf("¥" + yiWaiXianResult.getBiaoxianMoney() * baoXianTime));
                }
                break;
            case R.id.viewAdd:
                // Upper bound: the count never rises above 12.
                if (baoXianTime >= 12) {
                    T.show("最多购买12个月");
                } else {
                    month += 1;
                    baoXianTime += 1;
                    // Moving past 12 wraps to month 1 of the next year, so month 12 becomes 13 and
                    // then 1 with year plus one.
                    if (month <= 12) {
                        tvValidTime.setText(year + "-" + month + "-" + day);
                    } else {
                        month = 1;
                        year += 1;
                        tvValidTime.setText(year + "-" + month + "-" + day);
                    }
                    tvMonth.setText(String.valueOf(baoXianTime + "个月"));
                    tvPayMoney.setText(String.valueOf("¥" + yiWaiXianResult.getBiaoxianMoney() * baoXianTime));
                }
                break;
            case R.id.viewBaoXianMsg:
                // Opens the rules screen with a fixed title and id as extras.
                Intent intent = new Intent(this, GuiZeActivity.class);
                intent.putExtra("title", "意外伤害险");
                intent.putExtra("id", "6");
                startActivity(intent);
                break;
            case R.id.btnPayment:
                // Ignores taps before the first response has set the apply type.
                if (isBuyType == null) {
                    break;
                }
                if (isBuyType.equals("1")) {
                    goPayment();
                } else {
                    // The first tap in renewal mode only switches to purchase mode and rebinds the
                    // view to show the payment controls; the next tap pays.
                    isBuyType = "1";
                    bindView();
                }
                break;
            case R.id.viewLeft:
                finish();
                break;
        }
    }

    public void setChecked(boolean wxChecked, boolean aliChecked, boolean yuEChecked) {
        cbWx.setChecked(wxChecked);
        cbAli.setChecked(aliChecked);
        cbYuE.setChecked(yuEChecked);
    }

    /**
     * Posts the user id, the channel code and the month count to create the order.
     */
    public void goPayment() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        params.put("payType", paymentType);
        params.put("month", String.valueOf(baoXianTime));
        HttpUtils.doPost("https://housekeeping.example/jiazheng/baoxianapi/baoXianApply", params, new TypeToken<PaymentResult>() {
        }.getType(), new HttpCallBack(YiWaiXianActivity.this, true) {
            public String result;
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                paymentResult = (PaymentResult) data;
                // Reply type "1" hands off to the chosen third-party channel. Type "2" shows the
                // message, posts UpHeadFinishedEvent and closes the screen. Any other type only
                // shows the message.
                String type = paymentResult.getType();
                if (type.equals("1")) {
                    if (paymentType.equals("3")) {
                        toWXPay();
                    } else if (paymentType.equals("2")) {
                        // The result string is the order info passed to the Alipay SDK.
                        pay(paymentResult.getResult());
                    }
                } else if (type.equals("2")) {
                    T.show(paymentResult.getResult());
                    EventBus.getDefault().post(new UpHeadFinishedEvent());
                    YiWaiXianActivity.this.finish();
                } else {
                    T.show(paymentResult.getResult());
                }
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities, YiWaiXianActivity.this, code, msg);
            }
        });
    }

    /**
     * payV2 blocks until payment ends, so it runs on a new thread. Its result map comes back to
     * the main thread as a SDK_PAY_FLAG message.
     */
    private void pay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(YiWaiXianActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the activity, so
     * handleMessage runs on the UI thread, where the toasts and finish calls are made.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                            // Wraps the SDK's result map so that its resultStatus can be read.
                            PaymentResult payResult = new PaymentResult((Map<String, String>) msg.obj);
                            String resultStatus = payResult.getResultStatus();
                            switch (resultStatus) {
                            // 判断resultStatus 为9000则代表支付成功
                            case "9000":
                                // Success ends the same way as a completed server-side order:
                                // UpHeadFinishedEvent is posted and the screen closes.
                                T.show("付款成功");
                                EventBus.getDefault().post(new UpHeadFinishedEvent());
                                finish();
                                break;
                            // Status 8000 and status 6004 show nothing and leave the screen open.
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
                            // Any status not listed above shows a generic error toast.
                            default:
                                T.show("支付出错啦");
                                break;
                            }
                        }
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Builds the WeChat PayReq from the fields in the order reply, with a fixed package value, and
     * hands it to WeChat. No result comes back into this method.
     */
    private void toWXPay() {
        iwxapi = WXAPIFactory.createWXAPI(this, null); // 初始化微信api
        iwxapi.registerApp(paymentResult.getAppid()); // 注册appid
        PayReq request = new PayReq(); //调起微信
        request.appId = paymentResult.getAppid();
        request.partnerId = paymentResult.getPartnerid();
        request.prepayId = paymentResult.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr =  paymentResult.getNoncestr();
        request.timeStamp = paymentResult.getTimestamp();
        request.sign =  paymentResult.getSign();
        iwxapi.sendReq(request);
    }

    /**
     * A SearchYuEEvent from anywhere relays UpHeadFinishedEvent and closes this screen.
     */
    @Subscribe
    public void finishPager(SearchYuEEvent searchYuEEvent) {
        EventBus.getDefault().post(new UpHeadFinishedEvent());
        finish();
    }


    @Override
    protected void onDestroy() {
        // Unregistering lets the bus drop its reference to this destroyed activity.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
