/*
 * Two-step screen for binding a bank card to the stored user. The first tap on the next button
 * posts the card number. The server's reply message becomes the bank name, the phone and code
 * section appears, and the button is relabeled, so the button's text holds the step. A separate
 * button requests an SMS code. The second tap validates all fields and posts the binding; success
 * posts BindBankFinishedEvent and closes the screen, and each request's error goes to
 * AnotherLoginUtils with this screen's activity list.
 */
package com.zaltatro.android.housekeping.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.BindBankFinishedEvent;
import com.zaltatro.android.housekeping.model.BaseResult;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.zaltatro.android.housekeping.utils.TimeCount;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddBankActivity extends BaseActivity {

    @BindView(R.id.btnCode)
    Button btnCode;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvBankName)
    TextView tvBankName;
    @BindView(R.id.btnAddNext)
    Button btnAddNext;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etBankNum)
    EditText etBankNum;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.viewBankPhoneCode)
    LinearLayout viewBankPhoneCode;

    /**
     * List returned by addActivity after registering this screen, handed to AnotherLoginUtils on
     * every error.
     */
    private List<BaseActivity> baseActivities;
    UserInfo userInfo;

    /**
     * Form values, refreshed from the views by click and verification before each request reads
     * them.
     */
    String phone, code, bankNum, bankName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bank;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("添加银行卡");
        baseActivities = addActivity(this);
        // The user saved under the "userInfo" key supplies the displayed name and the userId sent
        // when binding.
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
        tvUserName.setText(userInfo.getUserName());

    }


    @OnClick({R.id.viewLeft, R.id.btnCode, R.id.btnAddNext})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.viewLeft://返回
                finish();
                break;
            case R.id.btnCode:
                phone = String.valueOf(etPhone.getText());
                if (!isEmpty(phone)) {
                    // The TimeCount on btnCode is started before the code request is sent,
                    // independent of that request's result.
                    TimeCount timeCount = new TimeCount(60000, 1000, btnCode, "s", "验证码");
                    timeCount.start();
                    getVerificationCode();
                } else {
                    T.show("请输入手机号");
                }

                break;
            case R.id.btnAddNext:
                // The label decides the step: it reads "下一步" until getBankName succeeds and sets
                // "确定", after which taps go to bindBank.
                String btnText = String.valueOf(btnAddNext.getText());
                bankNum = String.valueOf(etBankNum.getText());
                // first step looks up the bank, second step binds the card
                if (btnText.equals("下一步")) {
                    if (!isEmpty(bankNum)) {
                        getBankName();
                    } else {
                        T.show("请输入银行卡号");
                    }
                } else {
                    bindBank();
                }

                break;
        }
    }

    public void bindBank() {
        // Nothing is sent unless verification passes; it also reloads every field, so the values
        // sent are the current ones from the views.
        if (verification()) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", userInfo.getUserId());
            params.put("bankName", bankName);
            params.put("bankNum", bankNum);
            params.put("userPhone", phone);
            params.put("sms", code);
            HttpUtils.doPost("https://jz.example/jiazheng/userapi/addBank", params, new TypeToken<String>() {
            }
                    .getType(), new HttpCallBack(AddBankActivity.this, true) {
                @Override
                protected void onSuccess(int code, String msg, Object data) {
                    T.show(msg);
                    // Any subscriber on the default EventBus is told that a card was bound before
                    // this screen finishes.
                    EventBus.getDefault().post(new BindBankFinishedEvent());
                    finish();
                }

                @Override
                protected void onError(int code, String msg) {
                    AnotherLoginUtils.anotherLogin(baseActivities, AddBankActivity.this, code, msg);
                }
            });
        }
    }

    /**
     * Checks card number, bank name, phone and code in that order, toasts only the first empty
     * one, and returns true only when all four are filled; the bank name comes from tvBankName, so
     * while that text is empty the user is asked to look up the bank first.
     */
    public boolean verification() {
        boolean flag = false;
        bankNum = String.valueOf(etBankNum.getText());
        bankName = String.valueOf(tvBankName.getText());
        phone = String.valueOf(etPhone.getText());
        code = String.valueOf(etCode.getText());
        if (isEmpty(bankNum)) {
            T.show("请输入银行卡号");
        } else if (isEmpty(bankName)) {
            T.show("请先获取所属银行");
        } else if (isEmpty(phone)) {
            T.show("请输入手机号");
        } else if (isEmpty(code)) {
            T.show("请输入验证码");
        } else {
            flag = true;
        }
        return flag;
    }

    public void getBankName() {
        Map<String, String> params = new HashMap<>();
        params.put("bankCard", bankNum);
        // Only the card number is sent; the reply's msg is taken as the bank name, and BaseResult
        // is the type token this request passes to doPost.
        HttpUtils.doPost("https://jz.example/jiazheng/userapi/bindBank", params, new TypeToken<BaseResult>() {
        }
                .getType(), new HttpCallBack(AddBankActivity.this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                // Showing the phone and code fields and relabeling the button moves the screen to
                // its second step.
                viewBankPhoneCode.setVisibility(View.VISIBLE);
                tvBankName.setText(msg);
                btnAddNext.setText("确定");
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities, AddBankActivity.this, code, msg);
            }
        });
    }

    /**
     * Repeats the empty-phone check on the phone field that click stored; type "3" is sent along
     * with the phone to the SMS endpoint.
     */
    public void getVerificationCode() {
        if (isEmpty(phone)) {
            T.show("请输入手机好");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("phone", phone);
            params.put("type", "3");
            HttpUtils.doPost("https://jz.example/jiazheng/userapi/sendSms", params, new TypeToken<String>() {

            }.getType(), new HttpCallBack(AddBankActivity.this, true) {
                // Nothing to do on success; HttpCallBack has already dismissed the loading dialog.
                @Override
                protected void onSuccess(int code, String msg, Object data) {
                }

                @Override
                protected void onError(int code, String msg) {
                    AnotherLoginUtils.anotherLogin(baseActivities, AddBankActivity.this, code, msg);
                }
            });
        }
    }
}
