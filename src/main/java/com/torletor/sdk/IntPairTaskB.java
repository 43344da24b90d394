/*
 * Runnable that stores two ints, fixed at construction, in final public fields; run is native, and
 * setup calls _0OBvqiqv.classes2Init0(996).
 */
package com.torletor.sdk;

import android.support.util._0OBvqiqv;

public class IntPairTaskB implements Runnable {

    public final int first;
    public final int second;

    static {
        _0OBvqiqv.classes2Init0(996);
    }

    public IntPairTaskB(SocialSdk sdk, int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public native void run();
}
