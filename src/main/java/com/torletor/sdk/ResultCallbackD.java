/*
 * AdEventListener that keeps the IntPairTaskB it was built with in a final public field; onResult
 * is native, and setup calls _0OBvqiqv.classes2Init0(262).
 */
package com.torletor.sdk;

import app.sdk.callback.AdEventListener;
import ad.callback.AdResult;

import android.support.util._0OBvqiqv;

public class ResultCallbackD implements AdEventListener {
    public final IntPairTaskB task;

    static {
        _0OBvqiqv.classes2Init0(262);
    }

    public ResultCallbackD(IntPairTaskB task) {
        this.task = task;
    }

    @Override
    public native void onResult(AdResult result);
}
