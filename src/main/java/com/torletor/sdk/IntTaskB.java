/*
 * Runnable that stores one int type in a final public field; run is native, with setup via
 * classes2Init0(13).
 */
package com.torletor.sdk;

import android.support.util._0OBvqiqv;

public class IntTaskB implements Runnable {

    public final int type;

    static {
        _0OBvqiqv.classes2Init0(13);
    }

    public IntTaskB(SocialSdk sdk, int type) {
        this.type = type;
    }

    @Override
    public native void run();
}
