/*
 * Login screen that checks the account and password fields, posts them to the login endpoint and,
 * on success, saves the returned user, its token and the typed credentials through SP before
 * opening either the main screen or the pay-video screen. When SP says a user is already logged
 * in, initDataAndView puts back the remembered credentials and calls login at once. LOGIN_ISSTART
 * is set to true in onCreate and back to false in onDestroy, so SP shows whether this screen
 * currently exists. The static activity field holds the live instance for other code.
 */
package com.zaltatro.android.housekeping.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends Activity {
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.etPwd)
    EditText etPwd;
    String account;
    String password;
    /**
     * Value read back from SP in initDataAndView; it decides whether saved credentials are copied
     * into the fields before the automatic login.
     */
    boolean isGetRemember;//读取的是否记住密码
    private boolean isRemember = false;//记住密码
    public static LoginActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
        SP.put("LOGIN_ISSTART", true);
        activity = this;//Activity的引用
        initDataAndView();

    }

    protected void initDataAndView() {
        isGetRemember = SP.getboolean("isRemember");
        boolean isLogin = SP.getboolean("isLogin");
        L.e("是否记住密码===" + isRemember);
        // If isLogin is true but isRemember is not, the fields stay empty and login stops in
        // verification with the account prompt, without sending a request.
        if (isLogin) {
            if (isGetRemember) {
                String act = SP.getString("account");
                String pwd = SP.getString("password");
                etAccount.setText(act);
                etPwd.setText(pwd);
            }
            //直接登录
            login();
        }
        // Runtime permission requests only apply from API 23; below that, permissions are granted
        // at install time.
        if (Build.VERSION.SDK_INT >= 23) {
            //百度定位SDK  读取手机信息
            showContacts();
        }
    }

    @OnClick({R.id.viewRegister, R.id.btnLogin, R.id.tvForgetPsw})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewRegister:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;

            case R.id.btnLogin:
                login();
                break;

            case R.id.tvForgetPsw:
                Intent intent2 = new Intent(this, ForgetPwdActivity.class);
                startActivity(intent2);
                break;
        }
    }

    public void login() {
        // verification also copies the field text into account and password, so it must run before
        // the params are built.
        if (verification()) {
            Map<String, String> params = new HashMap<>();
            params.put("userphone", account);
            params.put("userPwd", password);
            HttpUtils.doPost("https://housekeeping.example/jiazheng/userapi/login", params, new TypeToken<UserInfo>() {
            }.getType(), new HttpCallBack<UserInfo>(this, true) {
                @Override
                protected void onSuccess(int code, String msg, UserInfo data) {
                    //获取当前登录用户,账号密码存入SP
                    SP.putObj("userInfo", data);
                    SP.put("isLogin", true);
                    // The stored account and password are read again from the fields when the
                    // response arrives, not taken from the values that were sent.
                    SP.put("account", String.valueOf(etAccount.getText()));
                    SP.put("password", String.valueOf(etPwd.getText()));
                    SP.put("isRemember", true);
                    SP.put("firstLog", false);
                    SP.put("Send_S", true);
                    // The token is kept under LOGIN_TOKEN; MainActivity.getInfo overwrites it
                    // whenever it refreshes the user info.
                    SP.put("LOGIN_TOKEN", data.getLoginToken());

                    // A getUserVideoLook value of 1 goes straight to the main screen; any other
                    // value, e.g. 0, opens PayVideoActivity with the video name passed as the
                    // videoUrl extra.
                    if (data.getUserVideoLook() == 1) {
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(LoginActivity.this,PayVideoActivity.class);
                        intent.putExtra("videoUrl",data.getVideoName());
                        startActivity(intent);
                    }

                    // Finishing keeps the login screen out of the back stack once the next screen
                    // has started, and leads to onDestroy, which resets LOGIN_ISSTART.
                    LoginActivity.this.finish();
                }

                @Override
                protected void onError(int code, String msg) {

                }
            });
        }
    }

    //datainfoverification
    public boolean verification() {
        account = String.valueOf(etAccount.getText());
        password = String.valueOf(etPwd.getText());
        // The account is checked first, so with both fields empty only the account prompt is shown
        // and false is returned.
        if (TextUtils.isEmpty(account)) {
            T.show("请输入账号");
            return false;
        } else if (TextUtils.isEmpty(password)) {
            T.show("请输入密码");
            return false;
        }
        return true;
    }

    //百度定位SDK  读取手机信息
    public void showContacts() {
        //检测权限是否开启
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
                        PackageManager.PERMISSION_GRANTED) {
            // If any one of the three permissions is missing, all three are requested together
            // under BAIDU_READ_PHONE_STATE; when all are granted, nothing is shown.
            Toast.makeText(getApplicationContext(), "没有权限,请手动开启定位权限", Toast.LENGTH_SHORT).show();
            // 申请授权
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                    .ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
            }, BAIDU_READ_PHONE_STATE);
        }
    }

    /**
     * 权限申请返回结果
     * requestCode  申请码
     * permissions  权限数组
     * grantResults 申请结果数组  成功和失败的装填  PERMISSION_GRANTED  PERMISSION_DENIED
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                // Only the first result is checked, which is ACCESS_COARSE_LOCATION in the request
                // order; an empty array, as when the request is cancelled, shows no message.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //点击监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back also finishes the main screen if its static field is set, then finishes
                // this screen; returning true stops the default back handling.
                if (MainActivity.activity != null) {
                    MainActivity.activity.finish();
                }

                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Must match the code passed to requestPermissions in showContacts, or
     * onRequestPermissionsResult ignores the result.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;//定位权限请求

    @Override
    protected void onDestroy() {
        SP.put("LOGIN_ISSTART", false);
        super.onDestroy();
    }
}
