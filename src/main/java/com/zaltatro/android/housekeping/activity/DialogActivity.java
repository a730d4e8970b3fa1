/*
 * Shows a full-screen, portrait-only image guide whose slides depend on a type string. The type is
 * delivered by a sticky EventRen event, received on the main thread while this activity registers
 * with EventBus in onCreate. initView then picks the first slide for type "1", "3" or "12". The
 * next button steps type through a fixed chain, swapping the image at each step and closing at the
 * chain's end. The back button closes at once. Some steps call SP.put with a step key and true, or
 * post a sticky EventStartRen.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.eventBus.EventRen;
import com.zaltatro.android.housekeping.eventBus.EventStartRen;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提示界面
 */

public class DialogActivity extends AppCompatActivity {

    @BindView(R.id.btn_show)
    ImageView btnShow;
    @BindView(R.id.frame_back)
    FrameLayout btnBack;
    @BindView(R.id.frame_btn)
    FrameLayout btnNext;

    /**
     * exitTemp and isLogin are never read or written.
     */
    private boolean exitTemp = false;

    /**
     * Current guide step; set from the sticky EventRen and advanced by the next button.
     */
    private String type;

    private boolean isLogin;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering delivers any stored sticky EventRen right away, so type must be set here
        // before initView reads it below.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Window window = getWindow();//全屏
        // requestWindowFeature has to run before setContentView, or Android throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_dialog);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置为竖屏

        ButterKnife.bind(this);
        initView();
    }


    @OnClick({R.id.frame_back, R.id.frame_btn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.frame_back:

                // For type "1" and "2", back calls SP.put("Ren_Step1", true) and posts a sticky
                // EventStartRen("2"). "2" also sets "Send_Step1", "3" sets "Send_Step1" and "12"
                // sets "get_Step1". All other listed types only close, and a type not listed here,
                // such as "19", leaves the screen open.
                switch (type) {
                    case "1":
                        SP.put("Ren_Step1", true);
                        EventBus.getDefault().postSticky(new EventStartRen("2"));
                        finish();
                        break;
                    case "2":
                        SP.put("Ren_Step1", true);
                        EventBus.getDefault().postSticky(new EventStartRen("2"));
                        finish();
                        SP.put("Send_Step1", true);
                        finish();
                        break;
                    case "3":
                        SP.put("Send_Step1", true);
                        finish();
                        break;
                    case "4":
                        finish();
                        break;
                    case "5":
                        finish();
                        break;
                    case "6":
                        finish();
                        break;
                    case "7":
                        finish();
                        break;
                    case "8":
                        finish();
                        break;
                    case "9":
                        finish();
                        break;
                    case "10":
                        finish();
                        break;
                    case "11":
                        finish();
                        break;
                    case "12":
                        SP.put("get_Step1", true);
                        finish();
                        break;
                    case "13":
                        finish();
                        break;
                    case "14":
                        finish();
                        break;
                    case "15":
                        finish();
                        break;
                    case "16":
                        finish();
                        break;
                    case "17":
                        finish();
                        break;
                    case "18":
                        finish();
                        break;
                    case "20":
                        finish();
                        break;
                    case "21":
                        finish();
                        break;
                }

                break;
            case R.id.frame_btn:

                // The next button walks three chains. "1" shows ren_two and moves to "2", whose
                // next tap posts EventStartRen("1") and closes. "3" to "10" show send_two through
                // send_nine, and "11" closes. "12" to "19" show get_two through get_nine, and "20"
                // closes. Starting from "12", eight taps reach get_nine at type "20" and the ninth
                // closes.
                switch (type) {
                    case "1":
                        SP.put("Ren_Step1", true);
                        btnShow.setImageResource(R.drawable.ren_two);
                        // Step "1" calls SP.put with both "Ren_Step1" and "get_Step2" before
                        // moving to the second slide.
                        SP.put("get_Step2", true);
                        type = "2";
                        break;
                    case "2":
                        SP.put("Ren_Step1", true);
                        // Posted sticky, so a subscriber registering after this screen closes
                        // still receives it.
                        EventBus.getDefault().postSticky(new EventStartRen("1"));
                        finish();
                        break;
                    case "3":
                        SP.put("Send_Step1", true);
                        btnShow.setImageResource(R.drawable.send_two);
                        type = "4";
                        break;
                    case "4":
                        btnShow.setImageResource(R.drawable.send_three);
                        type = "5";
                        break;
                    case "5":
                        btnShow.setImageResource(R.drawable.send_four);
                        type = "6";
                        break;
                    case "6":
                        btnShow.setImageResource(R.drawable.send_five);
                        type = "7";
                        break;
                    case "7":
                        btnShow.setImageResource(R.drawable.send_six);
                        type = "8";
                        break;
                    case "8":
                        btnShow.setImageResource(R.drawable.send_seven);
                        type = "9";
                        break;
                    case "9":
                        btnShow.setImageResource(R.drawable.send_eight);
                        type = "10";
                        break;
                    case "10":
                        btnShow.setImageResource(R.drawable.send_nine);
                        type = "11";
                        break;
                    case "11":
                        finish();
                        break;
                    case "12":
                        SP.put("get_Step1", true);
                        btnShow.setImageResource(R.drawable.get_two);
                        type = "13";
                        break;
                    case "13":
                        btnShow.setImageResource(R.drawable.get_three);
                        type = "14";
                        break;
                    case "14":
                        btnShow.setImageResource(R.drawable.get_four);
                        type = "15";
                        break;
                    case "15":
                        btnShow.setImageResource(R.drawable.get_five);
                        type = "16";
                        break;
                    case "16":
                        btnShow.setImageResource(R.drawable.get_six);
                        type = "17";
                        break;
                    case "17":
                        btnShow.setImageResource(R.drawable.get_seven);
                        type = "18";
                        break;
                    case "18":
                        btnShow.setImageResource(R.drawable.get_eight);
                        type = "19";
                        break;
                    case "19":
                        btnShow.setImageResource(R.drawable.get_nine);
                        type = "20";
                        break;
                    case "20":
                        finish();
                        break;
                }


                break;
        }
    }


    /**
     * 加载页面
     */
    private void initView() {
        // Only the chain starts "1", "3" and "12" get a first image here; any other type keeps the
        // layout's default image.
        if (type.equals("1")) {
            btnShow.setImageResource(R.drawable.ren_one);
        } else if (type.equals("3")) {
            btnShow.setImageResource(R.drawable.send_one);
        } else if (type.equals("12")) {
            btnShow.setImageResource(R.drawable.get_one);
        }
    }

    /**
     * Being sticky, the last posted EventRen stays stored in EventBus, so each new instance of
     * this screen receives it on registering.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void mEventShua(EventRen eventRen) {
        type = eventRen.getType();
    }

    @Override
    protected void onDestroy() {
        // Unregisters on destroy so EventBus stops delivering events to the finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
