/*
 * Registers a new account from a phone number, a password, an SMS code and the device's current
 * location. initDataAndView requests location permission and starts a Baidu location client that
 * reports about once a second to MyLocationListener, which keeps the latest latitude and longitude
 * as strings. The get-code button starts a countdown and posts the phone number for an SMS. The
 * register button runs verification, which reads every field and refuses until the agreement is
 * ticked and a location has arrived, then posts the form. onDestroy detaches the listener and
 * stops the client.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.zaltatro.android.housekeping.utils.PermissionUtils;
import com.zaltatro.android.housekeping.utils.TimeCount;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterActivity extends BaseActivity {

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
     * Form values copied from the inputs by verification, and phone also by the get-code tap, just
     * before they are sent.
     */
    String phone;
    String pwd;
    String againPwd;
    String code;
    @BindView(R.id.ivAgreement)
    ImageView ivAgreement;
    private List<BaseActivity> baseActivities;

    /**
     * Set only by MyLocationListener and null until the first fix arrives; while either is empty,
     * verification refuses to register.
     */
    String longitude;
    String latitude;

    /**
     * Created in initLoc; onDestroy calls it unconditionally, so initLoc must have run before the
     * activity is destroyed.
     */
    public LocationClient mLocationClient = null;
    private MyLocationListener mLocationListener = new MyLocationListener();

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("注册");
        baseActivities = addActivity(this);

        // The permission request comes before the client is started.
        permissionUtils.locationPermission(this);
        initLoc();
    }

    /**
     * Builds the client options and starts the client; each fix then goes to mLocationListener and
     * overwrites latitude and longitude.
     */
    public void initLoc(){
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(mLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 可选，设置定位模式，默认高精度
        // LocationMode.Hight_Accuracy：高精度；
        // LocationMode. Battery_Saving：低功耗；
        // LocationMode. Device_Sensors：仅使用设备；

        option.setCoorType("bd09ll");
        // 可选，设置返回经纬度坐标类型，默认gcj02
        // gcj02：国测局坐标；
        // bd09ll：百度经纬度坐标；
        // bd09：百度墨卡托坐标；
        // 海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        int span=1000;
        // At 1000 ms the client reports repeatedly, about once a second, rather than once, so the
        // stored position keeps updating while the screen is open.
        option.setScanSpan(span);
        // 可选，设置发起定位请求的间隔，int类型，单位ms
        // 如果设置为0，则代表单次定位，即仅定位一次，默认为0
        // 如果设置非0，需设置1000ms以上才有效

        option.setIsNeedAddress(true);
        // 可选，设置是否需要地址信息

        option.setOpenGps(true);
        // 可选，设置是否使用gps

        option.setLocationNotify(false);
        // 可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果

        option.setIsNeedLocationDescribe(true);
        // 可选，设置是否需要位置语义化结果

        option.setIgnoreKillProcess(true);
        // 可选，设置是否在stop的时候不杀死定位SDK的进程

        option.SetIgnoreCacheException(false);
        // 可选，设置是否收集Crash信息，默认收集，即参数为false

        option.setEnableSimulateGps(true);
        // 可选，设置是否需要过滤GPS仿真结果，默认需要
        // 即参数为false

        mLocationClient.setLocOption(option);
        // 需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用
        mLocationClient.start();
        // 开始定位
    }

    @OnClick({R.id.viewLeft,R.id.tvRegister,R.id.btnGetCode,R.id.viewAgreement,R.id.btnRegister})
    public void click(View view){
        switch (view.getId()){
            case R.id.btnGetCode:
                // The countdown and SMS request start only for a non-empty number; the TimeCount
                // arguments give 60 s in total with a tick every 1 s on btnGetCode.
                phone = String.valueOf(etPhoneNum.getText());
                if (!isEmpty(phone)){
                    TimeCount mTimeCount = new TimeCount(60000, 1000, btnGetCode, "s", "获取验证码");
                    mTimeCount.start();

                    getVerificationCode();
                }
                break;
            case R.id.tvRegister:
                // Shows the registration notice in GuiZeActivity, identified by the title and id
                // extras.
                Intent intent = new Intent(this,GuiZeActivity.class);
                intent.putExtra("title","注册须知");
                intent.putExtra("id","5");
                startActivity(intent);
                break;
            case R.id.btnRegister:
                register();
                break;
            case R.id.viewAgreement:
                // Toggles the agreement tick; isChecked is the only record of its state, and
                // verification reads it.
                if (isChecked){
                    setIvBackground(ivAgreement,R.drawable.ic_check_n);
                    isChecked = false;
                }else {
                    setIvBackground(ivAgreement,R.drawable.ic_check_c);
                    isChecked = true;
                }
                break;
            case R.id.viewLeft:
                finish();
                break;
        }
    }

    public void register(){
        // verification also refreshes phone, pwd, againPwd and code from the inputs, so the map
        // below holds the current text.
        if (verification()){
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("userphone",phone);
            paramMap.put("userpwd",pwd);
            paramMap.put("reuserpwd",againPwd);
            paramMap.put("sms", code);
            // Longitude is sent as jd and latitude as wd, both as the decimal strings stored by
            // the listener.
            paramMap.put("jd",longitude);
            paramMap.put("wd",latitude);

            HttpUtils.doPost("https://api.example/jiazheng/userapi/userRegister", paramMap, new TypeToken<String>() {}.getType(), new HttpCallBack(this,true) {
                @Override
                protected void onSuccess(int code, String msg, Object data) {
                    // Any success closes the screen; the response is parsed as a String and not
                    // read.
                    finish();
                }

                @Override
                protected void onError(int code, String msg) {
                    AnotherLoginUtils.anotherLogin(baseActivities,RegisterActivity.this,code,msg);
                }
            });
        }
    }

    public void getVerificationCode(){
        // Repeats the click handler's emptiness check, so direct callers get the toast instead of
        // a request.
        if (isEmpty(phone)){
            T.show("请输入手机好");
            return;
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phone",phone);
        // The type "1" is sent alongside the phone number; success needs no handling because the
        // countdown has already started.
        paramsMap.put("type","1");

        HttpUtils.doPost("https://api.example/jiazheng/userapi/sendSms", paramsMap, new TypeToken<String>() {}.getType(), new HttpCallBack(this,true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {

            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities,RegisterActivity.this,code,msg);
            }
        });
    }

    public boolean isChecked = false;
    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: empty
     * phone, empty password, empty repeat, empty code, password mismatch, unticked agreement, then
     * missing location. For example, matching passwords with no tick show the agreement toast even
     * while the location is still missing.
     */
    public boolean verification(){
        phone = String.valueOf(etPhoneNum.getText());
        pwd = String.valueOf(etPwd.getText());
        againPwd = String.valueOf(etAgainPwd.getText());
        code = String.valueOf(etCode.getText());
        if (isEmpty(phone)){
            T.show("请输入手机号");
            return false;
        }else if (isEmpty(pwd)){
            T.show("请输入密码");
            return false;
        }else if (isEmpty(againPwd)){
            T.show("请再次输入密码");
            return false;
        }else if (isEmpty(code)){
            T.show("请输入验证码");
            return false;
        }else if (!pwd.equals(againPwd)){
            T.show("两次输入密码不一致");
            return false;
        }else if (!isChecked){
            T.show("请先阅读协议");
            return false;
        }else {
            // Reached only after every form check passes, so a missing location is reported last.
            if (isEmpty(longitude) || isEmpty(latitude)){
                T.show("请打开定位,获取位置");
                return false;
            }
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is removed and the client stopped before the base class tears down.
        mLocationClient.unRegisterLocationListener(mLocationListener);
        mLocationClient.stop();
        super.onDestroy();
    }

    /**
     * Field initializer, so the object exists before initDataAndView uses it.
     */
    PermissionUtils permissionUtils = new PermissionUtils();
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location){
            L.e("纬度 ==="+location.getLatitude());
            L.e("经度 ==="+location.getLongitude());
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
        }
    }
}
