/*
 * Forwards the code, msg and cpAgreementNo params of the reply, all as strings, to
 * SdkController.dispatchSignPayResult; the success flag given to doExec is not used.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.controller.SdkController;

/** The result of signing a withholding agreement. */
public class SignResultCallback extends Callback {
    public static final int KEY = 50110;

    public SignResultCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean success) {
        SdkController.getInstance().dispatchSignPayResult(getParam("code"), getParam("msg"), getParam("cpAgreementNo"));
    }
}
