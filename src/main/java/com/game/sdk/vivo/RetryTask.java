/*
 * A Runnable wrapping a RetryRunnable, so its native run can reach that runnable and, through it,
 * the VivoSdk.
 */
package com.game.sdk.vivo;

import android.support.util._0OBvqiqv;

public class RetryTask implements Runnable {
    public final RetryRunnable retry;

    @Override
    public native void run();

    public RetryTask(RetryRunnable retry) {
        this.retry = retry;
    }

    static {
        _0OBvqiqv.classes2Init0(0x169);
    }
}
