/*
 * AdEventListener whose onResult is native. It is constructed from a MapTaskB, and class setup
 * runs through _0OBvqiqv.classes2Init0(773).
 */
package com.torletor.sdk;

import app.sdk.callback.AdEventListener;
import ad.callback.AdResult;

import android.support.util._0OBvqiqv;

public class ResultCallbackB implements AdEventListener {
    static {
        _0OBvqiqv.classes2Init0(773);
    }

    public ResultCallbackB(MapTaskB task) {
    }

    @Override
    public native void onResult(AdResult result);
}
