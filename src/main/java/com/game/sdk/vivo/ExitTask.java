/*
 * A Runnable with native work, built from a VivoSdk that it does not keep in a field.
 */
package com.game.sdk.vivo;

import android.support.util._0OBvqiqv;

public class ExitTask implements Runnable {
    @Override
    public native void run();

    public ExitTask(VivoSdk vivoSdk) {
    }

    static {
        _0OBvqiqv.classes2Init0(0x244);
    }
}
