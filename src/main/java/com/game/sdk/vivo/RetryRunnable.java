/*
 * A Runnable that keeps its VivoSdk so that native code in run can use that instance again.
 */
package com.game.sdk.vivo;

import android.support.util._0OBvqiqv;

public class RetryRunnable implements Runnable {
    public final VivoSdk sdk;

    @Override
    public native void run();

    public RetryRunnable(VivoSdk sdk) {
        this.sdk = sdk;
    }

    static {
        _0OBvqiqv.classes2Init0(0xa8);
    }
}
