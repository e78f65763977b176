/*
 * A Chronometer in count-down mode. startCountDown places the base countDownSeconds in the future,
 * and on each tick the listener checks whether that moment has passed. When it has, the listener
 * stops the clock and notifies the completion listener once. setCountDownTime has to come before
 * startCountDown.
 */
package com.pelsaren.weizhoudao.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * 倒计时文本：从给定的秒数倒数到 0，到 0 时停止并通知监听
 */
public class CountDownChronometer extends Chronometer {

    public interface OnTimeCompleteListener {
        void onTimeComplete();
    }

    private long countDownSeconds;
    private OnTimeCompleteListener onTimeCompleteListener;

    public CountDownChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCountDown(true);
        // Runs on every tick. Once elapsed time reaches the base, stopping the clock prevents
        // further ticks, so completion is reported once.
        setOnChronometerTickListener(chronometer -> {
            if (getBase() <= SystemClock.elapsedRealtime()) {
                stop();
                if (onTimeCompleteListener != null) onTimeCompleteListener.onTimeComplete();
            }
        });
    }

    public void setCountDownTime(long seconds) {
        countDownSeconds = seconds;
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        onTimeCompleteListener = listener;
    }

    public void startCountDown() {
        // With 30 seconds the base lies 30000 ms ahead. With 0 the base is now, so the first tick
        // completes at once.
        setBase(SystemClock.elapsedRealtime() + countDownSeconds * 1000);
        start();
    }
}
