package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.controller.SdkController;

/** The service app reports the account state: 0 or 1 mean signed out. */
public class AccountStateCallback extends Callback {
    public static final int KEY = 50101;

    public AccountStateCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean success) {
        SdkController.getInstance().onAccountState(getIntParam("state", -1));
    }
}
