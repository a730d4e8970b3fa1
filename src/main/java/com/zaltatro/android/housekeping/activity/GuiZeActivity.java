/*
 * Shows a notice page whose HTML comes from the server for the "id" intent extra, and moves on to
 * a follow-up screen when the bottom button is tapped. initDataAndView reads the extras, sets the
 * button by type, and prepares the WebView and an empty buffer. doFirstRequest fetches the notice,
 * and its success handler wraps it into a full page and loads it. click picks the next activity
 * from the same type. The page also closes when a SheBaoSubmitEventBus event arrives, through a
 * bus registration that onDestroy removes.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.SheBaoSubmitEventBus;
import com.zaltatro.android.housekeping.model.GuiZeResult;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GuiZeActivity extends BaseActivity {

    String qiYeState;
    String baoXianInfo;
    @BindView(R.id.webView)
    WebView webView;
    String state;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    UserInfo userInfo;
    /**
     * Buffer for the page text, created empty in initDataAndView and filled only by the success
     * handler.
     */
    private StringBuffer html;
    String title;
    String type;
    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qiye_renzheng_guize;
    }

    @Override
    protected void initDataAndView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setVisiableTitle(true, true, false);
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // The "id" extra serves as the request type for the notice and also as the key for the
        // button label and the click target.
        type = intent.getStringExtra("id");
        setTvTitle(title);
        baseActivities = addActivity(this);
        // Types "3" and "4" show a next-step label, "5" hides the button, and "6" shows a
        // have-read label. Any other type keeps the layout's own button text.
        if (type.equals("3") || type.equals("4")) {
            btnSubmit.setText("下一步");
        } else if (type.equals("5")) {
            btnSubmit.setVisibility(View.GONE);
        } else if (type.equals("6")) {
            btnSubmit.setText("已阅读");
        }
        // Scrolling and zooming inside the WebView are turned off, and the single-column layout
        // fits the text to the view's width.
        webView.setScrollContainer(false);
        webView.setScrollbarFadingEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        html = new StringBuffer();
    }

    @Override
    protected void doFirstRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        HttpUtils.doPost("https://api.example/jiazheng/xuzhiapi/getXuZhi", params, new TypeToken<GuiZeResult>() {
        }.getType(), new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                GuiZeResult guiZeResult = (GuiZeResult) data;
                // The script sets the root font size to 20px per 320px of width; for example,
                // 640px wide gives 40px. It recomputes on orientation change or resize. The
                // server's detail HTML is put before this fixed text.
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
                        "</html>").insert(0, guiZeResult.getXuzhiDetails());
                // Loads the assembled string as HTML in UTF-8, with empty strings for the base and
                // history URLs.
                webView.loadDataWithBaseURL("", html.toString(), "text/html", "UTF-8", "");
            }

            @Override
            protected void onError(int code, String msg) {
                // Errors go to AnotherLoginUtils with the code and message, and nothing is loaded
                // into the WebView.
                AnotherLoginUtils.anotherLogin(baseActivities, GuiZeActivity.this, code, msg);
            }
        });
    }

    @OnClick({R.id.viewLeft, R.id.btnSubmit})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
            case R.id.btnSubmit:
                // Types "2" and "6" finish this page after starting the next one. Types "3" and
                // "4" keep it open, and the SheBaoSubmitEventBus subscriber closes it later. Type
                // "5" has no visible button.
                if (type.equals("2")) {
                    startActivity(QiYeRenZhengActivity.class);
                    finish();
                } else if (type.equals("3")) {
                    startActivity(GeRenSheBaoActivity.class);
                } else if (type.equals("4")) {
                    startActivity(QiYeSheBaoActivity.class);
                } else if (type.equals("6")) {
                    startActivity(YiWaiXianActivity.class);
                    finish();
                }
                break;
        }
    }

    @Subscribe
    public void finishCurrentPage(SheBaoSubmitEventBus sheBaoSubmitEventBus) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
