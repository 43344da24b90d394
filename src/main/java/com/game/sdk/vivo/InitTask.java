/*
 * A Runnable that keeps the VivoSdk it was built with, so its native run step can reach that
 * instance.
 */
package com.game.sdk.vivo;

import android.support.util._0OBvqiqv;

public class InitTask implements Runnable {
    public final VivoSdk sdk;

    @Override
    public native void run();

    public InitTask(VivoSdk sdk) {
        this.sdk = sdk;
    }

    static {
        _0OBvqiqv.classes2Init0(0x73);
    }
}
