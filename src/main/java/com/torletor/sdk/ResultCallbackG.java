/*
 * AdEventListener that keeps the IntTaskC it was built with in a final public field; onResult is
 * native, with setup via classes2Init0(883).
 */
package com.torletor.sdk;

import app.sdk.callback.AdEventListener;
import ad.callback.AdResult;

import android.support.util._0OBvqiqv;

public class ResultCallbackG implements AdEventListener {
    public final IntTaskC task;

    static {
        _0OBvqiqv.classes2Init0(883);
    }

    public ResultCallbackG(IntTaskC task) {
        this.task = task;
    }

    @Override
    public native void onResult(AdResult result);
}
