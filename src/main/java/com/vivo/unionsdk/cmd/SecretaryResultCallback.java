/*
 * Splits one callback key into two reports: the unread count when a count param is present, and
 * otherwise the enable result with its reason.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.controller.SdkController;

/** The secretary service: enabled or not, or its unread message count. */
public class SecretaryResultCallback extends Callback {
    public static final int KEY = 50109;

    public SecretaryResultCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean success) {
        // The branch depends only on whether count is present, not on its value; when count is
        // present, the enable and reason params are ignored.
        if (getParam("count") != null) {
            SdkController.getInstance().notifySecretaryCount(getIntParam("count", 0));
        } else {
            SdkController.getInstance().onSecretaryEnable(getBooleanParam("enable"), getIntParam("reason", 0));
        }
    }
}
