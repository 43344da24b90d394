/*
 * Runnable that holds an int type and an AdEventListener, both fixed at construction; its run
 * method is native, and class setup calls _0OBvqiqv.classes2Init0(403).
 */
package com.torletor.sdk;

import app.sdk.callback.AdEventListener;

import android.support.util._0OBvqiqv;

public class DelayedIntCallbackTask implements Runnable {
    public final int type;
    public final AdEventListener listener;

    static {
        _0OBvqiqv.classes2Init0(403);
    }

    public DelayedIntCallbackTask(SocialSdk sdk, int type, AdEventListener callback) {
        this.type = type;
        this.listener = callback;
    }

    @Override
    public native void run();
}
