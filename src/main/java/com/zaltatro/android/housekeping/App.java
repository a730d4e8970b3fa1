/*
 * Application entry point that does its startup in onCreate. It exposes the application context in
 * a static field, then initializes the map SDK, the toast, log and preference helpers, the HTTP
 * client, push messaging, and the upgrade and crash module. It also registers the app with the
 * WeChat SDK. The inner receiver turns a push broadcast into a text that setCostomMsg toasts and
 * logs.
 */
package com.zaltatro.android.housekeping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.housekeping.activity.MainActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.logging.Level;

public class App extends MultiDexApplication {

    public static Context context;

    private String TAG = "houseKeeping";

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because every initializer below is handed this context.
        context = getApplicationContext();
        SDKInitializer.initialize(context);//初始化百度地图
        T.init(context);
        L.e(TAG);
        SP.init(context);
        initOkGo();
        JPushInterface.init(context);
        upDateVersion();
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID", true);
        msgApi.registerApp("WECHAT_APP_ID");
    }

    /**
     * The Beta flags are all assigned before Bugly.init runs, so they are in place when it
     * initializes the upgrade module.
     */
    private void upDateVersion() {
        Beta.autoInit = true;//自动初始化开关
        Beta.autoCheckUpgrade = true;//自动检查更新开关
        // 设置启动延时为1s
        Beta.initDelay = 1000;
        // 设置sd卡的Download为更新资源保存目录
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // 关闭显示打断策略；
        Beta.showInterruptedStrategy = false;
        // 添加可显示弹窗的Activity；
        Beta.canShowUpgradeActs.add(MainActivity.class);
        Bugly.init(getApplicationContext(), "BUGLY_APP_ID", true);
    }

    private void initOkGo() {
        HttpHeaders headers = new HttpHeaders();
        HttpParams params = new HttpParams();
        // OkGo.init must come before getInstance is configured; any exception in the chain is
        // printed, and startup continues with whatever settings were already applied.
        OkGo.init(this);

        try {
            // Each request gets 10-second connect, read and write timeouts, no cache and no retry,
            // and cookies are kept across launches by a persistent store.
            OkGo.getInstance()

                    // 打开该调试开关,并设置调试标签
                    .debug("OkGo", Level.INFO, true)

                    // 全局的连接超时时间
                    .setConnectTimeout(10000)

                    // 全局的读取超时时间
                    .setReadTimeOut(10000)

                    // 全局的写入超时时间
                    .setWriteTimeOut(10000)

                    // 全局统一设置缓存模式
                    .setCacheMode(CacheMode.NO_CACHE)

                    // 全局统一设置缓存时间
                    .setCacheTime(-1)

                    // 全局统一设置超时重连次数
                    .setRetryCount(0)

                    .setCookieStore(new PersistentCookieStore())

                    //添加公共请求参数
                    .addCommonHeaders(headers)
                    .addCommonParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a fixed toast and logs the full text; a null message does nothing.
     */
    private void setCostomMsg(String msg) {
        if (null != msg) {
            T.show("收到自定义推送消息");
            L.e("customMsg:" + msg);
        }
    }

    public static final String MESSAGE_RECEIVED_ACTION = "com.zaltatro.android.housekeping.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "title";
    public static final String KEY_EXTRAS = "extras";

    /**
     * Non-static inner class, so it can call the App instance method setCostomMsg.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with any other action are ignored, and any exception while building the text
            // is caught and dropped inside onReceive.
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    // KEY_MESSAGE serves as both the extra key and the label: message "Hi" with no
                    // extras gives "title : Hi\n", and extras "{}" add a second line "extras :
                    // {}\n".
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!TextUtils.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                    setCostomMsg(showMsg.toString());
                }
            } catch (Exception e) {
            }
        }
    }

}
