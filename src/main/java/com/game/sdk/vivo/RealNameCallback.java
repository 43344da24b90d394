package com.game.sdk.vivo;

import android.support.util._0OBvqiqv;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

/**
 * Receives the result of the vivo real-name lookup. The success hook gets a verified flag and an
 * age, while the failure hook gets nothing. Both are native and hold the owning VivoSdk.
 */
public class RealNameCallback implements VivoRealNameInfoCallback {
    public final VivoSdk sdk;

    @Override
    public native void onGetRealNameInfoFailed();

    @Override
    public native void onGetRealNameInfoSucc(boolean verified, int age);

    public RealNameCallback(VivoSdk sdk) {
        this.sdk = sdk;
    }

    static {
        _0OBvqiqv.classes2Init0(0x10);
    }
}
