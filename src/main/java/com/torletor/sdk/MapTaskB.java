/*
 * Runnable that holds one raw HashMap reference, stored as passed rather than copied; run is
 * native, and setup calls classes2Init0(704).
 */
package com.torletor.sdk;

import android.support.util._0OBvqiqv;

import java.util.HashMap;

public class MapTaskB implements Runnable {

    public final HashMap params;

    static {
        _0OBvqiqv.classes2Init0(704);
    }

    public MapTaskB(SocialSdk sdk, HashMap params) {
        this.params = params;
    }

    @Override
    public native void run();
}
