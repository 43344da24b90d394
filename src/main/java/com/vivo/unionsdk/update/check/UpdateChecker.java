/*
 * Runs the update flow. checkUpdate asks UpdateRequest for a new version. When the callback
 * delivers one while Wi-Fi is connected, it passes through applyUpdate and dispatchUpdate to
 * ApkInstaller.downloadAndInstall.
 */
package com.vivo.unionsdk.update.check;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;

import com.vivo.unionsdk.install.apk.ApkInstaller;
import com.vivo.unionsdk.install.apk.UpdateRequest;
import com.vivo.unionsdk.module.update.check.params.InstallParams;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

public class UpdateChecker {
    public static void applyUpdate(Context context, InstallParams params) {
        dispatchUpdate(context, params);
    }

    private static void dispatchUpdate(Context context, InstallParams params) {
        // Download and install happen inside ApkInstaller; this method only forwards the context
        // and parameters.
        ApkInstaller.downloadAndInstall(context, params);
    }

    public static void checkUpdate(final Context context) {
        UpdateRequest.fetchUpdateInfo(context, new UpdateRequest.Callback() {
            @Override
            public void onResult(InstallParams installParams) {
                // 后台返回空
                if (installParams == null) {
                    LOG.d(StringDecoder.decode(new byte[]{}, 85),
                            StringDecoder.decode(new byte[]{}, 186));
                    return;
                }
                LOG.d(Base64CipherKt.decode(new byte[]{}, 120),
                        StringDecoder.decode(new byte[]{}, 179) + installParams.key);
                // 仅在WiFi下升级
                if (NetworkUnit.isWifiConnected(context)) {
                    LOG.d(StringDecoder.decode(new byte[]{}, 91),
                            StringDecoder.decode(new byte[]{}, 87));
                    applyUpdate(context, installParams);
                }
            }
        });
    }
}
