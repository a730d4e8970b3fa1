/*
 * Shows an order summary and takes payment by balance, Alipay or WeChat, with an optional points
 * deduction. The "type" extra picks the mode: "goPayment" loads an existing order from the server
 * through getPaymentMsg, while any other value fills the screen from intent extras, and
 * getSendOrderMsg fetches the deposit config only when the value is "sendOrder". Row clicks set
 * payType ("1" balance, "2" Alipay, "3" WeChat), and the confirm button routes to paymentMoney or
 * sendOrder. Both of those branch on the returned type to finish, start Alipay on a worker thread
 * whose result returns through handler, or send a WeChat request. The amount fields and result are
 * shared between the server callbacks and the click handling, and EventBus registration spans
 * initDataAndView to onDestroy.
 */
package com.zaltatro.android.housekeping.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.DensityUtils;
import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.dclib.widget.dialog.LoadingDialog;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.adapter.OrderPicAdapter;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.EventSend;
import com.zaltatro.android.housekeping.eventBus.MessOb;
import com.zaltatro.android.housekeping.eventBus.SearchYuEEvent;
import com.zaltatro.android.housekeping.eventBus.UpOrderStateEvent;
import com.zaltatro.android.housekeping.model.OrderResult;
import com.zaltatro.android.housekeping.model.PaymentResult;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.zaltatro.android.housekeping.widget.MyGridView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PaymentActivity extends BaseActivity {

    @BindView(R.id.tvName)
    TextView tvName;            //姓名
    @BindView(R.id.tvPhone)
    TextView tvPhone;           //电话
    @BindView(R.id.tvAddress)
    TextView tvAddress;         //地址
    @BindView(R.id.tvNeedTitle)
    TextView tvNeedTitle;        //标题
    @BindView(R.id.tvContent)
    TextView tvContent;         //内容
    @BindView(R.id.tvClassifyName)
    TextView tvClassifyName;    //工种类型
    @BindView(R.id.gvPayment)           //图片
    MyGridView gvPayment;
    /**
     * Holds an empty list by default, so the image grid is empty in "goPayment" mode. The other
     * mode replaces it with the intent's list, which can be null. It is shown in the grid,
     * uploaded as files by sendOrder and posted back in MessOb on leaving.
     */
    List<String> picPath = new ArrayList<>();           //接受图片
    OrderPicAdapter adapter;                            //图片适配器
    @BindView(R.id.ivPlayYuYin)
    ImageView ivPlayYuYin;              //播放语音的图片
    @BindView(R.id.viewPlayYuYin)
    LinearLayout viewPlayYuYin;         //播放语音布局
    @BindView(R.id.viewYuYin)           //预约语音的父布局
            LinearLayout viewYuYin;
    @BindView(R.id.tvYuYinTime)
    TextView tvYuYinTime;
    @BindView(R.id.viewYuYueTime)
    LinearLayout viewYuYueTime;         //预约时间
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.lineRequestMoney)
    View lineRequestMoney;          //标价的线
    @BindView(R.id.viewRequestMoney)
    LinearLayout viewRequestMonty;   //标价布局
    @BindView(R.id.tvRequestMoney)  //标价金额
            TextView tvRequestMoney;
    @BindView(R.id.lineYuYueJin)
    View lineYuYueJin;
    @BindView(R.id.viewYuDingMoney)
    LinearLayout viewYuDingMoney;       //预约金布局
    @BindView(R.id.tvYuDingJin)         //预约金金额
            TextView tvYuDingJin;
    /**
     * The three payment-channel checkboxes are kept mutually exclusive only by the click handler,
     * which also sets payType to match.
     */
    @BindView(R.id.cbYuE)
    CheckBox cbYuE;
    @BindView(R.id.cbAli)
    CheckBox cbAli;
    @BindView(R.id.cbWx)
    CheckBox cbWx;
    /**
     * Shows the payable total; server callbacks and the points toggle rewrite it, but the value
     * sent to the server never comes from this text.
     */
    @BindView(R.id.tvMoney)          //总价布局
            TextView tvMoney;
    @BindView(R.id.lineAli)
    View lineAli;
    @BindView(R.id.lineWx)
    View lineWx;
    @BindView(R.id.lineYuE)
    View lineYuE;
    @BindView(R.id.viewAliPayment)
    LinearLayout viewAliPayment;
    @BindView(R.id.viewWxPayment)
    LinearLayout viewWxPayment;
    @BindView(R.id.viewYuEPayment)
    LinearLayout viewYuEPayment;
    @BindView(R.id.cbJiFen)
    CheckBox cbJiFen;
    @BindView(R.id.lineJiFen)
    View lineJiFen;
    @BindView(R.id.viewJiFen)
    LinearLayout viewJiFen;
    @BindView(R.id.tvDiKou)
    TextView tvDiKou;
    @BindView(R.id.tvSurePayment)
    TextView tvSurePayment;
    /**
     * Value of the "type" extra, compared against "goPayment", "sendOrder" and "buyBaoXian".
     * equals is called on it directly, so the extra must be present.
     */
    String orderState;              //状态
    String type;                    //副状态
    String orderId;                 //订单id
    private MediaPlayer player;     //播放语音的播放器
    String date;
    String time;
    String content;
    String title;
    String yuYinUrl;
    String yuYinLong;
    String isRealTime;
    UserInfo userInfo;
    String classifyId;
    String isYuGu;
    String addressId;
    /**
     * Stays "2" unless getPaymentMsg takes its insurance branch; sendOrder sends it as
     * orderBaoxianId.
     */
    String isBuyBaoXian = "2";
    PaymentResult result;
    /**
     * Starts as "1", the balance code, so a confirm with no row tapped pays from balance.
     */
    String payType = "1";
    /**
     * "1" while the points checkbox is selected and "2" otherwise; both payment calls send it as
     * ifDikou.
     */
    String isJiFen = "2";
    /**
     * Set by the confirm click just before paymentMoney reads it as goodsType: "2" for an order,
     * "1" for insurance.
     */
    String paymentType;
    /**
     * Type from the latest payment response. "1" continues to the chosen channel, "2" means the
     * server finished the payment itself, and anything else only shows the message.
     */
    String payOrderType;
    /**
     * The three amounts are boxed and stay null until a server response sets them, which is why
     * the points click checks for null first.
     */
    Double orderMoney;
    Double diKouMoney;
    Double yuFuMoney;
    private IWXAPI iwxapi;
    LoadingDialog dialog;


    /**
     * List returned by addActivity, handed to AnotherLoginUtils together with each request's error
     * code and message.
     */
    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment;
    }


    @Override
    protected void initDataAndView() {
        // Cached user whose getUserId is sent with every request here, so it must be stored before
        // this screen opens.
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
        setVisiableTitle(true, true, false);
        tvTitle.setText("支付");
        //将需要关闭的activity放入集合
        baseActivities = addActivity(this);
        bindData();

        dialog = new LoadingDialog(this);

        // The check keeps a re-entry from registering twice, since EventBus rejects a second
        // registration of the same subscriber. Registration is what lets finishPager receive
        // SearchYuEEvent.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

    }

    /*
  * 保留两位小数
  * */
    public static double round(double value, int scale,
                               int roundingMode) {
        // The BigDecimal is built from the double's exact binary value, and scale and mode apply
        // to that value. Example: 9.375 is exact in binary, so round(9.375, 2, ROUND_HALF_UP)
        // gives 9.38.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(scale, roundingMode);
        double d = bd.doubleValue();
        bd = null;
        return d;
    }

    //初始绑定数据
    public void bindData() {
        //意图跳转
        Intent intent = getIntent();
        //获取标识
        orderState = intent.getStringExtra("type");
        // In "goPayment" mode everything shown comes from the server response. Every other mode,
        // including "buyBaoXian", reads the form fields the previous screen put in the extras.
        if (orderState.equals("goPayment")) {
            //获取订单id
            orderId = intent.getStringExtra("orderId");
            //获取副标识
            type = intent.getStringExtra("smallType");
            //获取订单页面的信息
            getPaymentMsg();
        } else {    //待接单直接接单支付信息
            //获取发单信息
            getSendOrderMsg();

            String name = intent.getStringExtra("name");
            String phone = intent.getStringExtra("phone");
            String address = intent.getStringExtra("address");
            title = intent.getStringExtra("title");
            content = intent.getStringExtra("content");
            picPath = intent.getStringArrayListExtra("picPath");
            yuYinUrl = intent.getStringExtra("yuYin");
            yuYinLong = intent.getStringExtra("LONG");
            isRealTime = intent.getStringExtra("isRealTime");
            // Only "2" shows the date and time row. Any other value hides it and leaves date and
            // time null, so sendOrder then sends them as empty strings.
            if (isRealTime.equals("2")) {
                date = intent.getStringExtra("date");
                time = intent.getStringExtra("time");
                tvTime.setText(date + " " + time);
            } else {
                viewYuYueTime.setVisibility(View.GONE);
            }
            String classify = intent.getStringExtra("classify");
            tvName.setText(name);
            tvPhone.setText(phone);
            tvAddress.setText(address);
            tvNeedTitle.setText(title);
            tvContent.setText(content);
            tvClassifyName.setText(classify);

            // A missing "picPath" extra leaves the list null, and the grid then gets no adapter.
            if (picPath != null) {
                initGridView();
            }

            // The voice row appears only for a non-empty URL, and its width follows the clip
            // length through setYuYinLong.
            if (!isEmpty(yuYinUrl)) {
                viewYuYin.setVisibility(View.VISIBLE);
                tvYuYinTime.setText(yuYinLong);
                setYuYinLong(yuYinLong);
            } else {
                viewYuYin.setVisibility(View.GONE);
            }
            // These three values are read only by sendOrder, as the service id, estimate flag and
            // address id.
            classifyId = intent.getStringExtra("id");
            isYuGu = intent.getStringExtra("isYuGu");
            addressId = intent.getStringExtra("addressId");
        }
    }

    //绑定图片
    public void initGridView() {
        adapter = new OrderPicAdapter(this, picPath);
        gvPayment.setAdapter(adapter);
    }


    //带接单直接支付的信息
    protected void getSendOrderMsg() {
        // Only "sendOrder" fetches the config. Until this response arrives, baoXianMsg stays null
        // and the confirm button does nothing in this mode.
        if (orderState.equals("sendOrder")) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", userInfo.getUserId());
            HttpUtils.doPost("https://app.example/jiazheng/bannerapi/confGet", params, new TypeToken<OrderResult>() {
            }.getType(), new HttpCallBack(this, true) {
                @Override
                protected void onSuccess(int code, String msg, Object data) {

                    // Kept in a field because both the confirm click and sendOrder read it later.
                    baoXianMsg = (OrderResult) data;

                    diKouMoney = baoXianMsg.getDikouMoney();
                    yuFuMoney = baoXianMsg.getYufujin();
                    tvDiKou.setText(baoXianMsg.getUserJifenInfo());
                    tvYuDingJin.setText(String.valueOf("¥" + yuFuMoney));
                    // Here the payable total is just the deposit, because no order price exists
                    // yet in this mode.
                    tvMoney.setText(String.valueOf("¥" + round(yuFuMoney, 2, BigDecimal.ROUND_HALF_UP)));

                    // Unboxes yuFuMoney. A zero deposit hides every payment and points row and
                    // relabels the button as placing the order; payType keeps its current value,
                    // "1" unless a row was tapped.
                    if (yuFuMoney==0){
                        viewWxPayment.setVisibility(View.GONE);
                        lineWx.setVisibility(View.GONE);
                        viewAliPayment.setVisibility(View.GONE);
                        lineAli.setVisibility(View.GONE);
                        viewYuEPayment.setVisibility(View.GONE);
                        lineYuE.setVisibility(View.GONE);
                        viewJiFen.setVisibility(View.GONE);
                        lineJiFen.setVisibility(View.GONE);
                        tvSurePayment.setText("立即下单");
                    }else {
                        viewWxPayment.setVisibility(View.VISIBLE);
                        lineWx.setVisibility(View.VISIBLE);
                        viewAliPayment.setVisibility(View.VISIBLE);
                        lineAli.setVisibility(View.VISIBLE);
                        viewYuEPayment.setVisibility(View.VISIBLE);
                        lineYuE.setVisibility(View.VISIBLE);
                        viewJiFen.setVisibility(View.VISIBLE);
                        lineJiFen.setVisibility(View.VISIBLE);
                        tvSurePayment.setText("确定支付");
                    }

                }

                @Override
                protected void onError(int code, String msg) {
                    // Failures of the config request leave baoXianMsg null, so confirm stays
                    // inactive.
                    AnotherLoginUtils.anotherLogin(baseActivities, PaymentActivity.this, code, msg);
                }
            });
        }
    }

    //获取订单页面信息
    public void getPaymentMsg() {

        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("type", type);
        HttpUtils.doPost("https://app.example/jiazheng/orderapi/orderInfoFk", params, new
                TypeToken<OrderResult>() {
        }.getType(), new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                // A local variable; the field result is filled only by the payment callbacks.
                OrderResult result = (OrderResult) data;
                // Order price, deposit and deduction amount, which the points toggle later
                // recomputes the total from.
                orderMoney = result.getOrderTsPirce();
                yuFuMoney = result.getOrderYdPrice();
                diKouMoney = result.getMul();

                if (orderState.equals("buyBaoXian")) {      //判断是否为购买保险
                    viewYuDingMoney.setVisibility(View.GONE);
                    lineYuYueJin.setVisibility(View.GONE);
                    viewJiFen.setVisibility(View.GONE);
                    isBuyBaoXian = "1";
                } else {
                    viewYuDingMoney.setVisibility(View.VISIBLE);
                    lineYuYueJin.setVisibility(View.VISIBLE);
                    lineRequestMoney.setVisibility(View.VISIBLE);
                    viewRequestMonty.setVisibility(View.VISIBLE);
                    tvRequestMoney.setText(String.valueOf("¥" + orderMoney));
                    tvYuDingJin.setText(String.valueOf("-¥" + yuFuMoney));
                    // The payable amount is the order price minus the deposit already paid.
                    // Example: 120.0 − 30.0 rounds to 90.0 and shows "¥90.0".
                    tvMoney.setText(String.valueOf("¥" + round(orderMoney - yuFuMoney, 2, BigDecimal.ROUND_HALF_UP)));
                }

                tvDiKou.setText(result.getUserJifenInfo());
                tvName.setText(result.getUserName());
                tvPhone.setText(result.getUserPhone());
                tvAddress.setText(result.getAddress());
                tvNeedTitle.setText(result.getOrderTitle());
                tvContent.setText(result.getOrderDetails());
                tvClassifyName.setText(result.getTypeName());
                // The time row stays visible only when the order has a time.
                if (!isEmpty(result.getOrderTime())) {
                    tvTime.setText(result.getOrderTime());
                } else {
                    viewYuYueTime.setVisibility(View.GONE);
                }

                // In this mode picPath is still the initial empty list, and yuYinUrl is only ever
                // set from extras in the other mode.
                if (picPath != null) {
                    initGridView();
                }

                if (!isEmpty(yuYinUrl)) {
                    viewYuYin.setVisibility(View.VISIBLE);
                    tvYuYinTime.setText(yuYinLong);
                    setYuYinLong(yuYinLong);
                } else {
                    viewYuYin.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities, PaymentActivity.this, code, msg);
            }
        });
    }

    //设置语音布局的长度
    public void setYuYinLong(String time) {
        // The width is 60dp plus 4dp per unit of length, and lengths "1" and "2" get a flat 60dp.
        // Example: "10" gives 60 + 40 = 100dp. Both branches of the 30 test compute the same
        // width, and the string must parse as an integer.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPlayYuYin
                .getLayoutParams();
        if (time.equals("1") || time.equals("2")) {
            params.width = DensityUtils.dp2px(this, 60);
        } else {
            if (Integer.valueOf(time) > 30) {
                params.width = DensityUtils.dp2px(this, 60) + Integer.valueOf(time) * DensityUtils
                        .dp2px(this, 4);
            } else {
                params.width = DensityUtils.dp2px(this, 60) + Integer.valueOf(time) * DensityUtils
                        .dp2px(this, 4);
            }
        }
        viewPlayYuYin.setLayoutParams(params);
    }

    //播放语音
    private void setYuYin(String path, final LinearLayout viewYuYin, final ImageView ivPlay) {
        // Creates a new player on each start, so the player exists even when setDataSource fails.
        // The icon switches to the animated image while loading and playing.
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            Glide.with(this).load(R.drawable.ic_gif_play).into(ivPlay);
            player.prepareAsync();
        } catch (IOException e) {
            L.e("e.printStackTrace()" + e.toString());
            viewYuYin.setEnabled(true);
            Glide.with(PaymentActivity.this).load(R.drawable.ic_play_voice).into(ivPlay);
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                viewYuYin.setEnabled(true);
                Glide.with(PaymentActivity.this).load(R.drawable.ic_play_voice).into(ivPlay);
            }
        });
        // Prepared off the main thread and started once ready. A source that can't be played
        // ends as the clip's end does (no error listener, so the completion listener runs).
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });
    }

    //判断语音播放的状态
    public void playPa(String path, final LinearLayout viewYuYin, final ImageView ivPlay) {
        // Relies on an earlier setYuYin, which the yuyinTemp alternation in click guarantees. It
        // releases the player and nulls it, so onDestroy skips a second release.
        if (player.isPlaying()) {
            player.stop();
        }
        player.release();
        player = null;
        Glide.with(this).load(R.drawable.ic_play_voice).into(ivPlay);
    }

    /**
     * True means the next tap starts playback and false means it stops. A clip ending on its own
     * does not flip it, so the tap after a finished clip releases instead of replaying.
     */
    private boolean yuyinTemp = true; //语音标识符

    @OnClick({R.id.viewLeft, R.id.viewWxPayment, R.id.viewJiFen, R.id.viewAliPayment, R.id
            .viewYuEPayment, R.id.viewPlayYuYin, R.id.tvSurePayment})
    public void click(View view) {
        // The three payment rows each tick one checkbox, clear the other two and set the matching
        // payType code.
        switch (view.getId()) {
            case R.id.viewWxPayment:    //微信支付点击
                cbWx.setChecked(true);
                cbAli.setChecked(false);
                cbYuE.setChecked(false);
                payType = "3";
                break;
            case R.id.viewAliPayment:   //阿里支付点击
                cbWx.setChecked(false);
                cbAli.setChecked(true);
                cbYuE.setChecked(false);
                payType = "2";
                break;
            case R.id.viewYuEPayment:   //余额支付点击
                cbWx.setChecked(false);
                cbAli.setChecked(false);
                cbYuE.setChecked(true);
                payType = "1";
                break;
            case R.id.viewPlayYuYin:    //播放语音
                if (yuyinTemp) {
                    setYuYin(yuYinUrl, viewPlayYuYin, ivPlayYuYin);
                    yuyinTemp = false;
                } else {
                    playPa(yuYinUrl, viewPlayYuYin, ivPlayYuYin);
                    yuyinTemp = true;
                }
                break;
            case R.id.viewJiFen:        //积分点击
                // Tapping before a server response has set the amounts does nothing, which avoids
                // unboxing null.
                if (yuFuMoney == null || diKouMoney == null) {
                    break;
                }
                // Toggles the points deduction and rewrites the total. Example in "sendOrder":
                // deposit 30 and deduction 5 show ¥25.0 when checked. In "goPayment": 120 − 30 − 5
                // shows ¥85.0. Unchecking in any other mode leaves the text unchanged.
                if (cbJiFen.isChecked()) {
                    cbJiFen.setChecked(false);
                    isJiFen = "2";              //未选点卡
                    if (orderState.equals("sendOrder")) {   //待发单总金额
                        tvMoney.setText(String.valueOf("¥" + yuFuMoney));
                    } else if (orderState.equals("goPayment")) {  //订单详情页总金额
                        tvMoney.setText(String.valueOf("¥" + round(orderMoney - yuFuMoney, 2, BigDecimal.ROUND_HALF_UP)));
                    }
                } else {
                    cbJiFen.setChecked(true);
                    isJiFen = "1";  //选点卡
                    if (orderState.equals("sendOrder")) {
                        tvMoney.setText(String.valueOf("¥" + round(yuFuMoney - diKouMoney, 2, BigDecimal.ROUND_HALF_UP)));
                    } else {
                        //计算点卡
                        tvMoney.setText(String.valueOf("¥" + round(orderMoney - yuFuMoney - diKouMoney, 2, BigDecimal.ROUND_HALF_UP)));
                    }

                }

                break;
            case R.id.tvSurePayment:        //支付点击
                Log.e("手机类型",orderState);
                // The button is disabled before each request and re-enabled in the callbacks, so a
                // second tap cannot send a duplicate while one is in flight.
                if (orderState.equals("goPayment")) {   //支付订单
                    paymentType = "2";
                    tvSurePayment.setEnabled(false);
                    paymentMoney();
                } else if (orderState.equals("buyBaoXian")) {//购买保险
                    paymentType = "1";
                    tvSurePayment.setEnabled(false);
                    paymentMoney();
                } else if (baoXianMsg != null) {    //发单并支付，配置返回之后
                    tvSurePayment.setEnabled(false);
                    sendOrder();
                }

                break;
            case R.id.viewLeft: //跳转到发单界面
                // Posts the picture list on EventBus before closing, the same as onKeyDown does
                // for hardware keys.
                EventBus.getDefault().post(new MessOb(picPath));
                finish();
                break;
        }
    }

    /**
     * Config response from getSendOrderMsg, null until it succeeds.
     */
    OrderResult baoXianMsg;     //保险信息

    /*
     * 用户手机自带返回键返回
     * */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Posts for every key press routed here, not only the back key, and then lets the default
        // handling run.
        EventBus.getDefault().post(new MessOb(picPath));
        return super.onKeyDown(keyCode, event);
    }

    //发单
    public void sendOrder() {

        Map<String, String> params = new HashMap<>();
        //接单类型id
        params.put("orderServerId", classifyId);
        //是否实时接单
        params.put("orderIfShishi", isRealTime);
        //发单标题
        params.put("orderTitle", title);
        //是否预估
        params.put("orderIfYugu", isYuGu);
        //发单内容
        if (!isEmpty(content)) {
            // Content is sent only when non-empty, while date, time and voice length below are
            // always sent, as "" when empty.
            params.put("orderDetails", content);
        }
        //发单人id
        params.put("orderUserId", userInfo.getUserId());
        //发单地址
        params.put("orderUserAddressId", addressId);
        //语音
        params.put("orderYuYin", yuYinUrl);

        //预约总金额
        if (baoXianMsg != null) {
            Log.e("111112222","1111111111"+baoXianMsg.toString());

            // The deposit sent is the config's value, not the points-adjusted total shown on
            // screen; the deduction travels separately as ifDikou.
            params.put("orderYdPrice", String.valueOf(baoXianMsg.getYufujin()));
        } else {
            Log.e("111112222","1111111111");
            params.put("orderYdPrice", String.valueOf(baoXianMsg.getYufujin()));
        }
        if (!isEmpty(date))
            params.put("orderDay", date);
        else
            params.put("orderDay", "");

        if (!isEmpty(time))
            params.put("orderTime", time);
        else
            params.put("orderTime", "");

        if (!isEmpty(yuYinLong))
            params.put("orderYuYinHowLong", yuYinLong);
        else
            params.put("orderYuYinHowLong", "");

        params.put("orderBaoxianId", isBuyBaoXian);
        params.put("payType", payType);
        params.put("ifDikou", isJiFen);
        L.e("发单参数 = " + params);
        // Sends the params together with picPath as an upload. The loading dialog opens in onBegin
        // and closes on success and on error.
        HttpUtils.upload(this, "https://app.example/jiazheng/orderapi/orderSave",
                params, new HttpUtils.UploadCallBack() {
                    @Override
                    public void onBegin() {
                        dialog.show();
                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(String msg, Object data) {
                        dialog.dismiss();
                        result = (PaymentResult) data;
                        // Type "1" goes on by channel: balance is already settled, so it notifies
                        // and finishes; Alipay gets the result string as order info; WeChat uses
                        // the result's signing fields. Type "2" finishes with the server's
                        // message, and any other type shows the message and stays.
                        payOrderType = result.getType();
                        if (payOrderType.equals("1")) {
                            if (payType.equals("1")) {
                                T.show(msg);
                                Log.e("6666666","");
                                EventBus.getDefault().post(new EventSend("1"));
                                finish();
                            } else if (payType.equals("2")) {
                                L.e("支付返回结果 == " + result.getResult());
                                pay(result.getResult());
                            } else {
                                toWXPay();
                            }
                            Log.e("jiguo","333333");
                        }else if (payOrderType.equals("2")){
                            T.show(result.getResult());
                            Log.e("8888888","");
                            Log.e("jiguo","222222");
                            EventBus.getDefault().post(new EventSend("1"));
                            finish();
                        }else {
                            Log.e("jiguo","1111111111");
                            T.show(result.getResult());
                        }
                        // Re-enabled on every branch so the user can retry after an external
                        // payment or a refused request.
                        tvSurePayment.setEnabled(true);
                    }

                    @Override
                    public void onError(String msg) {
                        T.show(msg);
                        //关闭对话框
                        tvSurePayment.setEnabled(true);
                        dialog.dismiss();

                    }
                }, picPath, new TypeToken<PaymentResult>() {
                }.getType());


    }

    //支付订单
    public void paymentMoney() {
        // Pays an existing order or insurance by id. The callback branches like sendOrder's, but
        // it also posts UpOrderStateEvent for types "1" and "2", for type "1" before the external
        // payment has happened.
        Map<String, String> params = new HashMap<>();
        params.put("payType", payType);
        params.put("goodsType", paymentType);
        params.put("orderId", orderId);
        params.put("userId", userInfo.getUserId());
        params.put("ifDikou", isJiFen);
        HttpUtils.doPost("https://app.example/jiazheng/payApi/payOrder", params, new TypeToken
                <PaymentResult>() {
        }.getType(), new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                result = (PaymentResult) data;
                payOrderType = result.getType();
                Log.e("jiguo","85678567876");
                if (payOrderType.equals("1")) {
                    EventBus.getDefault().post(new UpOrderStateEvent());
                    if (payType.equals("1")) {
                        T.show(msg);
                        Log.e("9999999","");
                        EventBus.getDefault().post(new EventSend("1"));
                        finish();
                    } else if (payType.equals("2")) {
                        L.e("支付返回结果 == " + result.getResult());
                        pay(result.getResult());
                    } else {
                        toWXPay();
                    }
                } else if (payOrderType.equals("2")) {
                    T.show(result.getResult());
                    EventBus.getDefault().post(new UpOrderStateEvent());
                    Log.e("2222222","");
                    EventBus.getDefault().post(new EventSend("1"));
                    finish();
                }else {
                    T.show(result.getResult());
                    Log.e("jiguo","6665666");
                }
                tvSurePayment.setEnabled(true);
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities, PaymentActivity.this, code, msg);
                tvSurePayment.setEnabled(true);
            }
        });

    }

    //微信支付。
    private void toWXPay() {
        // Builds the request from the result set by the latest response, with the fixed package
        // value the request needs. The method only sends it, and nothing in this class receives
        // the WeChat reply.
        iwxapi = WXAPIFactory.createWXAPI(this, null); //初始化微信api
        iwxapi.registerApp(result.getAppid());//注册appid
        PayReq request = new PayReq(); //调用微信支付的对象
        request.appId = result.getAppid();
        request.partnerId = result.getPartnerid();//商户号
        request.prepayId = result.getPrepayid(); //预支付码
        request.packageValue = "Sign=WXPay";
        request.nonceStr = result.getNoncestr(); //随机码
        request.timeStamp = result.getTimestamp(); //时间戳
        request.sign = result.getSign(); //签名
        iwxapi.sendReq(request); //发送调用微信
    }


    /**
     * The only message code handler acts on; pay tags Alipay results with it.
     */
    private static final int SDK_PAY_FLAG = 1;  //阿里支付flag

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PaymentResult payResult = new PaymentResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    switch (resultStatus) {
                        case "9000":
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            T.show("付款成功");
                            EventBus.getDefault().postSticky(new EventSend("1"));
                            Log.e("3333333","");
                            finish();

                            break;
                        case "8000":
                            break;
                        case "6001":
                            //用户中途取消
                            T.show("支付已取消");
                            break;
                        case "6002":
                            //网络连接出错
                            T.show("网络连接出错，请检查网络连接");
                            break;
                        case "4000":
                            //订单支付失败
                            T.show("支付失败");
                            break;
                        case "6004":
                            break;
                        case "5000":
                            //订单重复提交
                            T.show("请勿重复支付");
                            break;
                        default: {
                            T.show("支付出错啦");
                        }
                        break;
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付业务
     *
     * @param orderInfo 支付订单信息
     */
    private void pay(final String orderInfo) {

        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its result
        // map to handler to get back to the main thread.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PaymentActivity.this);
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

    @Override
    protected void onDestroy() {
        // Unregisters so EventBus stops delivering to a destroyed activity, and releases a player
        // that playPa has not already released.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        if (player != null) {
            player.release();
        }
    }

        /**
         * 支付成功调用关闭订单页面
         * @param searchYuEEvent
         */
        @Subscribe
        public void finishPager(SearchYuEEvent searchYuEEvent){
            EventBus.getDefault().post(new EventSend("1"));
            Log.e("1111111111","");
            finish();
        }
}
