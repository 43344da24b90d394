/*
 * Command 50103. It calls handleExitConfirm or handleExitCancel on SdkController with the caller
 * parameter. Only a "confirm" equal to "true", ignoring case, confirms; a missing or any other
 * value cancels.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.controller.SdkController;

/** The player's answer to the service app's exit dialog. */
public class ExitResultCallback extends Callback {
    public static final int KEY = 50103;

    public ExitResultCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean success) {
        if (getBooleanParam("confirm")) {
            SdkController.getInstance().handleExitConfirm(getParam("caller"));
        } else {
            SdkController.getInstance().handleExitCancel(getParam("caller"));
        }
    }
}
