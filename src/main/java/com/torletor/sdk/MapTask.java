/*
 * Runnable that holds one raw HashMap reference, stored as passed rather than copied; run is
 * native, with setup via classes2Init0(77).
 */
package com.torletor.sdk;

import android.support.util._0OBvqiqv;

import java.util.HashMap;

public class MapTask implements Runnable {

    public final HashMap params;

    static {
        _0OBvqiqv.classes2Init0(77);
    }

    public MapTask(SocialSdk sdk, HashMap params) {
        this.params = params;
    }

    @Override
    public native void run();
}
