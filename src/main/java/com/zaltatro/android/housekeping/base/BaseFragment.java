/*
 * Base for the app's fragments: the first onCreateView inflates getLayoutId, binds ButterKnife to
 * the root, then runs init (when hasTitle is true), initDataAndView and doFirstRequest; the root
 * is kept and returned on later calls without repeating setup. The base initDataAndView registers
 * the fragment on the default EventBus, and onDestroy unregisters it. Title setters work only
 * after init has found the views.
 */
package com.zaltatro.android.housekeping.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltatro.android.housekeping.R;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    /**
     * Cached root view; set once and reused for the fragment's lifetime, so the setup hooks run
     * once per instance.
     */
    private View rootView;
    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // attachToRoot is false because the framework adds the returned view to container
            // itself.
            rootView = inflater.inflate(getLayoutId(), container,false);
            ButterKnife.bind(this, rootView);
            if (hasTitle()) {
                init();
            }
            initDataAndView();
            doFirstRequest();
        }
        return rootView;
    }

    /**
     * 设置布局文件资源ID
     *
     * @return 布局文件资源ID
     */
    public abstract int getLayoutId();


    protected void initDataAndView() {

        // Registration lives in this hook, so a subclass overriding initDataAndView without
        // calling super is not registered. EventBus throws when a subscriber class has no
        // @Subscribe methods, and this base declares none, so subclasses that keep this call need
        // one.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * 在onCreateView方法调用之后去做一些初始化操作
     */
    protected void doFirstRequest() {
    }

    /**
     * 初始化标题栏控件
     */
    protected void init() {
        // Unlike the activity, no right-side text views are looked up here; any id missing from
        // the layout leaves its field null.
        viewLeft = $(R.id.viewLeft);
        tvTitle = $(R.id.tvTitle);
        viewRight = $(R.id.viewRight);
        ivLeft = $(R.id.ivLeft);
        ivRight = $(R.id.ivRight);
    }

    protected FrameLayout viewLeft, viewRight;
    protected TextView tvTitle;
    private ImageView ivLeft, ivRight;

    /**
     * 设置标题内容
     */
    protected void setTvTitle(String title) {
        tvTitle.setText(title);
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
     * 设置标题栏左侧、标题、右侧是否显示
     */
    protected void setVisiableTitle(boolean visiableLeft, boolean visiableTitle, boolean visiableRight) {
        this.viewLeft.setVisibility(visiableLeft?View.VISIBLE:View.GONE);
        this.tvTitle.setVisibility(visiableTitle?View.VISIBLE:View.GONE);
        this.viewRight.setVisibility(visiableRight?View.VISIBLE:View.GONE);
    }

    /**
     * 是否包含标题栏，默认包含，不包含时重写这个方法，返回false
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
        // Searches rootView, which is set just before init is called.
        return (T) ButterKnife.findById(rootView, id);
    }

    protected boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    protected void startActivity(Class cls) {
        // getContext is null while the fragment is not attached, so call this only when attached.
        startActivity(new Intent(getContext(), cls));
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
    protected void setTvBg(TextView tvBg, int drawable){
        tvBg.setBackgroundDrawable(getResources().getDrawable(drawable));
    }

    /**
     * 设置改变颜色
     */
    protected void setTvColor(TextView tvColor, int color){
        tvColor.setTextColor(getResources().getColor(color));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregisters in onDestroy rather than onDestroyView, so the subscription lasts as long as
        // the cached view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
