/*
 * Fetches one help entry by the id passed in the launch intent and shows its HTML in a WebView.
 * initDataAndView reads the "type" extra only to choose between two titles, and it stores the id.
 * doFirstRequest posts that id as pid and, on success, keeps the parsed result and calls
 * initWebView. initWebView configures the WebView and builds the page by appending a fixed closing
 * fragment and script to the entry's HTML. It must therefore run only after the result field is
 * set.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.model.KeFuListResult;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeFuDetailWebActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    private List<BaseActivity> baseActivities;
    private StringBuffer html;
    /**
     * Id from the launch intent, sent as the pid request parameter.
     */
    String id;
    KeFuListResult keFuListResult;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ke_fu_detail_web;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true,true,false);
        Intent intent=getIntent();
        String type=intent.getStringExtra("type");
        id=intent.getStringExtra("id");
        baseActivities=addActivity(this);
        // Type "1" gets one title; any other value gets the other.
        if (type.equals("1")){
            setTvTitle("说明详情");
        }else {
            setTvTitle("问题详情");
        }

    }

    @Override
    protected void doFirstRequest() {
        Map<String,String> params=new HashMap<>();
        params.put("pid",id);
        HttpUtils.doPost("https://api.housekeeping.example/jiazheng/helpapi/helpByType", params, new TypeToken<KeFuListResult>() {
        }.getType(), new HttpCallBack(this,true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                // Stored in a field because initWebView reads the HTML from it rather than taking
                // a parameter.
                keFuListResult= (KeFuListResult) data;
                initWebView();
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities,KeFuDetailWebActivity.this, code, msg);
            }
        });

    }
    public void initWebView() {
        // The WebView is set not to act as a scroll container and its vertical scrollbar is turned
        // off, so scrolling comes only from the content.
        webView.setScrollContainer(false);
        webView.setScrollbarFadingEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);//滚动条风格，不给滚动条留空间，滚动条覆盖显示。
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");

        // SINGLE_COLUMN asks the WebView to lay out content in one column as wide as the view.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setBuiltInZoomControls(false);  //不使用内置缩放控件
        webSettings.setSupportZoom(false);  //false页面不可缩放

        // The fixed tail closes the section, body and html tags and adds a script that sets the
        // root font size to 20px per 320px of page width. It recomputes the size on orientation
        // change or resize; for example, a 360px-wide page gets 22.5px. The entry's HTML is
        // inserted at offset 0, so it must supply the opening tags that the tail closes.
        html = new StringBuffer();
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
                        "</html>")
                .insert(0, keFuListResult.getZxNewInfo());
        // Loaded with an empty base URL and declared as UTF-8 HTML, which matches the default text
        // encoding set above.
        webView.loadDataWithBaseURL("",html.toString(),"text/html","UTF-8","");

    }
    @OnClick({R.id.viewLeft})
    public void click(View view){
        // Only the back view is bound, and it closes the screen.
        switch (view.getId()){
            case R.id.viewLeft:
                finish();
                break;
        }
    }
}
