/*
 * One instance for the whole process, configured through chained setters and then started. start
 * cancels any running timer and builds a fresh CountDownTimer from the current duration, interval
 * and listeners. The listeners are captured at that moment, so changing them later does not affect
 * a countdown already running. Both stop and the finish callback set timer back to null.
 */
package com.pelsaren.weizhoudao.view;

import android.os.CountDownTimer;

/**
 * 全局唯一的倒计时：每隔 countDownInterval 在主线程回调一次，时间到时回调结束；再次 start 会重新计时
 */
public class CountDownHelper {

    public interface OnTickListener {
        void onTick(long millisUntilFinished);
    }

    public interface OnFinishListener {
        void onFinish();
    }

    private static final CountDownHelper instance = new CountDownHelper();

    private long millisInFuture;
    private long countDownInterval = 1000;
    private OnTickListener onTickListener;
    private OnFinishListener onFinishListener;
    private CountDownTimer timer;

    public static CountDownHelper getInstance() {
        return instance;
    }

    public CountDownHelper setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
        return this;
    }

    public CountDownHelper setCountDownInterval(long countDownInterval) {
        this.countDownInterval = countDownInterval;
        return this;
    }

    public CountDownHelper setOnTickListener(OnTickListener listener) {
        onTickListener = listener;
        return this;
    }

    public CountDownHelper setOnFinishListener(OnFinishListener listener) {
        onFinishListener = listener;
        return this;
    }

    public void start() {
        // Cancelling first ensures that two timers never run on the same instance and that
        // restarting begins a full new countdown.
        stop();
        // The listeners are copied into locals so that later setter calls only reach the next
        // start.
        final OnTickListener tick = onTickListener;
        final OnFinishListener finish = onFinishListener;
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tick != null) tick.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Clears the field before the callback runs, so a callback that calls start again
                // is not undone by this one finishing.
                timer = null;
                if (finish != null) finish.onFinish();
            }
        };
        timer.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
