package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * Installs the client's hooks into the host before its plugins load. The built-in client runs in
 * the host's own class loader and needs none; the given task then runs on the main thread.
 */
public class HookInstaller {
    private static final String TAG = "HookInstaller";

    private HookInstaller() {
    }

    public static void install(Context context, String hookConfig, SafetyTask onInstalled) {
        if (!TextUtils.isEmpty(hookConfig)) {
            LOG.d(TAG, "no hooks for the built-in client: " + hookConfig);
        }
        if (onInstalled != null) {
            ThreadUtils.runOnUiThread(onInstalled);
        }
    }
}
