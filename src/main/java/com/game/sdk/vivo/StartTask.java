/*
 * A Runnable with native work, built from a VivoSdk that it does not keep.
 */
package com.game.sdk.vivo;

import android.support.util._0OBvqiqv;

public class StartTask implements Runnable {
    @Override
    public native void run();

    public StartTask(VivoSdk vivoSdk) {
    }

    static {
        _0OBvqiqv.classes2Init0(0x1b4);
    }
}
