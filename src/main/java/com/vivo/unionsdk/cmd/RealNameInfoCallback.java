/*
 * Passes the realName flag and the age from the service app's reply to
 * SdkController.onRealNameInfo, with 0 as the default given to getIntParam for the age.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.controller.SdkController;

/** The answer to a real-name query. */
public class RealNameInfoCallback extends Callback {
    public static final int KEY = 50105;

    public RealNameInfoCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean success) {
        SdkController.getInstance().onRealNameInfo(getBooleanParam("realName"), getIntParam("age", 0));
    }
}
