/*
 * Withdrawal screen that loads which payout accounts the user has bound, lets them bind an Alipay
 * or WeChat account, and submits a withdrawal to the chosen one. doFirstRequest fetches a
 * TiXianTypeResult whose type decides which rows show a checkbox and which show only an image. The
 * same type decides whether the amount field and submit button appear. Binding runs off the main
 * thread through the Alipay AuthTask or a ShareSDK WeChat login, posts its outcome to mHandler,
 * and bindAliAndWx then sends the account and reloads the types. An UnBindAliWxEvent also reloads
 * them, and a successful withdrawal posts SearchYuEEvent and closes the screen.
 */
package com.zaltatro.android.housekeping.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.AuthTask;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.SearchYuEEvent;
import com.zaltatro.android.housekeping.eventBus.UnBindAliWxEvent;
import com.zaltatro.android.housekeping.model.AuthResult;
import com.zaltatro.android.housekeping.model.TiXianTypeResult;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TiXianTypeActivity extends BaseActivity {
    @BindView(R.id.ivAli)
    ImageView ivAli;
    @BindView(R.id.cbAli)
    CheckBox cbAli;
    @BindView(R.id.tvAli)
    TextView tvAli;
    @BindView(R.id.ivWx)
    ImageView ivWx;
    @BindView(R.id.cbWx)
    CheckBox cbWx;
    @BindView(R.id.tvWx)
    TextView tvWx;
    @BindView(R.id.etTiXian)
    EditText etTiXian;
    @BindView(R.id.viewTiXian)
    LinearLayout viewTiXian;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    private List<BaseActivity> baseActivities;
    /**
     * Withdrawable amount passed in the "tiXian" extra, used only for the input hint.
     */
    private String allMoney;
    /**
     * Payout channel sent as tixianType: "2" while the Alipay checkbox is checked, "3" while the
     * WeChat one is.
     */
    private String tiXianType;
    private String money;
    /**
     * Which account a bind request adds: "1" for Alipay, "2" for WeChat. click sets it before the
     * login flow starts, and bindAliAndWx reads it afterwards.
     */
    private String bindType;
    TiXianTypeResult tiXianTypeResult;
    /**
     * Binding state from the server. The code handles 1, 2 and 3 separately and gives every other
     * value a fourth layout.
     */
    int type;
    private UserInfo userInfo;
    /**
     * Handler message code for a finished WeChat login, kept distinct from SDK_AUTH_FLAG (2).
     */
    private static final int BIND_WECHAT = 3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ti_xian_type;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        viewRight.setVisibility(View.GONE);
        setTvTitle("提现");
        baseActivities = addActivity(this);
        allMoney = getIntent().getStringExtra("tiXian");
        // E.g. an extra of "100.00" gives the hint 当前可提现金额为100.00元.
        etTiXian.setHint("当前可提现金额为" + allMoney + "元");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // doFirstRequest, bindAliAndWx and tiXian all read the user id from this cached object.
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
    }

    @Override
    protected void doFirstRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        HttpUtils.doPost("https://housekeeping.example/jiazheng/userapi/bingType", params,
                new TypeToken<TiXianTypeResult>() {
                }.getType(), new HttpCallBack(TiXianTypeActivity.this, true) {
                    @Override
                    protected void onSuccess(int code, String msg, Object data) {
                        // Kept for click, which needs its shouQuanStr to start Alipay
                        // authorization.
                        tiXianTypeResult = (TiXianTypeResult) data;
                        type = tiXianTypeResult.getType();
                        String aliName = tiXianTypeResult.getAliAccount();
                        String wxName = tiXianTypeResult.getWxAccount();
                        if (!isEmpty(aliName)) {
                            tvAli.setText(aliName);
                        } else {
                            tvAli.setText("未绑定");
                        }
                        if (!isEmpty(wxName)) {
                            tvWx.setText(wxName);
                        } else {
                            tvWx.setText("未绑定");
                        }
                        // The right-hand 设置 link, which opens the unbind screen, is shown for
                        // every type except 1.
                        if (type != 1) {
                            viewTvRight.setVisibility(View.VISIBLE);
                            setTvRightText("设置");
                        } else {
                            viewTvRight.setVisibility(View.GONE);
                        }

                        // Type 1: both rows show only images and tapping either one starts a bind.
                        // The amount field and submit button are hidden, so no withdrawal can be
                        // sent.
                        if (type == 1) {
                            viewTvRight.setVisibility(View.GONE);
                            ivWx.setVisibility(View.VISIBLE);
                            ivAli.setVisibility(View.VISIBLE);
                            cbWx.setVisibility(View.GONE);
                            cbAli.setVisibility(View.GONE);
                            viewTiXian.setVisibility(View.GONE);
                            btnSubmit.setVisibility(View.GONE);
                        } else if (type == 2) {
                            ivAli.setVisibility(View.GONE);
                            ivWx.setVisibility(View.VISIBLE);
                            cbAli.setVisibility(View.VISIBLE);
                            cbWx.setVisibility(View.GONE);

                            viewTiXian.setVisibility(View.VISIBLE);
                            btnSubmit.setVisibility(View.VISIBLE);
                            cbAli.setChecked(true);
                            cbWx.setChecked(false);
                            tiXianType = "2";
                        } else if (type == 3) {
                            ivWx.setVisibility(View.GONE);
                            cbWx.setVisibility(View.VISIBLE);
                            ivAli.setVisibility(View.VISIBLE);
                            cbAli.setVisibility(View.GONE);
                            viewTiXian.setVisibility(View.VISIBLE);
                            btnSubmit.setVisibility(View.VISIBLE);
                            cbAli.setChecked(false);
                            cbWx.setChecked(true);
                            tiXianType = "3";
                        } else {
                            ivAli.setVisibility(View.GONE);
                            cbAli.setVisibility(View.VISIBLE);
                            ivWx.setVisibility(View.GONE);
                            cbWx.setVisibility(View.VISIBLE);

                            viewTiXian.setVisibility(View.VISIBLE);
                            btnSubmit.setVisibility(View.VISIBLE);
                            cbAli.setChecked(true);
                            cbWx.setChecked(false);
                            tiXianType = "2";
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        AnotherLoginUtils.anotherLogin(baseActivities, TiXianTypeActivity.this, code, msg);
                    }
                });
    }

    @OnClick({R.id.viewLeft, R.id.viewBindAli, R.id.viewBindWx, R.id.viewTvRight, R.id.btnSubmit})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
            case R.id.viewTvRight:
                startActivity(UnBindAliWxActivity.class);
                break;
            case R.id.viewBindAli:
                // In types 1 and 3 this row binds Alipay; otherwise it only selects Alipay as the
                // channel.
                if (type == 1 || type == 3) {
                    bindType = "1";
                    // The authorization string comes from the last type request; until it has
                    // arrived, a loading message is shown instead.
                    if (!isEmpty(tiXianTypeResult.getShouQuanStr())) {
                        L.e("支付宝授权");
                        aliLogin();
                    } else {
                        T.show("数据请求中");
                    }
                } else {
                    tiXianType = "2";
                    cbAli.setChecked(true);
                    cbWx.setChecked(false);
                }
                break;
            case R.id.viewBindWx:
                // In types 1 and 2 this row binds WeChat; otherwise it only selects WeChat as the
                // channel.
                if (type == 1 || type == 2) {
                    bindType = "2";
                    wxLogin();
                } else {
                    tiXianType = "3";
                    cbAli.setChecked(false);
                    cbWx.setChecked(true);
                }
                break;
            case R.id.btnSubmit:
                tiXian();
        }
    }

    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Account identifier sent as accountNo: the Alipay auth code or the WeChat openid, whichever
     * flow finished last.
     */
    private String authCode;
    /**
     * WeChat nickname, sent as payAccount only for WeChat binds.
     */
    private String nickName;

    public void aliLogin() {
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                AuthTask authTask = new AuthTask(TiXianTypeActivity.this);
                Map<String, String> result = authTask.authV2(tiXianTypeResult.getShouQuanStr(), true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                // The raw result map goes to mHandler, so parsing it and the bind request run on
                // the handler's thread rather than this worker.
                mHandler.sendMessage(msg);
            }

        };
        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    public void wxLogin() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                if (wechat.isClientValid()) {

                }
                // An existing WeChat authorization is removed first, so showUser goes through a
                // new login and yields a current openid and nickname.
                if (wechat.isAuthValid()) {
                    wechat.removeAccount(true);
                }
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        Log.d("ShareSDK", "onComplete ---->  登录成功");
                        platform.getDb().getUserId();

                        // openid and nickname are stored in fields before the message is sent,
                        // because bindAliAndWx reads them from there.
                        authCode = wechat.getDb().get("openid");
                        nickName = wechat.getDb().get("nickname");
                        Message message = new Message();
                        message.what = BIND_WECHAT;
                        message.obj = wechat;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Log.d("ShareSDK", "onError ---->  登录失败" + throwable.toString());
                        Log.d("ShareSDK", "onError ---->  登录失败" + throwable.getStackTrace().toString());
                        Log.d("ShareSDK", "onError ---->  登录失败" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        Log.d("ShareSDK", "onCancel ---->  登录取消");
                    }
                });
                // SSO is turned off, and showUser(null) starts the login whose result reaches the
                // listener above.
                wechat.SSOSetting(false);
                wechat.showUser(null);
            }
        };
        Thread aliWxThread = new Thread(runnable);
        aliWxThread.start();
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates it, here the
     * activity's, so both login flows finish on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    Object object = msg.obj;
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) object, true);
                    String resultStatus = authResult.getResultStatus();
                    // resultStatus 为“9000”则代表授权成功
                    switch (resultStatus) {
                        // On success the auth code becomes the account to bind; the other status
                        // codes only show a message or are ignored.
                        case "9000": {
                            authCode = authResult.getAuthCode();
                            L.e("授权登录");
                            bindAliAndWx();
                            break;
                        }
                        // 判断resultStatus 为非“9000”则代表可能授权失败
                        case "4000": {
                            T.show("授权失败");
                            break;
                        }
                        case "6001": {
                            T.show("授权已取消");
                            break;
                        }
                        case "6002": {
                            T.show("网络连接出错，请检查网络连接");
                            break;
                        }
                        case "5000": {
                            T.show("请勿重复授权");
                            break;
                        }
                        // 6004 and 8000 show nothing, unlike unlisted codes, which fall through to
                        // the default message.
                        case "6004": {
                            break;
                        }
                        case "8000": {
                            break;
                        }
                        default: {
                            T.show("授权出错啦");
                            break;
                        }
                    }
                    break;
                }
                case BIND_WECHAT:
                    // The WeChat listener has already stored openid and nickname, so only the
                    // request remains.
                    bindAliAndWx();
                    break;
            }
        }
    };

    /**
     * Needs bindType and authCode from one of the login flows to be set first. ifBind is always
     * sent as "1" here.
     */
    public void bindAliAndWx() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        params.put("bingType", bindType);
        params.put("ifBind", "1");
        params.put("accountNo", authCode);
        // Only WeChat binds also send the nickname, as payAccount.
        if (bindType.equals("2")) {
            params.put("payAccount", nickName);
        }
        HttpUtils.doPost("https://housekeeping.example/jiazheng/userapi/bingPayType", params,
                new TypeToken<String>() {
                }.getType(), new HttpCallBack(TiXianTypeActivity.this, true) {
                    @Override
                    protected void onSuccess(int code, String msg, Object data) {
                        // Reloading the types refreshes the labels, checkboxes and default channel
                        // so they match the new binding.
                        doFirstRequest();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        AnotherLoginUtils.anotherLogin(baseActivities, TiXianTypeActivity.this, code, msg);
                    }
                });
    }

    public void tiXian() {
        // Appending "" turns the Editable into a String. Only emptiness is checked, so the
        // amount's format and limit are not validated here.
        money = etTiXian.getText() + "";
        if (isEmpty(money)) {
            T.show("请输入提现金额");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        // tiXianType is whichever channel is checked. Submit is hidden in type 1, where the type
        // request never sets it.
        params.put("tixianType", tiXianType);
        params.put("money", money);
        HttpUtils.doPost("https://housekeeping.example/jiazheng/payApi/PayTiXian", params,
                new TypeToken<String>() {
                }.getType(), new HttpCallBack(TiXianTypeActivity.this, true) {
                    @Override
                    protected void onSuccess(int code, String msg, Object data) {
                        T.show(msg);
                        // Listeners of SearchYuEEvent are notified before the screen finishes.
                        EventBus.getDefault().post(new SearchYuEEvent());
                        finish();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        AnotherLoginUtils.anotherLogin(baseActivities, TiXianTypeActivity.this, code, msg);
                    }
                });
    }

    @Subscribe
    public void unBindAliAndWx(UnBindAliWxEvent unBindAliWxEvent) {
        // An unbind made elsewhere changes the type, so the whole layout is rebuilt from a fresh
        // request.
        doFirstRequest();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initDataAndView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
