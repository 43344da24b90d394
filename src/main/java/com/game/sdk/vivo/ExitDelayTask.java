/*
 * A Runnable whose work is native; the ExitTask passed to the constructor is not stored.
 */
package com.game.sdk.vivo;

import android.support.util._0OBvqiqv;

public class ExitDelayTask implements Runnable {
    @Override
    public native void run();

    public ExitDelayTask(ExitTask exitTask) {
    }

    static {
        _0OBvqiqv.classes2Init0(0x26b);
    }
}
