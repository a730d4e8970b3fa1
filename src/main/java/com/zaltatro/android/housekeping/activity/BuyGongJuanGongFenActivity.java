/*
 * Lets the user either buy an item or exchange points for one, chosen by the intent's "type"
 * extra. With "3" it loads the GongJuanZu list and buys the selected entry with the chosen payment
 * method; any other value shows the current gongFen and loads the GongJuanFen list to exchange
 * through PayGongJuanFen. The list responses, the adapter's item clicks and the payment rows all
 * write shared fields (tableId, tableType, payType) that the buy button later reads. A purchase
 * may hand off to Alipay on a worker thread, whose result returns through the handler, or to
 * WeChat through its SDK. Every completion path posts DuiHuanGongJuanEvent and finishes the
 * screen.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.zaltatro.android.housekeping.adapter.GongJuanFenAdapter;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.DuiHuanGongJuanEvent;
import com.zaltatro.android.housekeping.eventBus.SearchYuEEvent;
import com.zaltatro.android.housekeping.model.BasePageListResult;
import com.zaltatro.android.housekeping.model.CountryBean;
import com.zaltatro.android.housekeping.model.PaymentResult;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BuyGongJuanGongFenActivity extends BaseActivity {


    /**
     * Mode selector read from the intent: "3" means purchase, anything else means exchange.
     * doFirstRequest and the buy button both branch on it, so it must be set by initDataAndView
     * before either runs.
     */
    String type;
    /**
     * Only read in exchange mode; it falls back to 0 when the extra is absent.
     */
    int gongFen;
    @BindView(R.id.rvGongJuanFen)
    RecyclerView rvGongJuanFen;
    /**
     * Each successful list response replaces this reference, so the adapter is handed the new list
     * through setDatas rather than seeing the initial empty one change.
     */
    ArrayList<CountryBean> dataList = new ArrayList<>();
    GongJuanFenAdapter adapter;
    @BindView(R.id.tvNowHave)
    TextView tvNowHave;
    @BindView(R.id.viewGongFen)
    LinearLayout viewGongFen;
    @BindView(R.id.viewGongJuan)
    LinearLayout viewGongJuan;
    /**
     * Id of the selected list entry. It is sent as "tableId" when exchanging and as "ruleId" when
     * buying, and stays null until a non-empty list loads or an item is tapped.
     */
    String tableId;
    UserInfo userInfo;
    @BindView(R.id.btnBuy)
    Button btnBuy;

    /**
     * Set by the purchase list and by item taps. In buyGongJuan, a value of "1" stops the external
     * payment launch.
     */
    String tableType;
    /**
     * Payment code sent to the server: the balance row sets "1", the Alipay row "2" and the WeChat
     * row "3". Until a row is tapped it keeps "1".
     */
    String payType = "1";
   //支付工具
    @BindView(R.id.cbWx)
    CheckBox cbWx;
    @BindView(R.id.viewWxPayment)
    LinearLayout viewWxPayment;
    @BindView(R.id.cbAli)
    CheckBox cbAli;
    @BindView(R.id.viewAliPayment)
    LinearLayout viewAliPayment;
    @BindView(R.id.cbYuE)
    CheckBox cbYuE;
    @BindView(R.id.viewYuEPayment)
    LinearLayout viewYuEPayment;
    /**
     * Kept in a field because toWXPay reads the prepay fields from it after the purchase callback
     * has stored it.
     */
    PaymentResult result;
    private IWXAPI iwxapi;
    /**
     * List returned by addActivity. It is passed to AnotherLoginUtils from every request's error
     * callback.
     */
    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_gongjuan_gongfen;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        baseActivities=addActivity(this);
        // EventBus throws if the same subscriber registers twice, so the guard makes a repeated
        // init harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");

        if (type.equals("3")) {
            setTvTitle("购买");
            viewGongJuan.setVisibility(View.VISIBLE);
            btnBuy.setText("购买");
        } else {
            // The points figure is only shown in exchange mode, for example "现有工分：120分" when the
            // extra is 120.
            gongFen = intent.getIntExtra("gongFen", 0);
            tvNowHave.setText(String.valueOf("现有工分：" + gongFen + "分"));
            setTvTitle("工分换\u52b5");
            viewGongFen.setVisibility(View.VISIBLE);
            btnBuy.setText("换\u52b5");
        }

        // Entries scroll sideways in a single row.
        rvGongJuanFen.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new GongJuanFenAdapter(this, dataList, R.layout.item_gong_juan_fen);
        // A tap overwrites the selection chosen by default. In exchange mode tableType is also
        // copied here, but only the purchase flow reads it.
        adapter.setOnItemClick(new GongJuanFenAdapter.itemClickListener() {
            @Override
            public void onItemClick(CountryBean data) {
                tableId = data.getTableId();
                tableType = data.getTableType();
            }
        });
        rvGongJuanFen.setAdapter(adapter);
    }

    @Override
    protected void doFirstRequest() {
        // Picks which list endpoint to call, using the same mode rule as initDataAndView.
        if (type.equals("3")) {
            buyGongJuanTop();
        } else {
            gongJuanDuiHuan();
        }
    }

    /**
     * Loads the purchasable entries with no parameters. It marks the first entry checked and
     * copies its id and type into the selection, so the buy button works without a tap.
     */
    public void buyGongJuanTop() {
        HttpUtils.doPost("https://api.example/jiazheng/payApi/GongJuanZu",
                null, new TypeToken<BasePageListResult>() {
                }.getType(), new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                BasePageListResult result = (BasePageListResult) data;
                dataList = (ArrayList<CountryBean>) result.getList();
                // On an empty list the previous selection is left as it was.
                if (!dataList.isEmpty()) {
                    dataList.get(0).isCheck = true;
                    tableId = dataList.get(0).getTableId();
                    tableType = dataList.get(0).getTableType();
                }
                adapter.setDatas(dataList);
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities,BuyGongJuanGongFenActivity.this,code, msg);
            }
        });
    }

    /**
     * Same as buyGongJuanTop but for the exchange list, and only tableId is preselected.
     */
    public void gongJuanDuiHuan() {
        HttpUtils.doPost("https://api.example/jiazheng/payApi/GongJuanFen",
                null, new TypeToken<BasePageListResult>() {
                }.getType(), new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                BasePageListResult result = (BasePageListResult) data;
                dataList = (ArrayList<CountryBean>) result.getList();
                if (!dataList.isEmpty()) {
                    dataList.get(0).isCheck = true;
                    tableId = dataList.get(0).getTableId();
                }
                adapter.setDatas(dataList);
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities,BuyGongJuanGongFenActivity.this,code, msg);
            }
        });
    }

    /**
     * The three payment rows act as one radio group: each sets payType and checks its own box
     * while clearing the other two. The buy button dispatches by mode.
     */
    @OnClick({R.id.viewLeft, R.id.viewWxPayment, R.id.viewAliPayment, R.id.viewYuEPayment, R.id.btnBuy})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewWxPayment:
                payType = "3";
                cbWx.setChecked(true);
                cbAli.setChecked(false);
                cbYuE.setChecked(false);
                break;
            case R.id.viewAliPayment:
                payType = "2";
                cbWx.setChecked(false);
                cbAli.setChecked(true);
                cbYuE.setChecked(false);
                break;
            case R.id.viewYuEPayment:
                payType = "1";
                cbWx.setChecked(false);
                cbAli.setChecked(false);
                cbYuE.setChecked(true);
                break;
            case R.id.btnBuy:
                if (type.equals("3")) {
                    buyGongJuan();
                } else {
                    duiHuanGongJuan();
                }
                break;
            case R.id.viewLeft:
                finish();
                break;
        }
    }

    /**
     * Exchanges points for the selected entry. It sends no payment type, and on success it shows
     * the server message, notifies listeners and closes.
     */
    public void duiHuanGongJuan() {
        Map<String, String> params = new HashMap<>();
        params.put("tableId", tableId);
        params.put("userId", userInfo.getUserId());
        HttpUtils.doPost("https://api.example/jiazheng/payApi/PayGongJuanFen",
                params, new TypeToken<String>() {
                }.getType(), new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                T.show(msg);
                EventBus.getDefault().post(new DuiHuanGongJuanEvent());
                finish();
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities,BuyGongJuanGongFenActivity.this,code, msg);
            }
        });
    }

    /**
     * Sends the selected rule and payment code. The response's own type field then decides what
     * happens: "1" needs an external payment app, "2" means the order finished on the server, and
     * anything else just shows the returned text.
     */
    public void buyGongJuan() {
        Map<String, String> params = new HashMap<>();
        params.put("ruleId", tableId);
        params.put("userId", userInfo.getUserId());
        params.put("payType", payType);

        HttpUtils.doPost("https://api.example/jiazheng/payApi/payGongJuan",
                params, new TypeToken<PaymentResult>() {
                }.getType(), new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                result = (PaymentResult) data;
                String type = result.getType();
                if (type.equals("1")) {
                    // When tableType is "1", a message is shown instead of opening a payment app.
                    if (tableType.equals("1")) {
                        T.show("售价为0，请使用余额购买");
                    } else {
                        // In this branch a payType of "1" launches nothing, because only "2"
                        // (Alipay) and "3" (WeChat) are handled.
                        if (payType.equals("2")) {
                            pay(result.getResult());
                        } else if (payType.equals("3")) {
                            toWXPay();
                        }
                    }
                } else if (type.equals("2")) {
                    T.show(result.getResult());
                    EventBus.getDefault().post(new DuiHuanGongJuanEvent());
                    finish();
                } else {
                    T.show(result.getResult());
                }
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities,BuyGongJuanGongFenActivity.this,code, msg);
            }
        });
    }


    /**
     * The "what" code that marks Alipay results posted from the worker thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    //支付宝支付
    private Handler handler = new Handler() {
        // The handler is created when the activity is constructed, so it is tied to the main
        // thread. The finish and UI calls below therefore run there, even though the result comes
        // from the pay thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Wraps the raw key/value result map from payV2 so its status and result text
                    // can be read.
                    PaymentResult payResult = new PaymentResult((Map<String, String>) msg.obj);
                    //同步返回需要验证的信息
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    switch (resultStatus) {
                        // The success code leads to the same event-and-finish exit as a
                        // server-side completion.
                        case "9000":
                            //支付成功
                            T.show("付款成功");
                            EventBus.getDefault().post(new DuiHuanGongJuanEvent());
                            finish();
                            break;
                        // Both pending codes, 8000 and 6004, leave the screen open and show
                        // nothing.
                        case "8000":
                            //支付结果确认中
                            break;
                        case "4000":
                            //支付失败
                            T.show("支付失败");
                            break;
                        case "5000":
                            //重复请求
                            T.show("请勿重复支付");
                            break;
                        case "6001":
                            //支付取消
                            T.show("支付已取消");
                            break;
                        case "6002":
                            //网络连接出错
                            T.show("网络连接出错，请检查网络连接");
                            break;
                        case "6004":
                            //支付结果确认中
                            break;
                        // Any code not listed, including a missing one, is reported as an error.
                        default:
                            //支付失败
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

    /**
     * 支付宝支付业务
     *
     * @param orderInfo
     */
    private void pay(final String orderInfo) {

        // payV2 blocks until the user leaves the Alipay flow; the true argument asks it to show
        // its loading indicator. The result map is passed back to the main thread through the
        // handler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BuyGongJuanGongFenActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    //微信支付
    private void toWXPay() {
        // Registers the app id from the purchase response, then sends a PayReq built from the
        // prepay fields in that response, with the fixed package value WeChat expects. No payment
        // outcome is handled in this method, so the screen stays open.
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        iwxapi.registerApp(result.getAppid());
        final PayReq request = new PayReq();
        request.appId = result.getAppid();
        request.partnerId = result.getPartnerid();
        request.prepayId = result.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = result.getNoncestr();
        request.timeStamp = result.getTimestamp();
        request.sign = result.getSign();
        iwxapi.sendReq(request);
    }


    /**
     * A SearchYuEEvent closes this screen the same way a completed purchase does, posting
     * DuiHuanGongJuanEvent first.
     */
    @Subscribe
    public void finishPager(SearchYuEEvent searchYuEEvent) {
        EventBus.getDefault().post(new DuiHuanGongJuanEvent());
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering mirrors the guarded register in initDataAndView, so a destroyed activity
        // receives no more events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
