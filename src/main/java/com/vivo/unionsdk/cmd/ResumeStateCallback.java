package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.controller.SdkController;

/** The service app's page opened by a pay or account jump has closed: go on, or end the flow. */
public class ResumeStateCallback extends Callback {
    public static final int KEY = 50113;

    public ResumeStateCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean success) {
        SdkController.getInstance().onResumeState(getBooleanParam("needCallback"), getBooleanParam("end"),
                getIntParam("resultCode", 0));
    }
}
