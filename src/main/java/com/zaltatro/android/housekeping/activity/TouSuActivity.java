/*
 * Collects a complaint text and a phone number from two fields and posts them with the stored
 * user's id. verification reads both fields into the content and phone fields and checks them, and
 * opinion sends the request only when every check passes. On success the server message is shown
 * and the screen closes. On error the code and message go to AnotherLoginUtils together with the
 * activity list from addActivity.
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
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TouSuActivity extends BaseActivity {


    @BindView(R.id.etOpinion)
    EditText etOpinion;
    @BindView(R.id.etPhone)
    EditText etPhone;

    /**
     * Read from SP once in initDataAndView; opinion calls getUserId on it with no further check,
     * so it has to be loaded before a submit.
     */
    UserInfo userInfo;
    /**
     * List returned by addActivity in initDataAndView, handed to AnotherLoginUtils whenever a
     * request fails.
     */
    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tou_su;
    }

    @Override
    protected void initDataAndView() {
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);

        setVisiableTitle(true, true, false);
        setTvTitle("投诉");
        baseActivities = addActivity(this);

    }

    @OnClick({R.id.btnSubmit, R.id.viewLeft})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                opinion();
                break;
            case R.id.viewLeft:
                finish();
                break;
        }
    }

    /**
     * Written by verification on every submit and read by opinion right after, so they hold the
     * text as it was at the last tap.
     */
    String content;
    String phone;

    public void opinion() {
        // When a check fails, verification has already shown its prompt and nothing is sent.
        if (verification()) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", userInfo.getUserId());
            params.put("content", content);
            params.put("phone", phone);
            HttpUtils.doPost("https://app.example/jiazheng/helpapi/toComplain", params, new TypeToken<String>() {
            }.getType(), new HttpCallBack(this, true) {
                @Override
                protected void onSuccess(int code, String msg, Object data) {
                    T.show(msg);
                    finish();
                }

                @Override
                protected void onError(int code, String msg) {
                    AnotherLoginUtils.anotherLogin(baseActivities,TouSuActivity.this,code,msg);
                }
            });
        }
    }

    private boolean verification() {
        content = String.valueOf(etOpinion.getText());
        phone = String.valueOf(etPhone.getText());
        // Checks run in order, content first, so only the first failing field gets a prompt.
        if (isEmpty(content)) {
            T.show("请填写您的意见");
            return false;
        }
        if (isEmpty(phone)) {
            T.show("请填写您的手机号");
            return false;
        }
        // Only the character count is tested: "1380013800" (10 characters) is rejected, while any
        // 11 characters pass, since there is no digit check.
        if (phone.length() != 11) {
            T.show("请输入11位有效手机号");
            return false;
        }

        return true;
    }
}
