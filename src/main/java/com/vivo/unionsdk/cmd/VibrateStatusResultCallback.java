/*
 * Passes the status param to SdkController.onVibrateStatus, with 3 as the default given to
 * getIntParam when reading it.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.controller.SdkController;

/** Whether the device lets the game vibrate. */
public class VibrateStatusResultCallback extends Callback {
    public static final int KEY = 50108;

    public VibrateStatusResultCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean success) {
        SdkController.getInstance().onVibrateStatus(getIntParam("status", 3));
    }
}
