/*
 * Checks a work number and password before opening a search. verification checks the fields
 * locally. verificationPwd then posts the user id and password to the server and, on success,
 * opens SearchActivity with only the work number as an extra.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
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
import com.zaltatro.android.housekeping.utils.CheckHelper;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YuanGongZhiJiaActivity extends BaseActivity {
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.etWorkNum)
    EditText etWorkNum;

    UserInfo userInfo;
    /**
     * pwd and workNum are filled by verification and read by the request and its callback, so
     * verification has to run first.
     */
    String pwd;
    String workNum;
    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId() {
        return R.layout.activity_yuan_gong_zhi_jia;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("员工之家");
        baseActivities = addActivity(this);
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
    }

    @OnClick({R.id.viewLeft, R.id.btnSearch})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
            case R.id.btnSearch:
                verificationPwd();
                break;
        }
    }

    /**
     * The request is sent only when the local checks pass; server errors go to AnotherLoginUtils
     * with the tracked activities.
     */
    public void verificationPwd() {
        if (verification()) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", userInfo.getUserId());
            params.put("userPwd", pwd);
            HttpUtils.doPost("https://housekeeping.example/jiazheng/userhomeapi/userNoYz", params, new TypeToken<String>() {
            }.getType(), new HttpCallBack(YuanGongZhiJiaActivity.this, true) {
                @Override
                protected void onSuccess(int code, String msg, Object data) {
                    Intent intent = new Intent(YuanGongZhiJiaActivity.this, SearchActivity.class);
                    // Reads the field when the response arrives, so it carries the value from the
                    // most recent verification.
                    intent.putExtra("workNum", workNum);
                    YuanGongZhiJiaActivity.this.startActivity(intent);
                }

                @Override
                protected void onError(int code, String msg) {
                    AnotherLoginUtils.anotherLogin(baseActivities, YuanGongZhiJiaActivity.this, code, msg);
                }
            });
        }
    }

    /**
     * Checks run in order: empty work number, then a work number that fails CheckHelper's
     * identity-card pattern, then an empty password. The first failure shows its toast and returns
     * false, so a valid number with an empty password gives only the password toast.
     */
    public boolean verification() {
        boolean isValid = false;
        pwd = String.valueOf(etPwd.getText());
        workNum = String.valueOf(etWorkNum.getText());

        if (isEmpty(workNum)) {
            T.show("请填写身份证号");
        } else if (!CheckHelper.isMatchIdentityCard(workNum)) {
            T.show("身份证号有误，请重新输入");
        } else if (isEmpty(pwd)) {
            T.show("请填写密码");
        } else {
            isValid = true;
        }
        return isValid;
    }
}
