/*
 * Main screen that holds four tabs in one content frame, switched by BottomLayout with indices 1
 * to 4, each tab reusing a fragment created the first time it is needed. The first setup and every
 * tab switch post the saved user id to searchUserInfo again and write the response back to SP as
 * userInfo and LOGIN_TOKEN. The static activity field lets LoginActivity finish this screen, and
 * an EditLoginEvent on the default EventBus also finishes it. On destroy, if a user is still
 * saved, it asks the server to close the order-taking state; back needs two presses within two
 * seconds to exit.
 */
package com.zaltatro.android.housekeping.activity;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.EditLoginEvent;
import com.zaltatro.android.housekeping.fragment.DaTingFragment;
import com.zaltatro.android.housekeping.fragment.FaXianFragment;
import com.zaltatro.android.housekeping.fragment.MineFragment;
import com.zaltatro.android.housekeping.fragment.NearbyFragment;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.zaltatro.android.housekeping.widget.BottomLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {

    @BindView(R.id.bottomLayout)
    BottomLayout bottomLayout;
    @BindView(R.id.content)
    FrameLayout content;
    public static MainActivity activity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * 设置沉浸式状态栏
     */
    public void setBarStyle() {
        // FLAG_TRANSLUCENT_STATUS exists from API 19 (KITKAT), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    DaTingFragment homeFragment;
    NearbyFragment nearbyFragment;
    FaXianFragment faXianFragment;
    MineFragment mineFragment;
    private List<BaseActivity> baseActivities;

    @Override
    protected void initDataAndView() {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //获取更多数据
        getInfo();
        // Lets the back handler in LoginActivity finish this screen; nothing in this class clears
        // it.
        activity = this;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // On first setup this check always creates the fragment; the tab listener below reuses the
        // same instance when tab 1 is selected again.
        if (homeFragment == null) {
            homeFragment = new DaTingFragment();
        }
        transaction.replace(R.id.content, homeFragment).commit();
        dialogShow();
        // Each case uses replace on R.id.content, so cached fragment instances are added again
        // rather than rebuilt.
        bottomLayout.setOnSelectLister(new BottomLayout.onSelectLister() {
            @Override
            public void onSelectListter(int index) {
                switch (index) {
                    case 1:
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (homeFragment == null) {
                            homeFragment = new DaTingFragment();
                        }
                        transaction.replace(R.id.content, homeFragment).commit();
                        //获取更多数据
                        getInfo();
                        break;
                    case 2:
                        FragmentTransaction transaction2 = fragmentManager.beginTransaction();
                        if (nearbyFragment == null) {
                            nearbyFragment = new NearbyFragment();
                        }
                        transaction2.replace(R.id.content, nearbyFragment).commit();

                        //获取更多数据
                        getInfo();

                        break;

                    case 3:

                        FragmentTransaction transaction4 = fragmentManager.beginTransaction();
                        if (faXianFragment == null) {
                            faXianFragment = new FaXianFragment();
                        }
                        transaction4.replace(R.id.content, faXianFragment).commit();
                        //获取更多数据
                        getInfo();
                        break;
                    case 4:
                        FragmentTransaction transaction5 = fragmentManager.beginTransaction();
                        if (mineFragment == null) {
                            mineFragment = new MineFragment();
                        }
                        transaction5.replace(R.id.content, mineFragment).commit();
                        //获取更多数据
                        getInfo();
                        break;
                }
            }
        });
        baseActivities = addActivity(this);
    }

    /**
     * Fires only because initDataAndView registered this instance on the default bus.
     */
    @Subscribe
    public void editLogin(EditLoginEvent editLoginEvent) {
        finish();
    }

    private void dialogShow() {
    }

    //权限
    static final String[] LOCATIONGPS = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
    public static int BAIDU_READ_PHONE_STATE = 111;//定位权限请求的

    String act;
    String pwd;
    private static final int WRITE_COARSE_LOCATION_REQUEST_CODE = 102;

    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long secondTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //如果两次按键时间间隔小于2秒，则退出
            if (secondTime - firstTime < 2000) {
                finish();
            } else {
                T.show("再按一次退出程序");
                firstTime = System.currentTimeMillis();
            }
            // Back is always consumed here, so the system never finishes the activity on its own.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Read from SP again so the check reflects what is saved at destroy time; with no saved
        // user, no close request is sent.
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
        if (userInfo != null) {
            closeTaskOrder();
        }
        super.onDestroy();
    }

    /**
     * 关闭接单状态
     */
    public void closeTaskOrder() {
        // Uses the userInfo field loaded in onDestroy just before this call.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        HttpUtils.doPost("https://housekeeping.example/jiazheng/userapi/closeOpenState", params, new TypeToken<String>() {
        }.getType(), new HttpCallBack<String>(this, false) {
            @Override
            protected void onSuccess(int code, String msg, String data) {
                Log.d("测试 =", code + "----" + msg);
            }

            @Override
            protected void onError(int code, String msg) {
                Log.d("测试 =", "----" + msg);
                AnotherLoginUtils.anotherLogin(baseActivities, MainActivity.this, code, msg);
            }
        });
    }

    UserInfo userInfo;

    public void getInfo() {
        // Dereferenced right away, so a user must already be saved in SP, as LoginActivity does on
        // success.
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
        String userId = userInfo.getUserId();
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        HttpUtils.doPost("https://housekeeping.example/jiazheng/userapi/searchUserInfo", params, new TypeToken<UserInfo>() {
        }.getType(), new HttpCallBack<UserInfo>(this, true) {
            @Override
            protected void onSuccess(int code, String msg, UserInfo data) {
                // This local shadows the field, so the field keeps the copy read from SP before
                // the request.
                UserInfo userInfo = data;
                SP.putObj("userInfo", userInfo);
                SP.put("LOGIN_TOKEN", userInfo.getLoginToken());
            }

            @Override
            protected void onError(int code, String msg) {
                // Unlike closeTaskOrder, no activity list is passed on failure.
                AnotherLoginUtils.anotherLogin(null, MainActivity.this, code, msg);
            }
        });
    }
}
