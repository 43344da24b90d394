/*
 * AdEventListener whose onResult is native. It is constructed from a MapTask, and class setup runs
 * through _0OBvqiqv.classes2Init0(121).
 */
package com.torletor.sdk;

import app.sdk.callback.AdEventListener;
import ad.callback.AdResult;

import android.support.util._0OBvqiqv;

public class ResultCallback implements AdEventListener {
    static {
        _0OBvqiqv.classes2Init0(121);
    }

    public ResultCallback(MapTask task) {
    }

    @Override
    public native void onResult(AdResult result);
}
