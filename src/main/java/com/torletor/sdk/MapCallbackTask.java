/*
 * Runnable that holds a raw HashMap of parameters and an AdEventListener. The map reference is
 * stored as passed, so later changes by the caller show through. run is native.
 */
package com.torletor.sdk;

import app.sdk.callback.AdEventListener;

import android.support.util._0OBvqiqv;

import java.util.HashMap;

public class MapCallbackTask implements Runnable {

    public final HashMap params;
    public final AdEventListener listener;

    static {
        _0OBvqiqv.classes2Init0(609);
    }

    public MapCallbackTask(SocialSdk sdk, HashMap params, AdEventListener callback) {
        this.params = params;
        this.listener = callback;
    }

    @Override
    public native void run();
}
