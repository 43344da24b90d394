/*
 * A LoginWorker.DoneCallback that holds a VivoSdk reference; its single native completion hook,
 * OOoO0o, can reach the SDK through that field.
 */
package com.game.sdk.vivo;

import app.account.ui.LoginWorker.DoneCallback;

import android.support.util._0OBvqiqv;

public class LoginCallback implements DoneCallback {
    public final VivoSdk sdk;

    @Override
    public native void OOoO0o();

    public LoginCallback(VivoSdk sdk) {
        this.sdk = sdk;
    }

    static {
        _0OBvqiqv.classes2Init0(0xe);
    }
}
