/*
 * A Runnable with native work; the VivoSdk given to the constructor is not stored.
 */
package com.game.sdk.vivo;

import android.support.util._0OBvqiqv;

public class ResumeTask implements Runnable {
    @Override
    public native void run();

    public ResumeTask(VivoSdk vivoSdk) {
    }

    static {
        _0OBvqiqv.classes2Init0(0xb5);
    }
}
