/*
 * Forwards the channel and idcard params of the reply, as raw strings, to
 * SdkController.onRealNameResult; the success flag given to doExec is not used.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.controller.SdkController;

/** The result of filling the real name in. */
public class RealNameResultCallback extends Callback {
    public static final int KEY = 50106;

    public RealNameResultCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean success) {
        SdkController.getInstance().onRealNameResult(getParam("channel"), getParam("idcard"));
    }
}
