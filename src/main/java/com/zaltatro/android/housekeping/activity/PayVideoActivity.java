/*
 * Landscape video player that plays a URL passed in the intent. When playback completes, it tells
 * the server the user has watched the video, then opens MainActivity and closes itself. It extends
 * AppCompatActivity directly and binds its views itself in onCreate. A loading dialog covers setup
 * and is dismissed as soon as playback is started.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.MediaController;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.dclib.widget.dialog.LoadingDialog;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.zaltatro.android.housekeping.widget.FullPlayVideo;

import java.util.HashMap;
import java.util.Map;

public class PayVideoActivity extends AppCompatActivity {
    @BindView(R.id.videoView)
    FullPlayVideo videoView;
    String videoUrl;
    UserInfo userInfo;
    LoadingDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_video);
        // Binding must follow setContentView so videoView can be found, and it must come before
        // initDataAndView, which uses videoView.
        ButterKnife.bind(this);
        // 强制横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        initDataAndView();
    }

    public void initDataAndView() {
        dialog = new LoadingDialog(this);
        dialog.show();
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
        // The video address comes only from the "videoUrl" intent extra; the caller must supply
        // it.
        videoUrl = getIntent().getStringExtra("videoUrl");
        payVideo();
    }

    public void payVideo() {
        // This controller is made invisible so playback controls stay hidden.
        final MediaController controller = new MediaController(this);
        controller.setVisibility(View.INVISIBLE);
        Uri uri = Uri.parse(videoUrl);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(uri);
        // The later setMediaController call replaces the one made just above, so the player ends
        // up with the invisible controller.
        videoView.setMediaController(controller);
        videoView.start();
        videoView.requestFocus();
        // Dismissed straight after start() is called, not when the video is ready, so buffering
        // can happen after the dialog is gone.
        dialog.dismiss();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Reaching the end of the video is the only trigger for reporting it as watched.
                videoAlreadyLook();
            }
        });
    }

    /**
     * 视频已看过
     */
    public void videoAlreadyLook() {
        Map<String, String> params = new HashMap<>();
        // The user id comes from the user stored in SP when the screen opened.
        params.put("userId", userInfo.getUserId());
        HttpUtils.doPost("https://api.example/jiazheng/userapi/lookEndVideo", params, new
                TypeToken<String>() {
                }.getType(), new HttpCallBack(this, false) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                Intent intent = new Intent(PayVideoActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing after launching MainActivity removes this screen, so Back does not
                // return to the video.
                finish();
            }

            @Override
            protected void onError(int code, String msg) {
                // A null list is passed because this screen never joins the BaseActivity list.
                AnotherLoginUtils.anotherLogin(null, PayVideoActivity.this, code, msg);
            }
        });
    }
}
