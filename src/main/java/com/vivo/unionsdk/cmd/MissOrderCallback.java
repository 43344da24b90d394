/*
 * Handles the service app's missed-order callback by passing its transNo param to
 * SdkController.processMissOrder; the success flag given to doExec is not used.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.controller.SdkController;

/** An order whose result the game missed. */
public class MissOrderCallback extends Callback {
    public static final int KEY = 50112;

    public MissOrderCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean success) {
        SdkController.getInstance().processMissOrder(getParam("transNo"));
    }
}
