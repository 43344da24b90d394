/*
 * A Runnable that keeps the VivoSdk it was built with, for a native run step.
 */
package com.game.sdk.vivo;

import android.support.util._0OBvqiqv;

public class ShowDialogTask implements Runnable {
    public final VivoSdk sdk;

    @Override
    public native void run();

    public ShowDialogTask(VivoSdk sdk) {
        this.sdk = sdk;
    }

    static {
        _0OBvqiqv.classes2Init0(0x49);
    }
}
