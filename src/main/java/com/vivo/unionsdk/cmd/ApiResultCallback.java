/*
 * Registered under key 50111 and run on the main thread by CommandClient. It passes apiName, data
 * and extra to SdkController; a missing parameter arrives as null.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.controller.SdkController;

/** The answer to a named call made with VivoUnionCommand. */
public class ApiResultCallback extends Callback {
    public static final int KEY = 50111;

    public ApiResultCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean success) {
        SdkController.getInstance().onCallbackResult(getParam("apiName"), getParam("data"), getParam("extra"));
    }
}
