package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.controller.SdkController;

/** The service app reports that sign-in was left without an account. */
public class LoginCancelCallback extends Callback {
    public static final int KEY = 50102;

    public LoginCancelCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean success) {
        SdkController.getInstance().onSdkEvent(getParam("position"));
    }
}
