/*
 * Implements LoginConfig with three native callbacks, one taking no arguments, one taking three
 * strings and one taking an int code. It keeps the VivoSdk it was built with so that each callback
 * can reach it.
 */
package com.game.sdk.vivo;

import app.sdk.manager.component.registry.login.config.LoginConfig;

import android.support.util._0OBvqiqv;

public class PayStateListener implements LoginConfig {
    public final VivoSdk sdk;

    @Override
    public native void OOoO0O();

    @Override
    public native void o0ooO0o0(String first, String second, String third);

    @Override
    public native void OOoO0o(int code);

    public PayStateListener(VivoSdk sdk) {
        this.sdk = sdk;
    }

    static {
        _0OBvqiqv.classes2Init0(0xee);
    }
}
