/*
 * Form screen for submitting an agent application for the stored user. The submit button runs
 * verification, which reads the five text fields into instance fields and requires company, legal
 * person, area and phone; the demand text is sent even when empty. A valid form is posted with the
 * user's id. Success shows the server message and closes the screen, and errors go to
 * AnotherLoginUtils with this screen's activity list.
 */
package com.zaltatro.android.housekeping.activity;

import android.view.View;
import android.widget.Button;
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

public class AgentApplyActivity extends BaseActivity {
    @BindView(R.id.etQiYeName)
    EditText etQiYeName;
    @BindView(R.id.etFaRenName)
    EditText etFaRenName;
    @BindView(R.id.etQuYu)
    EditText etQuYu;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etNeed)
    EditText etNeed;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * Filled from the views by verification and then read by agentApply to build the request.
     */
    String qiYeName, phone, faRenName, quYu, needContent;
    UserInfo userInfo;
    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agent_apply;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("代理申请");
        baseActivities = addActivity(this);
        // Loaded from preferences under "userInfo"; its userId is sent as dailiUserId.
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
    }

    @OnClick({R.id.viewLeft, R.id.btnSubmit})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.viewLeft://返回
                finish();
                break;
            case R.id.btnSubmit://提交
                agentApply();
                break;
        }
    }

    public void agentApply() {
        // verification must run first, because it copies the current view text into the fields
        // used below.
        if (verification()) {
            Map<String, String> params = new HashMap<>();
            params.put("dailiUserId", userInfo.getUserId());
            params.put("dailiCompanyName", qiYeName);
            params.put("dailiFaName", faRenName);
            params.put("dailiArea", quYu);
            params.put("dailiTel", phone);
            params.put("dailiDetails", needContent);
            // String is passed as the expected data type; only msg is used on success.
            HttpUtils.doPost("https://jz.example/jiazheng/dailiapi/daiLiSave", params, new TypeToken<String>() {
                    }
                            .getType(),
                    new HttpCallBack(AgentApplyActivity.this, true) {
                        @Override
                        protected void onSuccess(int code, String msg, Object data) {
                            T.show(msg);
                            finish();
                        }

                        @Override
                        protected void onError(int code, String msg) {
                            AnotherLoginUtils.anotherLogin(baseActivities,
                                    AgentApplyActivity.this, code, msg);
                        }
                    });
        }
    }

    /**
     * Fields are checked in form order and only the first empty one is toasted: with the company
     * filled and the legal person blank, the legal-person prompt shows and false is returned.
     */
    public boolean verification() {
        boolean flag = false;
        qiYeName = String.valueOf(etQiYeName.getText());
        faRenName = String.valueOf(etFaRenName.getText());
        quYu = String.valueOf(etQuYu.getText());
        phone = String.valueOf(etPhone.getText());
        needContent = String.valueOf(etNeed.getText());
        if (isEmpty(qiYeName)) {
            T.show("请填写企业姓名");
        } else if (isEmpty(faRenName)) {
            T.show("请填写法人姓名");
        } else if (isEmpty(quYu)) {
            T.show("请填写申请区域");
        } else if (isEmpty(phone)) {
            T.show("请填写联系电话");
        } else {
            flag = true;
        }
        return flag;
    }
}
