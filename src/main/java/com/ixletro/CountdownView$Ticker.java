/*
 * A CountDownTimer bound to one CountdownView: super receives the total length and tick interval
 * in milliseconds, and after start() the native onTick and onFinish run on that schedule.
 */
package com.ixletro;

import android.os.CountDownTimer;
import android.support.util._0OBvqiqv;

public class CountdownView$Ticker extends CountDownTimer {
    public final CountdownView countdownView;

    static {
        // Native class initialisation.
        _0OBvqiqv.classes2Init0(129);
    }

    public CountdownView$Ticker(CountdownView countdownView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.countdownView = countdownView;
    }

    @Override
    public native void onFinish();

    @Override
    public native void onTick(long millisUntilFinished);
}
