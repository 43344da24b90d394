/*
 * AdEventListener whose onResult is native. It is constructed from a SocialSdk, and class setup
 * runs through _0OBvqiqv.classes2Init0(849).
 */
package com.torletor.sdk;

import app.sdk.callback.AdEventListener;
import ad.callback.AdResult;

import android.support.util._0OBvqiqv;

public class ResultCallbackF implements AdEventListener {
    static {
        _0OBvqiqv.classes2Init0(849);
    }

    public ResultCallbackF(SocialSdk sdk) {
    }

    @Override
    public native void onResult(AdResult result);
}
