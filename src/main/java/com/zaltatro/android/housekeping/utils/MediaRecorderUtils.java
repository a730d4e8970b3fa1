/*
 * Records microphone audio into a temp file and plays back either that file or a remote URL,
 * through one shared instance. getInstence creates the instance lazily and replaces the stored
 * ImageView on every call. startRecorder sets audioFile, which stopRecorder, playRecorder and
 * getPath rely on, so it must run first. One player field serves both local and URL playback, so
 * starting either releases whatever was playing before. updateMicStatus turns the recorder's peak
 * amplitude into decibels and reschedules itself through mHandler every SPACE milliseconds.
 */
package com.zaltatro.android.housekeping.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.housekeping.R;

import java.io.File;
import java.io.IOException;

public class MediaRecorderUtils {
    MediaPlayer player;
    MediaRecorder recorder;
    /**
     * Static, so every caller of getInstence shares the same recorder, player and audioFile.
     */
    static MediaRecorderUtils mediaRecorderUtils;
    File audioFile;
    static ImageView mimageView;
    private final Handler mHandler = new Handler();
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };
    private int BASE = 1;
    private int SPACE = 1000;// 间隔取样时间

    /**
     * Returns the shared instance, and overwrites mimageView with the given view even when the
     * instance already exists.
     */
    public static MediaRecorderUtils getInstence(ImageView imageView) {
        if (mediaRecorderUtils == null) {
            mediaRecorderUtils = new MediaRecorderUtils();
        }
        mimageView = imageView;
        return mediaRecorderUtils;
    }

    private String path;

    /**
     * 开始录音
     */
    public void startRecorder() {
        // The setters follow MediaRecorder's required order: source, format and encoder, then
        // output file, prepare and start. Calling them out of order throws IllegalStateException.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // mkdirs' result is ignored; if the directory can't be made, createTempFile throws and the
        // IOException branch below abandons the recording.
        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + "recordFiles/");
        path.mkdirs();
        L.e("文件路径 ==" + path);
        try {
            // createTempFile inserts a unique part between prefix and suffix, so each recording
            // gets a new file rather than overwriting the last.
            audioFile = File.createTempFile("recording", ".wav", path);
        } catch (IOException e) {
            L.e("Exception in CreateFile" + e.toString());
            audioFile = null;
            // On failure, both fields are nulled so that stopRecorder returns early and getPath
            // returns null.
            recorder.release();
            recorder = null;
            return;
        }
        L.e("音频输出位置 ==" + audioFile);
        recorder.setOutputFile(audioFile.getAbsolutePath());
        try {
            recorder.prepare();
        } catch (Exception e) {
            L.e("MediaRecorder prepare error" + e.toString());
            audioFile = null;
            recorder.release();
            recorder = null;
            return;
        }
        recorder.start();
    }

    /**
     * 停止录音
     */
    public void stopRecorder() {
        // stop must come before release. After this, startRecorder is needed before the next
        // recording; without a running recording it does nothing.
        if (recorder == null) {
            return;
        }
        recorder.stop();
        recorder.release();
        recorder = null;
    }

    /**
     * 播放录音
     */
    public void playRecorder(final ImageView iv) {
        // Plays the file from the latest startRecorder call and resets iv to ic_play when playback
        // ends. The previous player is released first.
        if (player != null) {
            player.release();
            player = null;
        }
        if (audioFile == null) {
            iv.setImageResource(R.drawable.ic_play);
            return;
        }
        player = new MediaPlayer();
        try {
            L.e("播放录音===" + audioFile.getAbsolutePath());
            player.setDataSource(audioFile.getAbsolutePath());
            // A local file is prepared synchronously, so start can follow directly.
            player.prepare();
        } catch (IOException e) {
            L.e("e.printStackTrace()" + e.toString());
            iv.setImageResource(R.drawable.ic_play);
            player.release();
            player = null;
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                iv.setImageResource(R.drawable.ic_play);
            }
        });
        player.start();
    }

    /**
     * 播放Url
     */
    public void playUrl(final Context context, String audioUrl, final LinearLayout viewYuYin, final ImageView ivPlay) {
        L.e("播放Url ==" + audioUrl);
        // The old player is released before being replaced, which stops any clip still playing.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(audioUrl);
            // An animated icon is shown while the URL loads; both the failure path and completion
            // restore the static voice icon.
            Glide.with(context).load(R.drawable.ic_gif_play).into(ivPlay);
            player.prepareAsync();
        } catch (IOException e) {
            L.e("e.printStackTrace()" + e.toString());
            // Re-enables viewYuYin so the user can tap to play again.
            viewYuYin.setEnabled(true);
            Glide.with(context).load(R.drawable.ic_play_voice).into(ivPlay);
            player.release();
            player = null;
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                viewYuYin.setEnabled(true);
                Glide.with(context).load(R.drawable.ic_play_voice).into(ivPlay);
            }
        });
        // Prepared off the main thread and started once ready. A source that can't be played
        // ends as the clip's end does (no error listener, so the completion listener runs).
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });
    }

    /**
     * 暂停播放
     */
    public void playPause() {
        // Does nothing when no player exists; there is no resume here, so replay means calling a
        // play method again.
        if (player != null) {
            player.pause();
        }
    }

    /**
     * @return 音频路径
     */
    public String getPath() {
        // null when the last recording could not start
        return audioFile == null ? null : audioFile.getAbsolutePath();
    }

    /**
     * 传递文件路径，将文件删除
     *
     * @param path 要删除文件的路径
     */
    public void MediaRecorderDelete(String path) {
        // Deletes only when path names a regular file; a directory or a missing path is left
        // untouched.
        File file = new File(path);
        // 判断是否为文件
        if (file.isFile()) {
            file.delete();
        }
        file.exists();
    }

    /**
     * 获取音频值
     */
    private void updateMicStatus() {
        if (recorder != null) {
            // Decibels are 20·log10(amplitude / BASE). With BASE 1, an amplitude of 1000 gives 60
            // dB, and any ratio of 1 or less gives 0.
            double ratio = (double) recorder.getMaxAmplitude() / BASE;
            double db = 0;// 分贝
            if (ratio > 1)
                db = 20 * Math.log10(ratio);
            else {
                db = 0;
            }
            // Polls again after SPACE (1000 ms) while flag is true and a recorder exists.
            if (flag) {
                mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
            }
        }
    }

    private boolean flag = true;
}
