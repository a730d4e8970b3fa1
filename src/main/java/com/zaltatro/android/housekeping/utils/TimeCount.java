/*
 * Counts down on a Button: each tick shows the whole seconds left followed by tickText and keeps
 * the button disabled, and on finish shows finishedText and re-enables it. lastTime exposes the
 * seconds from the latest tick.
 */
package com.zaltatro.android.housekeping.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 自定义倒计时控件：倒计时结束前按钮不可点击
 */
public class TimeCount extends CountDownTimer {
    private Button btnTimeCount;
    private String tickText;
    private String finishedText;
    private long time;

    public TimeCount(long millisInFuture, long countDownInterval, Button btnTimeCount, String tickText, String finishedText) {
        super(millisInFuture, countDownInterval);
        this.btnTimeCount = btnTimeCount;
        this.tickText = tickText;
        this.finishedText = finishedText;
    }

    /**
     * 计数过程
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors the value, so 59,999 ms gives 59.
        time = millisUntilFinished / 1000;
        // Joins the number and tickText as text; 59 with "s" gives "59s".
        btnTimeCount.setText(String.valueOf(millisUntilFinished / 1000 + tickText));
        btnTimeCount.setEnabled(false);
    }

    /**
     * Returns 0 before the first tick.
     */
    public long lastTime() {
        return time;
    }

    /**
     * 计数完成
     */
    @Override
    public void onFinish() {
        btnTimeCount.setText(finishedText);
        btnTimeCount.setEnabled(true);
    }
}
