/*
 * Answers the vivo exit prompt with native confirm and cancel handlers; the ExitDelayTask given to
 * the constructor is not kept in any field.
 */
package com.game.sdk.vivo;

import android.support.util._0OBvqiqv;

import com.vivo.unionsdk.open.VivoExitCallback;

public class ExitCallbackAdapter implements VivoExitCallback {
    @Override
    public native void onExitConfirm();

    @Override
    public native void onExitCancel();

    public ExitCallbackAdapter(ExitDelayTask exitDelayTask) {
    }

    static {
        _0OBvqiqv.classes2Init0(0x20e);
    }
}
