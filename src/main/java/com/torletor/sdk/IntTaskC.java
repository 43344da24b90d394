/*
 * Runnable that stores one int type in a final public field; run is native, with setup via
 * classes2Init0(153).
 */
package com.torletor.sdk;

import android.support.util._0OBvqiqv;

public class IntTaskC implements Runnable {

    public final int type;

    static {
        _0OBvqiqv.classes2Init0(153);
    }

    public IntTaskC(SocialSdk sdk, int type) {
        this.type = type;
    }

    @Override
    public native void run();
}
