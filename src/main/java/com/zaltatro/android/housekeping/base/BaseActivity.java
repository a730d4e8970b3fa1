/*
 * Base for the app's activities: onCreate sets the layout from getLayoutId, locks portrait, binds
 * ButterKnife, registers on the default EventBus, then runs init (when hasTitle is true),
 * initDataAndView and doFirstRequest in that order. Subclasses fill in those hooks and use the
 * title-bar setters, which work only after init has found the title views. While registered, each
 * activity shows a JPushOrderDialog on a JpushOrderDialogEvent and dismisses it on a
 * JpushHideDialogEvent. onDestroy unregisters it and drops it from the shared static list.
 */
package com.zaltatro.android.housekeping.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.dialog.JPushOrderDialog;
import com.zaltatro.android.housekeping.eventBus.JpushHideDialogEvent;
import com.zaltatro.android.housekeping.eventBus.JpushOrderDialogEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 设置布局文件资源ID
     *
     * @return 布局文件资源ID
     */
    public abstract int getLayoutId();

    /**
     * Static, so it is shared by every activity. Entries are added here and removed when their
     * activity is destroyed.
     */
    private static List<BaseActivity> activityList = new ArrayList<>();
    /**
     * The last dialog made by orderDialog; hideDialog dismisses only this one.
     */
    JPushOrderDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and init, which look up views in it.
        setContentView(getLayoutId());
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // init runs before the subclass hooks so they can call the title setters; when hasTitle
        // returns false those fields stay null and the setters throw NullPointerException.
        if (hasTitle()) {
            init();
        }
        initDataAndView();
        doFirstRequest();
    }

    /**
     * 添加Activity并返回所有已添加的Activity
     */
    public List<BaseActivity> addActivity(BaseActivity activity) {
        // Returns the shared static list itself, so callers see later additions and removals.
        activityList.add(activity);
        return activityList;
    }

    protected void initDataAndView() {

    }

    /**
     * 在onCreate方法调用之后去做一些初始化操作
     */
    protected void doFirstRequest() {

    }

    /**
     * 初始化标题栏控件
     */
    protected void init() {
        // Looks up the title views in the content view; an id absent from the layout leaves that
        // field null.
        viewLeft = $(R.id.viewLeft);
        tvTitle = $(R.id.tvTitle);
        viewRight = $(R.id.viewRight);
        viewTvRight = $(R.id.viewTvRight);
        ivLeft = $(R.id.ivLeft);
        ivRight = $(R.id.ivRight);
        tvRight = $(R.id.tvRight);
    }

    private ImageView ivLeft, ivRight;
    private TextView tvRight;
    protected TextView tvTitle;
    protected FrameLayout viewLeft, viewRight, viewTvRight;

    /**
     * 设置标题内容
     */
    protected void setTvTitle(String title) {
        this.tvTitle.setText(title);
    }

    /**
     * 设置左侧图标
     */
    protected void setIvLeft(int resId) {
        this.ivLeft.setImageResource(resId);
    }

    /**
     * 设置右侧图标
     */
    protected void setIvRight(int redId) {
        this.ivRight.setImageResource(redId);
    }

    /**
     * 设置右侧文字
     */
    protected void setTvRightText(String tvRightValue) {
        this.tvRight.setText(tvRightValue);
    }

    /**
     * 设置标题栏左侧、标题、右侧是否显示
     */
    protected void setVisiableTitle(boolean visiableLeft, boolean visiableTitle, boolean visiableRight) {
        this.viewLeft.setVisibility(visiableLeft ? View.VISIBLE : View.GONE);
        this.tvTitle.setVisibility(visiableTitle ? View.VISIBLE : View.GONE);
        this.viewRight.setVisibility(visiableRight ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否包含标题栏，默认包含，不包含时重写这个方法，返回false
     *
     * @return false 不包含 true 包含
     */
    protected boolean hasTitle() {

        return true;
    }

    /**
     * findViewById
     */
    @SuppressWarnings("unchecked")
    private <T> T $(int id) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // result is assigned.
        return (T) ButterKnife.findById(this, id);
    }

    protected void startActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }

    protected boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }


    /**
     * 设置背景
     */

    protected void setIvBackground(ImageView iv, int drawable) {
        iv.setBackgroundDrawable(getResources().getDrawable(drawable));
    }

    /**
     * 设置背景
     */
    protected void setTvBg(TextView tvBg, int drawable) {
        tvBg.setBackgroundDrawable(getResources().getDrawable(drawable));
    }

    /**
     * 设置改变颜色
     */
    protected void setTvColor(TextView tvColor, int color) {
        tvColor.setTextColor(getResources().getColor(color));
    }

    /**
     * 显示弹窗
     */
    @Subscribe
    public void showOrderDialog(JpushOrderDialogEvent jpushOrderDialogEvent) {
        // With no thread mode given, EventBus calls this on the posting thread; every activity
        // still registered, including those in the back stack, runs orderDialog.
        orderDialog();
    }

    public void orderDialog() {
        L.e("弹窗 == " + SP.getboolean("showOrderDialog"));
        // The dialog opens only when the stored flag showOrderDialog is true and the stored
        // jPushType equals "1".
        if (SP.getboolean("showOrderDialog")) {
            L.e("这是其他== " + SP.getboolean("showOrderDialog"));
            L.e("推送类型 == " + SP.getString("jPushType"));
            if (SP.getString("jPushType").equals("1")) {
                L.e("进入弹窗");
                // Each call makes a new dialog and replaces the reference, so only the newest one
                // stays reachable for hideDialog.
                dialog = new JPushOrderDialog(this, R.style.dialog);
                dialog.show();
            }
        }
    }

    /**
     * 隐藏弹窗
     */
    @Subscribe
    public void hideDialog(JpushHideDialogEvent jpushHideDialogEvent) {
        // Dismisses only when a dialog was made and is still showing; otherwise does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here rather than in onPause keeps background activities receiving dialog
        // events until they are destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        activityList.remove(this);
        super.onDestroy();
    }
}
