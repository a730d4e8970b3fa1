/*
 * Lets a user reset a password by phone. Pressing btnGetCode starts a TimeCount on that button and
 * posts the phone number to the sendSms endpoint. Pressing btnForget reads and checks all four
 * inputs, then posts the phone number, SMS code and new password to userUpdate. The phone, pwd,
 * againPwd and code fields are state shared by the click handler, verification and the two request
 * builders. When either request fails, the error goes to AnotherLoginUtils together with the
 * activity list kept from addActivity.
 */
package com.zaltatro.android.housekeping.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.zaltatro.android.housekeping.utils.TimeCount;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForgetPwdActivity extends BaseActivity
{
    @BindView(R.id.etPhoneNum)
    EditText etPhoneNum;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.etAgainPwd)
    EditText etAgainPwd;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.btnGetCode)
    Button btnGetCode;
    /**
     * List returned by addActivity in initDataAndView; in this class it is only passed on to
     * AnotherLoginUtils when a request fails.
     */
    private List<BaseActivity> baseActivities;
    /**
     * Snapshots of the inputs; newPassword reads them only after verification has refilled them
     * from the EditTexts, so they match the text at the moment of the press.
     */
    String phone,pwd,againPwd,code;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initDataAndView()
    {
        setVisiableTitle(true, true, false);
        setTvTitle("忘记密码");
        // Kept so that the error handlers below can hand the same list to AnotherLoginUtils.
        baseActivities=addActivity(this);
    }

    @OnClick({R.id.viewLeft,R.id.btnGetCode,R.id.btnForget})
    public void click(View view)
    {
        switch (view.getId())
        {
            case R.id.viewLeft:
                finish();
                break;
            case R.id.btnGetCode:
                phone=String.valueOf(etPhoneNum.getText());
                if (!isEmpty(phone))
                {
                    // 60000 ms total in 1000 ms steps gives 60 ticks bound to btnGetCode; it is
                    // started before the SMS request is sent, whatever that request returns.
                    TimeCount mTimeCount=new TimeCount(60000,1000,btnGetCode,"s","获取验证码");
                    mTimeCount.start();
                    getVerificationCode();
                }
                break;
            case R.id.btnForget:
                newPassword();
                break;
        }
    }

    public void newPassword()
    {
        // verification refreshes phone, pwd and code and returns false after showing a message
        // when any check fails, so in that case no request is sent.
        if (verification())
        {
            // Keys are the names the userUpdate endpoint receives; the SMS code goes under sms and
            // the new password under userpwd.
            Map<String,String>params=new HashMap<>();
            params.put("userphone",phone);
            params.put("sms",code);
            params.put("userpwd",pwd);

            String url = "https://housekeeping.example/jiazheng/userapi/userUpdate";
            Type type = new TypeToken<String>(){}.getType();
            HttpUtils.doPost(url, params, type, new HttpCallBack(this, true)
            {
                @Override
                protected void onSuccess(int code, String msg, Object data)
                {
                    T.show(msg);
                    // The server message is shown first, then the page closes itself.
                    ForgetPwdActivity.this.finish();
                }

                @Override
                protected void onError(int code, String msg)
                {
                    AnotherLoginUtils.anotherLogin(baseActivities,ForgetPwdActivity.this,code,msg);
                }
            });
        }
    }

    public void getVerificationCode()
    {
        // Repeats the emptiness check that click already made, so the method still guards itself
        // when called on its own.
        if (isEmpty(phone))
        {
           T.show("请输入手机好");
        }
        else
        {
            Map<String,String>params=new HashMap<>();
            params.put("phone",phone);
            params.put("type","2");
            String url = "https://housekeeping.example/jiazheng/userapi/sendSms";
            Type type = new TypeToken<String>(){}.getType();
            HttpUtils.doPost(url, params, type, new HttpCallBack(this, true)
            {
                // Success does nothing here; the countdown started in click is the only visible
                // result.
                @Override
                protected void onSuccess(int code, String msg, Object data)
                {

                }

                @Override
                protected void onError(int code, String msg)
                {
                    AnotherLoginUtils.anotherLogin(baseActivities,ForgetPwdActivity.this,code,msg);
                }
            });
        }
    }

    public boolean verification()
    {
        // Checks run in a fixed order and only the first failure shows a message: with the phone
        // filled, pwd empty and the two passwords differing, only the password prompt appears and
        // false is returned.
        boolean isUsable=false;
        phone=String.valueOf(etPhoneNum.getText());
        pwd=String.valueOf(etPwd.getText());
        againPwd=String.valueOf(etAgainPwd.getText());
        code=String.valueOf(etCode.getText());
        if (isEmpty(phone))
        {
            T.show("请输入手机号");
        }
        else
        if (isEmpty(pwd))
        {
            T.show("请输入密码");
        }
        else
        if (isEmpty(againPwd))
        {
            T.show("请再次输入密码");
        }
        else
        if (isEmpty(code))
        {
            T.show("请输入验证码");
        }
        else
        if (!pwd.equals(againPwd))
        {
            T.show("两次输入密码不一致");
        }
        else
        {
            isUsable=true;
        }
        return isUsable;
    }
}
