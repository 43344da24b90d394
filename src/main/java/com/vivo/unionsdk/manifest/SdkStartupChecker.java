/*
 * Runs two startup checks. check logs a message and then starts a ManifestCheckTask on a worker
 * thread, but only when SdkController has self-check on and Helpers reports no dynamic
 * environment. verifyClientInterfaces compares the canonical names of ISdkClient and IClientPolicy
 * with two decoded strings and throws a RuntimeException if either differs.
 */
package com.vivo.unionsdk.manifest;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.controller.SdkController;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

public class SdkStartupChecker {
    public static void check(Context context) {
        if (SdkController.getInstance().isSelfCheck() && !Helpers.isDynamicEnv()) {
            String message = Base64CipherKt.decode(new byte[]{}, 126) + Helpers.isDynamicEnv();
            LOG.i(StringDecoder.decode(new byte[]{}, 184), message);
            ThreadUtils.runOnWorkerThread(new ManifestCheckTask(context));
        }
    }

    public static void verifyClientInterfaces() {
        // Moving or renaming either interface changes its canonical name, so this comparison fails
        // and startup stops with the exception.
        if (!TextUtils.equals(Base64CipherKt.decode(new byte[]{}, 192), ISdkClient.class.getCanonicalName())
                || !TextUtils.equals(Base64CipherKt.decode(new byte[]{}, 227),
                IClientPolicy.class.getCanonicalName())) {
            throw new RuntimeException(Base64CipherKt.decode(new byte[]{}, 114));
        }
    }
}
