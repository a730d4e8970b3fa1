/*
 * Records a voice clip, lets the user play it back or record again, and uploads it. The visibility
 * of the start icon, the timer, and the re-record, listen and upload controls moves the user
 * through three states: idle, recording and recorded. The timer's tick listener counts seconds
 * into current. That count becomes the hint text and the length posted with the uploaded URL in an
 * UpYuYinFinishedEventBus event, after which the dialog closes.
 */
package com.zaltatro.android.housekeping.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.DensityUtils;
import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.dclib.widget.dialog.LoadingDialog;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.eventBus.UpYuYinFinishedEventBus;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.zaltatro.android.housekeping.utils.MediaRecorderUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 语音录制弹窗
 */
public class YuYinLuZhiDialog extends Dialog {
    private Context context;
    /**
     * Shows the elapsed seconds while recording, and tapping it stops the recording.
     */
    Chronometer tvStopTime;
    private MediaRecorderUtils mediaRecorderUtils = new MediaRecorderUtils();
    /**
     * True while playback is running, so the listen control alternates between playing and
     * pausing.
     */
    private boolean listen = false;
    /**
     * Seconds counted by the tick listener; it is reset to 0 on re-record and sent as the clip
     * length on upload.
     */
    private int current = 0;
    /**
     * Holds at most the one path being uploaded, because it is cleared before each upload.
     */
    List<String> luYinPath = new ArrayList<>();//录音本地文件
    private LoadingDialog dialog;

    public YuYinLuZhiDialog(Context context) {
        super(context);
        this.context = context;
    }

    public YuYinLuZhiDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected YuYinLuZhiDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_yu_yin, null, false);
        setContentView(view);

        dialog = new LoadingDialog(context);

        // The window is set to 300 by 320 dp after the content view is set.
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.height = DensityUtils.dp2px(context, 320);
        lp.width = DensityUtils.dp2px(context, 300);
        win.setAttributes(lp);

        ImageView ivStart = view.findViewById(R.id.ivStart);
        tvStopTime = view.findViewById(R.id.tvStopTime);
        ImageView ivUpload = view.findViewById(R.id.ivUpload);
        final LinearLayout viewReplay = view.findViewById(R.id.viewReplay);
        final LinearLayout viewTryListen = view.findViewById(R.id.viewTryListen);
        final ImageView ivPlay = view.findViewById(R.id.ivPlay);
        final TextView tvHint = view.findViewById(R.id.tvHint);


        ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivStart.setVisibility(View.GONE);
                tvStopTime.setVisibility(View.VISIBLE);
                tvHint.setText("录音中,点击按钮停止录音");
                // Recording and the timer start together, so the tick count follows the recorded
                // length.
                mediaRecorderUtils.startRecorder();
                tvStopTime.start();
            }
        });

        tvStopTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvStopTime.setVisibility(View.GONE);
                viewReplay.setVisibility(View.VISIBLE);
                ivUpload.setVisibility(View.VISIBLE);
                viewTryListen.setVisibility(View.VISIBLE);
                mediaRecorderUtils.stopRecorder();
                tvStopTime.stop();
                // The hint reports the counted length; for example, after five ticks current is 5
                // and the hint begins with "5s".
                tvHint.setText(current + "s语音可以上传");
            }
        });

        tvStopTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // The chronometer ticks once a second, so current is the elapsed seconds. Each
                // tick replaces the chronometer's own formatted time with the bare count, so the
                // view shows 1, 2, 3 and so on.
                current = current + 1;
                chronometer.setText(String.valueOf(current));
            }
        });


        /**上传音频*/
        ivUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String yuYinPath = mediaRecorderUtils.getPath();
                L.e("录音路径==" + yuYinPath);
                // No upload is attempted when the recorder reports no path.
                if (yuYinPath == null) {
                    return;
                }
                luYinPath.clear();
                luYinPath.add(yuYinPath);
                upLoadLuYin(luYinPath);
            }
        });

        /**重新录制**/
        viewReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewReplay.setVisibility(View.GONE);
                ivUpload.setVisibility(View.GONE);
                ivStart.setVisibility(View.VISIBLE);
                viewTryListen.setVisibility(View.GONE);
                // Only the counter and the controls are reset here; the next tap on the start icon
                // begins a new recording.
                current = 0;
                tvHint.setText("点击话筒,开始录音");
            }
        });

        /**试听录制**/
        viewTryListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between pausing and playing and switches the icon to match, so the pause
                // icon shows while playback runs.
                if (listen) {
                    ivPlay.setImageResource(R.drawable.ic_play);
                    mediaRecorderUtils.playPause();
                    listen = false;
                } else {
                    ivPlay.setImageResource(R.drawable.ic_pause);
                    mediaRecorderUtils.playRecorder(ivPlay);
                    listen = true;
                }

            }
        });
    }

    /***上传音频***/
    public void upLoadLuYin(List<String> path) {
        // The path list goes to HttpUtils.uploadYuYin, and on success the returned data is cast to
        // the audio URL.
        HttpUtils.uploadYuYin("https://api.housekeeping.example/jiazheng/zixunapi/uploadImg", null, new HttpCallBack(context, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                String url = (String) data;
                L.e("网络音频==" + url);
                UpYuYinFinishedEventBus eventBus = new UpYuYinFinishedEventBus();
                // The posted length is current at upload time, which matches the hint shown after
                // stopping.
                eventBus.setTimeLong(String.valueOf(current));
                eventBus.setUrl(url);
                EventBus.getDefault().post(eventBus);
                dismiss();
            }

            @Override
            protected void onError(int code, String msg) {
                // Code 301 also closes the dialog before the error goes to AnotherLoginUtils;
                // other codes leave the dialog open.
                if(code == 301){
                    dismiss();
                }
                AnotherLoginUtils.anotherLogin(null,null,code,msg);
            }
        }, path, null);
    }

    /** Closing the dialog stops a recording or a playback that is still running. */
    @Override
    protected void onStop() {
        mediaRecorderUtils.stopRecorder();
        mediaRecorderUtils.playPause();
        super.onStop();
    }
}
