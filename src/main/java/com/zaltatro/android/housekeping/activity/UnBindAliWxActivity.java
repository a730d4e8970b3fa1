/*
 * Shows which withdrawal accounts the user has bound and lets them unbind one. doFirstRequest
 * fetches a result holding a type, an auth string and the Ali and Wx account names, then fills the
 * two labels and sets which binding rows are visible. Tapping an unbind label stores bindType as
 * "1" or "2" and opens a confirmation dialog, and confirming posts the unbind request. After a
 * successful request, a Wx unbind also removes the ShareSDK Wechat account, then the screen
 * reloads through doFirstRequest and an UnBindAliWxEvent is posted on EventBus.
 */
package com.zaltatro.android.housekeping.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.dialog.SignOutDialog;
import com.zaltatro.android.housekeping.eventBus.UnBindAliWxEvent;
import com.zaltatro.android.housekeping.model.TiXianTypeResult;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UnBindAliWxActivity extends BaseActivity {


    /**
     * Set by click before the dialog opens: "1" for the Ali row, "2" for the Wx row.
     * unBindAliAndWx and its success callback both call equals on it, so it must be set before
     * either runs.
     */
    private String bindType;
    @BindView(R.id.tvAli)
    TextView tvAli;
    @BindView(R.id.tvUnBindAli)
    TextView tvUnBindAli;
    @BindView(R.id.tvWx)
    TextView tvWx;
    @BindView(R.id.tvUnBindWx)
    TextView tvUnBindWx;
    private UserInfo userInfo;
    @BindView(R.id.viewBindAli)
    LinearLayout viewBindAli;
    @BindView(R.id.viewBindWx)
    LinearLayout viewBindWx;

    private TiXianTypeResult tiXianTypeResult;
    /**
     * Taken from getShouQuanStr in the last load and sent as accountNo when unbinding.
     */
    private String authCode;
    String aliName;
    String wxName;

    private int type;
    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId() {
        return R.layout.activity_unbind_ali_wx;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("提现");
        baseActivities = addActivity(this);
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
    }

    @Override
    protected void doFirstRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        HttpUtils.doPost("https://app.example/jiazheng/userapi/bingType", params, new TypeToken<TiXianTypeResult>() {
        }.getType(), new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                tiXianTypeResult = (TiXianTypeResult) data;
                type = tiXianTypeResult.getType();
                authCode = tiXianTypeResult.getShouQuanStr();
                aliName = tiXianTypeResult.getAliAccount();
                wxName = tiXianTypeResult.getWxAccount();
                // An empty or missing name shows the placeholder text instead, so the label never
                // keeps an old account after a reload.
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
                // Type 1 hides both rows, 2 shows only the Ali row, 3 shows only the Wx row, and
                // any other value shows both.
                if (type == 1) {
                    viewBindAli.setVisibility(View.GONE);
                    viewBindWx.setVisibility(View.GONE);
                } else if (type == 2) {
                    viewBindAli.setVisibility(View.VISIBLE);
                    viewBindWx.setVisibility(View.GONE);
                } else if (type == 3) {
                    viewBindAli.setVisibility(View.GONE);
                    viewBindWx.setVisibility(View.VISIBLE);
                } else {
                    viewBindAli.setVisibility(View.VISIBLE);
                    viewBindWx.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities,UnBindAliWxActivity.this,code,msg);
            }
        });
    }

    @OnClick({R.id.viewLeft, R.id.tvUnBindAli, R.id.tvUnBindWx})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
            case R.id.tvUnBindAli:
                bindType = "1";
                showDialog();
                break;
            case R.id.tvUnBindWx:
                bindType = "2";
                showDialog();
                break;
        }
    }

    public void showDialog() {
        final SignOutDialog dialog = new SignOutDialog(this, R.style.dialog);
        dialog.setHintText("您确定要解除绑定吗？");
        dialog.setButtonText("确定解绑");
        dialog.show();
        dialog.setBtnSureOnclickListener(new SignOutDialog.btnSureOnclickListener() {
            @Override
            public void sureOnclickListener() {
                // The request is started before the dialog is dismissed; the dialog keeps no state
                // the request needs.
                unBindAliAndWx();
                dialog.dismiss();
            }
        });
    }

    public void unBindAliAndWx() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        params.put("bingType", bindType);
        // ifBind is always "2" for this call, and accountNo carries the auth string from the last
        // load.
        params.put("ifBind", "2");
        params.put("accountNo", authCode);
        // Only a Wx unbind adds payAccount, filled with the Wx name from the last load.
        if (bindType.equals("2")) {
            params.put("payAccount", wxName);
        }
        HttpUtils.doPost("https://app.example/jiazheng/userapi/bingPayType", params, new TypeToken<String>() {
        }.getType(), new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                // The local ShareSDK Wechat account is removed only after the server accepts the
                // unbind, so a failed request leaves it in place.
                if (bindType.equals("2")) {
                    cancleAuth();
                }
                // Reuses the initial load to refresh both labels and the row visibility from the
                // server's new state.
                doFirstRequest();
                // Lets subscribers on the default EventBus know that a binding changed.
                EventBus.getDefault().post(new UnBindAliWxEvent());
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities,UnBindAliWxActivity.this,code,msg);
            }
        });
    }


    private void cancleAuth() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // Clears the account data ShareSDK keeps for its Wechat platform.
        wechat.removeAccount(true);
    }


}
