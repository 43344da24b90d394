/*
 * Runnable that holds a name, a value and an AdEventListener in final public fields set once by
 * the constructor; run is native, and class setup calls _0OBvqiqv.classes2Init0(183).
 */
package com.torletor.sdk;

import app.sdk.callback.AdEventListener;

import android.support.util._0OBvqiqv;

public class StringCallbackTask implements Runnable {

    public final String name;
    public final String value;
    public final AdEventListener listener;

    static {
        _0OBvqiqv.classes2Init0(183);
    }

    public StringCallbackTask(SocialSdk sdk, String name, String value, AdEventListener callback) {
        this.name = name;
        this.value = value;
        this.listener = callback;
    }

    @Override
    public native void run();
}
