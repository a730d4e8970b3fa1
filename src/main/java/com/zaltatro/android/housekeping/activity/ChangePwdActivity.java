/*
 * Lets a signed-in user change their password. A click on the change button runs verification(),
 * which reads the three text fields into fields and checks them, and then changPassword() posts
 * the user id with the old and new password. On success it resets the stored login keys, opens
 * LoginActivity, posts an EditLoginEvent and closes this screen. Request errors are handed to
 * AnotherLoginUtils together with the activity list from addActivity.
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
import com.zaltatro.android.housekeping.eventBus.EditLoginEvent;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChangePwdActivity extends BaseActivity {
    @BindView(R.id.etOldPwd)
    EditText etOldPwd;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.etAgainPwd)
    EditText etAgainPwd;
    private UserInfo userInfo;
    /**
     * Filled only by verification(); changPassword() reads oldPwd and newPwd after it returns
     * true, so the check must run before the request is built.
     */
    private String oldPwd, newPwd, againNewPwd;
    /**
     * List returned by addActivity at setup; each onError passes it to AnotherLoginUtils.
     */
    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("修改密码");
//        设置activity集合
        baseActivities = addActivity(this);
        // Stored user object; changPassword() sends its userId.
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
    }

    @OnClick({R.id.viewLeft, R.id.btnChangePwd})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
            case R.id.btnChangePwd:
                changPassword();
                break;
        }
    }

    public void changPassword() {
        if (verification()) {
            Map<String, String> params = new HashMap<>();
            params.put("userId",userInfo.getUserId());
            params.put("oldPwd",oldPwd);
            params.put("newPwd",newPwd);
            // The response body is parsed as a plain String, and onSuccess only uses msg.
            Type type = new TypeToken<String>() {
            }.getType();
            HttpUtils.doPost("https://api.homeservice.example/jiazheng/userapi/updateOldPwd", params, type, new HttpCallBack(this, true) {
                @Override
                protected void onSuccess(int code, String msg, Object data) {
                    T.show(msg);
                    // Resets every stored login key: remember flag and login flag to false, and
                    // account, password and userInfo to empty strings.
                    SP.put("isRemember", false);
                    SP.put("account", "");
                    SP.put("password", "");
                    SP.put("isLogin", false);
                    SP.put("userInfo", "");
                    startActivity(LoginActivity.class);
                    // Posted after LoginActivity is started so that subscribers elsewhere can
                    // react to the logout.
                    EventBus.getDefault().post(new EditLoginEvent());
                    finish();
                }

                @Override
                protected void onError(int code, String msg) {
                    AnotherLoginUtils.anotherLogin(baseActivities,ChangePwdActivity.this,code,msg);
                }
            });
        }
    }

    /**
     * The else-if chain reports only the first failing check. Example: old "a", new "b", again "c"
     * passes the three emptiness checks, then fails the match, shows one toast and returns false.
     */
    public boolean verification() {
        boolean isVerification = true;
        oldPwd = String.valueOf(etOldPwd.getText());
        newPwd = String.valueOf(etPwd.getText());
        againNewPwd = String.valueOf(etAgainPwd.getText());
        if (isEmpty(oldPwd)) {
            T.show("请输入旧密码");
            isVerification = false;
        } else if (isEmpty(newPwd)) {
            T.show("请输入新密码");
            isVerification = false;
        } else if (isEmpty(againNewPwd)) {
            T.show("请再次输入新密码");
            isVerification = false;
        } else if (!newPwd.equals(againNewPwd)) {
            T.show("新密码两次不一致");
            isVerification = false;
        }
        return isVerification;
    }
}
