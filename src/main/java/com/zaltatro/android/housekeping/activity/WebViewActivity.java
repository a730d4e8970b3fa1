/*
 * Shows one banner's rich text in a WebView. initDataAndView reads the banner id and the screen
 * title from the launching Intent, and doFirstRequest posts that id with bannerType "1". On
 * success initWebView sets up the WebView and loads the banner HTML followed by a fixed tail. The
 * tail closes the page and adds a script that sets the root font size from the page width, so
 * rem-based sizes scale with the screen.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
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
import com.zaltatro.android.housekeping.model.BannerBean;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewActivity extends BaseActivity {


    @BindView(R.id.tvWebTitle)
    TextView tvWebTitle;
    @BindView(R.id.tvWebType)
    TextView tvWebType;
    @BindView(R.id.tvWebTime)
    TextView tvWebTime;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Taken from the "id" Intent extra and sent as is, so it is null when the launcher left that
     * extra out.
     */
    String id;
    /**
     * Rebuilt from scratch on each initWebView call, so a repeated load does not stack two tails.
     */
    private StringBuffer html;
    BannerBean bannerBean;
    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initDataAndView() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        String title = intent.getStringExtra("title");
        baseActivities = addActivity(this);
        setVisiableTitle(true, true, false);
        setTvTitle(title);
    }

    @Override
    protected void doFirstRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("bannerType", "1");
        HttpUtils.doPost("https://app.example/jiazheng/bannerapi/BannerInfo", params, new TypeToken<BannerBean>() {
        }.getType(), new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                bannerBean = (BannerBean) data;
                // bannerBean is assigned first because initWebView reads its rich text;
                // initWebView is only reached from this success path.
                initWebView();
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities,WebViewActivity.this,code,msg);
            }
        });
    }


    public void initWebView() {
        // The WebView's own scrolling and vertical scrollbar are turned off.
        webView.setScrollContainer(false);
        webView.setScrollbarFadingEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        // SINGLE_COLUMN layout with zoom off keeps the text at the width the script sizes for.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 不支持缩放
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);

        // The tail is appended first and the rich text inserted at index 0 afterwards, so the
        // final page is the rich text followed by the tail.
        html = new StringBuffer();
        // The script sets the root font size to 20 × width / 320 px, for example 22.5px at a width
        // of 360, and recomputes it on orientationchange, or on resize where that event is
        // missing, and again at DOMContentLoaded.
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
                "</html>");
        html.insert(0, bannerBean.getBannerRichtext());
        // UTF-8 is passed both as this content's encoding and as the default text encoding set
        // above.
        webView.loadDataWithBaseURL("", html.toString(), "text/html", "UTF-8", "");
    }


    @OnClick(R.id.viewLeft)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
        }
    }
}
