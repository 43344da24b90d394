/*
 * AdEventListener that keeps the IntPairTask it was built with in a final public field; onResult
 * is native, and setup calls _0OBvqiqv.classes2Init0(1003).
 */
package com.torletor.sdk;

import app.sdk.callback.AdEventListener;
import ad.callback.AdResult;

import android.support.util._0OBvqiqv;

public class ResultCallbackC implements AdEventListener {
    public final IntPairTask task;

    static {
        _0OBvqiqv.classes2Init0(1003);
    }

    public ResultCallbackC(IntPairTask task) {
        this.task = task;
    }

    @Override
    public native void onResult(AdResult result);
}
