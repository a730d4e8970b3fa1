/*
 * Shows the user's invitation screen. It fetches share settings and reward counts from the server,
 * fills the reward labels and three task buttons from them, and shares an invitation web page
 * through ShareSDK to QQ, QZone, WeChat, WeChat Moments or Weibo. shareMsg fills the fields that
 * click and showShare read, so before its reply arrives showShare only dismisses the dialog. click
 * records a numeric shareType. When a share from one of the three task buttons completes,
 * addGongJuan reports that type and then calls shareMsg again to refresh the screen.
 */
package com.zaltatro.android.housekeping.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.dclib.widget.dialog.LoadingDialog;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.model.ShareResult;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyRecommendActivity extends BaseActivity {
    @BindView(R.id.viewQQ)
    LinearLayout viewQQ;
    @BindView(R.id.viewWeiXin)
    LinearLayout viewWeiXin;
    @BindView(R.id.viewWeiBo)
    LinearLayout viewWeiBo;

    @BindView(R.id.viewQQShare)
    LinearLayout viewQQShare;
    @BindView(R.id.viewFriendShare)
    LinearLayout viewFriendShare;
    @BindView(R.id.viewWeiBoShare)
    LinearLayout viewWeiBoShare;
    @BindView(R.id.ivRecommend)
    ImageView ivRecommend;
    @BindView(R.id.ivQQ)
    ImageView ivQQ;
    @BindView(R.id.tvQQ)
    TextView tvQQ;
    @BindView(R.id.ivWX)
    ImageView ivWX;
    @BindView(R.id.tvWX)
    TextView tvWX;
    @BindView(R.id.ivWB)
    ImageView ivWB;
    @BindView(R.id.tvWB)
    TextView tvWB;

    @BindView(R.id.tvQQFriend)
    TextView tvQQFriend;
    @BindView(R.id.ivQQFriend)
    ImageView ivQQFriend;

    @BindView(R.id.tvWXFriend)
    TextView tvWXFriend;
    @BindView(R.id.ivWXFriend)
    ImageView ivWXFriend;

    @BindView(R.id.tvWBFriend)
    TextView tvWBFriend;
    @BindView(R.id.ivWBFriend)
    ImageView ivWBFriend;

    @BindView(R.id.tvShouYi)
    TextView tvShouYi;
    @BindView(R.id.tvYaoQing)
    TextView tvYaoQing;
    /**
     * Loaded from SP in initDataAndView; its userId is sent with both requests and appended to the
     * share url.
     */
    UserInfo userInfo;
    /**
     * Server flags for the three task buttons: "1" greys the button as done, "2" lets click share,
     * and any other value neither greys nor enables it.
     */
    String isShowQQ;
    String isShowWX;
    String isShowWB;
    /**
     * The list returned by addActivity, handed to AnotherLoginUtils when a request fails.
     */
    private List<BaseActivity> baseActivities;
    /**
     * Reward amounts from the server, shown after a "+" in the labels.
     */
    String shareJiangLi;
    String yaoQingJiangLi;
    /**
     * Code set by click just before showShare: "1" to "3" for the task buttons, "4" to "6" for the
     * plain share buttons; read again in onComplete and sent by addGongJuan.
     */
    String shareType;
    String sharePic;
    String shareTitle;
    String shareContent;
    /**
     * Built in shareMsg from the server url plus the user id.
     */
    String url;
    private String typeName;
    private LoadingDialog dialog;
    /**
     * Null until the first shareMsg reply arrives; showShare checks it before sharing.
     */
    private ShareResult shareResult;
    @Override
    public int getLayoutId() {
        return R.layout.activiy_my_recommend;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("推荐");
        baseActivities = addActivity(this);
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);

        dialog = new LoadingDialog(this);
        // Asks for storage read permission with request code 1; the screen carries on without
        // waiting for the answer.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
        }
    }

    @Override
    protected void doFirstRequest() {
        shareMsg();
    }

    public void shareMsg() {
        Map<String, String> params = new HashMap<>();
        // Sends only the user's id; the reply fills every share field below.
        params.put("userId", userInfo.getUserId());
        HttpUtils.doPost("https://housekeeping.example/jiazheng/tuijianapi/Invitation", params, new TypeToken<ShareResult>() {
                }.getType(),
                new HttpCallBack(this, true) {
                    @Override
                    protected void onSuccess(int code, String msg, Object data) {
                        shareResult = ((ShareResult) data);
                        Glide.with(getApplicationContext()).load(shareResult.getTuijianpic()).into(ivRecommend);
                        // String concatenation, so a count of 3 shows as "3张"; the invite count
                        // below is shown the same way with "人".
                        tvShouYi.setText(String.valueOf(shareResult.getUserShareGongjuan() + "张"));
                        tvYaoQing.setText(String.valueOf(shareResult.getUserShareUserCount() + "人"));
                        isShowQQ = shareResult.getShareqq();
                        isShowWX = shareResult.getShareweixin();
                        isShowWB = shareResult.getShareweibo();
                        // Both reward strings must be assigned before the setIsShare calls below,
                        // which copy them into the labels.
                        shareJiangLi = shareResult.getSharejiangli();
                        yaoQingJiangLi = shareResult.getYaoqingjiangli();
                        // The QQ flag drives the QZone task view, the WeChat flag drives the
                        // Moments task view, and the Weibo flag drives the Weibo task view.
                        setIsShare(isShowQQ, viewQQShare, tvQQ, ivQQ);
                        setIsShare(isShowWX, viewFriendShare, tvWX, ivWX);
                        setIsShare(isShowWB, viewWeiBoShare, tvWB, ivWB);
                        shareTitle = shareResult.getTuijiantittle();
                        shareContent = shareResult.getTuijiancontent();
                        SP.getString("LOGIN_TOKEN");
                        // A server url ending in "/a" and user id "42" give "/a?userId=42".
                        url = String.valueOf(shareResult.getUrl()+ "?userId=" + userInfo.getUserId());
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // Request errors are passed, with the code, message and activity list, to
                        // AnotherLoginUtils.
                        AnotherLoginUtils.anotherLogin(baseActivities, MyRecommendActivity.this, code, msg);
                    }
                });
    }

    public void setIsShare(String isShow, LinearLayout view, TextView tv, ImageView iv) {
        // The three invite labels are rewritten with the same value on each of the three calls per
        // refresh.
        tvQQFriend.setText(String.valueOf("+"+yaoQingJiangLi));
        tvWXFriend.setText(String.valueOf("+"+yaoQingJiangLi));
        tvWBFriend.setText(String.valueOf("+"+yaoQingJiangLi));

        // Nothing in the else branch restores the grey background, white text or hidden icon, so a
        // done button stays grey until the views are recreated.
        if (isShow.equals("1"))//不能分享
        {
            view.setBackgroundColor(getResources().getColor(R.color.gray));
            tv.setText("已完成");
            setTvColor(tv, R.color.white);
            iv.setVisibility(View.GONE);
        } else {
            // A share reward of "2" shows as "+2".
            tv.setText(String.valueOf("+"+shareJiangLi));
        }
    }

    @OnClick({R.id.viewQQShare, R.id.viewFriendShare, R.id.viewWeiBoShare, R.id.viewQQ, R.id.viewWeiXin, R.id.viewWeiBo, R.id.viewLeft})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewQQShare:
                // Task buttons need flag "2" and an installed client; without the client a toast
                // is shown, and without the flag nothing happens.
                if ("2".equals(isShowQQ))//可以分享
                {
                    if (isQQClientAvailable(this)) {
                        dialog.show();
                        shareType = "1";
                        showShare(QZone.NAME,"QZone");
                    } else {
                        T.show("您暂未安装QQ,请先安装QQ");
                    }
                }
                break;
            case R.id.viewFriendShare:
                if ("2".equals(isShowWX))//可以分享
                {
                    if (isWeixinAvilible(this)) {
                        dialog.show();
                        shareType = "2";
                        showShare(WechatMoments.NAME,"WechatMoments");
                    } else {
                        T.show("您暂未安装微信,请先安装微信");
                    }
                }
                break;
            case R.id.viewWeiBoShare:
                if ("2".equals(isShowWB))//可以分享
                {
                    // Unlike the QQ and WeChat buttons, the Weibo task button does not check for
                    // an installed client.
                    dialog.show();
                    shareType = "3";
                    showShare(SinaWeibo.NAME,"SinaWeibo");

                }

                break;
            // The plain share buttons ignore the server flags, and their shareType values "4" to
            // "6" earn no reward in onComplete.
            case R.id.viewQQ:
                if (isQQClientAvailable(this)) {
                    dialog.show();
                    shareType = "4";
                    showShare(QQ.NAME,"QQ");
                } else {
                    T.show("您暂未安装QQ,请先安装QQ");
                }
                break;
            case R.id.viewWeiXin:
                if (isWeixinAvilible(this)) {
                    dialog.show();
                    shareType = "5";
                    showShare(Wechat.NAME,"Wechat");
                } else {
                    T.show("您暂未安装微信,请先安装微信");
                }

                break;
            case R.id.viewWeiBo:
                dialog.show();
                shareType = "6";
                showShare(SinaWeibo.NAME,"SinaWeibo");
                break;

            case R.id.viewLeft:
                finish();
                break;
        }
    }

    /**
     * platformName picks the ShareSDK platform, and typeName picks which extra fields are set for
     * it.
     */
    public void showShare(String platformName,String typeName) {
        // Nothing is shared before the share data has come.
        if (shareResult == null) {
            dialog.dismiss();
            return;
        }
        // Every platform gets the title, the image from shareResult.getPic() and the invite url as
        // title link.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareTitle);
        sp.setImageUrl(shareResult.getPic());
        sp.setTitleUrl(url);
        Log.e("fenxiang", "***" + url);
        switch (typeName){
            case "QQ":
                sp.setText(shareContent);
                break;
            case "QZone":
                sp.setText(shareContent);
                // QZone also needs a site name and site url, and both are given the invite link.
                sp.setSite("共享人力");
                sp.setSiteUrl(url);
                break;
            case "Wechat":
                sp.setText(shareContent);
                // The WeChat variants carry the link through setUrl.
                sp.setUrl(url);
                break;
            case "WechatMoments":
                sp.setText(shareContent);
                sp.setUrl(url);
                break;
            case "SinaWeibo":
                // Weibo gets the link inside its text, appended right after the content with no
                // separator.
                sp.setText(String.valueOf(shareContent+url));
                break;
        }
        // Applied to every platform, so all shares are sent as a web page.
        sp.setShareType(Platform.SHARE_WEBPAGE);//网页分享
        Platform sharePlatform = ShareSDK.getPlatform(platformName);
        sharePlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                L.e("onComplete ----> " + " 分享成功");
                dialog.dismiss();
                // shareType is read from the field when the callback runs, so it reflects the
                // latest click; only the task codes "1" to "3" call addGongJuan.
                if (shareType.equals("1") || shareType.equals("2") || shareType.equals("3"))//分享完成加工卷
                {
                    addGongJuan();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                dialog.dismiss();
                T.show("分享失败" + throwable.getStackTrace().toString());
                L.e("ShareSDK onError ----> " + " 分享失败" + throwable.getStackTrace().toString());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dialog.dismiss();
                L.e("ShareSDK onCancel ----> " + " 分享取消");
            }
        });
        sharePlatform.share(sp);
    }

    /**
     * Shares fixed sample text, image and link to QQ with a listener that only logs success; it
     * uses neither the server data nor the loading dialog.
     */
    private void shareQQ() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImageUrl("http://f1.webshare.mob.com/dimgs/1c950a7b02087bf41bc56f07f7d3572c11dfcf36.jpg ");
        // 描述
        sp.setText("测试文本");
        // 跳转地址
        sp.setTitleUrl("www.mob.com ");
        // 标题
        sp.setTitle("测试标题");
        Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
        qqPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                L.e("onComplete ----> " + " 分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        qqPlatform.share(sp);
    }

    /**
     * 分享完成增加工卷
     */
    public void addGongJuan() {
        // Reports which task share finished, using the shareType code from the click.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        params.put("type", shareType);
        HttpUtils.doPost("https://housekeeping.example/jiazheng/tuijianapi/shareRw", params, new TypeToken<String>() {
                }.getType(),
                new HttpCallBack(this, true) {
                    @Override
                    protected void onSuccess(int code, String msg, Object data) {
                        // Fetches the share data again so the counts and task buttons show the
                        // server's new state.
                        shareMsg();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        AnotherLoginUtils.anotherLogin(baseActivities, MyRecommendActivity.this, code, msg);
                    }
                });
    }

    //判断qq是否可用
    public static boolean isQQClientAvailable(Context context) {
        // Scans every installed package and returns true on the first case-insensitive match of
        // either of two client package names; it returns false when the list is null or nothing
        // matches.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    //判断微信是否可用
    public static boolean isWeixinAvilible(Context context) {
        // Same scan as for QQ, but with a single, case-sensitive package name.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
