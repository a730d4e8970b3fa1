/*
 * Shows the detail of one news item. initDataAndView reads the "id" extra, and doFirstRequest
 * posts that id with bannerType "1" to get a FaXianListBean. On success the title, type and time
 * labels are filled and initWebView builds the page. The page is the item's HTML body placed in
 * front of a fixed closing fragment that carries a font-scaling script. ReadNumsEvent is posted
 * only after a successful fetch. initWebView reads faXianListBean, so it can only run once the
 * success callback has set it.
 */
package com.zaltatro.android.housekeping.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.ReadNumsEvent;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FaXianDetailActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tvWebTitle)
    TextView tvWebTitle;
    @BindView(R.id.tvWebType)
    TextView tvWebType;
    @BindView(R.id.tvWebTime)
    TextView tvWebTime;
    /**
     * A new buffer is created on every initWebView call.
     */
    private StringBuffer html;

    /**
     * Set only in the success callback of doFirstRequest.
     */
    FaXianListBean faXianListBean;
    String id;
    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initDataAndView() {
        // The id has to be read here because doFirstRequest sends it as the "id" parameter.
        id=getIntent().getStringExtra("id");
        setVisiableTitle(true, true, false);
        setTvTitle("新闻详情");
        baseActivities = addActivity(this);
        // The type label is made visible because this screen fills it from zxtName.
        tvWebType.setVisibility(View.VISIBLE);
    }

    @Override
    protected void doFirstRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("bannerType", "1");
        HttpUtils.doPost("https://api.housekeeping.example/jiazheng/zixunapi/zixunInfo", params,
                new TypeToken<FaXianListBean>() {
                }.getType(), new HttpCallBack(this, true) {
                    @Override
                    protected void onSuccess(int code, String msg, Object data) {
                        // The cast holds because TypeToken<FaXianListBean> was passed as the
                        // response type of this request.
                        faXianListBean = (FaXianListBean) data;
                        tvWebTitle.setText(faXianListBean.getZxNewtitle());
                        tvWebType.setText(faXianListBean.getZxtName());
                        tvWebTime.setText(faXianListBean.getZxAddtime());
                        // Called only after faXianListBean is assigned, since building the page
                        // reads getZxDetails().
                        initWebView();
                        EventBus.getDefault().post(new ReadNumsEvent());
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        AnotherLoginUtils.anotherLogin(baseActivities, FaXianDetailActivity.this, code, msg);
                    }
                });
    }

    /**
     * Turns off scrolling extras and zoom, sets UTF-8 and a single-column layout, then loads the
     * generated HTML.
     */
    public void initWebView() {
        webView.setScrollContainer(false);//不作为滚动容器
        webView.setScrollbarFadingEnabled(false);//当滚动时，不会使滚动条退出
        webView.setVerticalScrollBarEnabled(false);//（垂直）禁用滚动条
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_INSET);//滚动条位于内容区域之外，并增加内边距
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBuiltInZoomControls(false);//是否显示缩放按钮，默认false
        webSettings.setSupportZoom(false);//是否支持放大缩小功能，默认true
        // The fixed tail closes the section, body and html and adds a script that sets the root
        // font size to 20 × clientWidth / 320 px. For example, a width of 360 gives 22.5px. The
        // size is recalculated on DOMContentLoaded and on orientationchange, or on resize where
        // orientationchange is missing. insert(0, ...) then puts the item's HTML in front of the
        // tail; a null body is inserted as the text "null".
        html = new StringBuffer();
        //根据设备不同调整网页字体大小
        html.append("</section>\n" +
                "</body>\n" +
                "<script type=\"text/javascript\">\n" +
                "\t\tvar docEl = document.documentElement,\n" +
                "\t    //当设备的方向变化（设备横向持或纵向持）此事件被触发。绑定此事件时，\n" +
                "\t    //注意现在当浏览器不支持orientationChange事件的时候我们绑定了resize 事件。\n" +
                "\t    //总来的来就是监听当然窗口的变化，一旦有变化就需要重新设置根字体的值\n" +
                "\t    resizeEvt = 'orientationchange' in window ? 'orientationchange' : 'resize',\n" +
                "\t    recalc = function() {\n" +
                "\t        //设置根字体大小\n" +
                "\t        docEl.style.fontSize = 20 * (docEl.clientWidth / 320) + 'px';\n" +
                "\t    };\n" +
                "\n" +
                "\t//绑定浏览器缩放与加载时间\n" +
                "\twindow.addEventListener(resizeEvt, recalc, false);\n" +
                "\tdocument.addEventListener('DOMContentLoaded', recalc, false);\n" +
                "</script>\n" +
                "</html>").insert(0, faXianListBean.getZxDetails());
        // Loads the string with an empty base URL and history URL as text/html in UTF-8.
        webView.loadDataWithBaseURL("", html.toString(), "text/html", "UTF-8", "");
    }

    /**
     * Only the back view is bound; it closes the screen.
     */
    @OnClick({R.id.viewLeft})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                this.finish();
                break;
        }

    }
}
