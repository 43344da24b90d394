/*
 * A lazily created singleton that runs three manifest checks in a fixed order: permissions, one
 * activity, then an integer meta-data value. The first two delegate to ManifestChecker. Every
 * check reports failure by throwing IllegalStateException, so a failed step stops the ones after
 * it. The meta-data check is skipped when the value cannot be read.
 */
package com.vivo.mobilead.util.manifest;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.mobilead.util.LogUtil;

public class ManifestVerifier {
    /**
     * volatile is required for the double-checked locking below, so that another thread cannot
     * observe a partly constructed instance.
     */
    private volatile static ManifestVerifier instance;

    private ManifestVerifier() {

    }

    /**
     * The unlocked first check avoids synchronizing once the instance exists. The second check
     * inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static ManifestVerifier getInstance() {
        if (null == instance) {
            synchronized (ManifestVerifier.class) {
                if (null == instance) {
                    instance = new ManifestVerifier();
                }
            }
        }
        return instance;
    }

    /**
     * Reads an integer meta-data entry, defaulting to 0 when the key is absent. If the application
     * has no meta-data bundle, metaData is null and getInt throws; the exception is caught and
     * sets isNetworkConnectError, which skips the check below.
     */
    private void checkMetaData(Context context) {
        boolean isNetworkConnectError = false;
        int resultCode = -1;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            resultCode = appInfo.metaData.getInt(StringDecoder.decode(new byte[]{}, 207), 0);
        } catch (Exception e) {
            isNetworkConnectError = true;
            LogUtil.log(StringDecoder.decode(new byte[]{}, 248), Base64CipherKt.decode(new byte[]{}, 224));
        }

        if (!isNetworkConnectError) {
            String tag = Base64CipherKt.decode(new byte[]{}, 193);
            try {
                LogUtil.log(tag, StringDecoder.decode(new byte[]{}, 40) + resultCode);
            } catch (Exception e) {
                isNetworkConnectError = true;
                LogUtil.log(StringDecoder.decode(new byte[]{}, 248), Base64CipherKt.decode(new byte[]{}, 224));
            }
        }

        // Only a successfully read meta-data value is verified
        if (!isNetworkConnectError) {
            // Any other value throws, including the default 0 when the key is missing: an absent
            // key gives resultCode 0, and 0 != 6244 leads to the throw.
            if (resultCode != 6244) {
                LogUtil.log(Base64CipherKt.decode(new byte[]{}, 65), Base64CipherKt.decode(new byte[]{}, 44));
                throw new IllegalStateException(Base64CipherKt.decode(new byte[]{}, 90));
            }
        }
    }

    public void checkPermissions(Context context) {
        ManifestChecker.checkPermissions(context);
    }

    /**
     * The order matters because each step throws on failure, so the activity and meta-data checks
     * run only when every permission passed.
     */
    public void verify(Context context) {
        checkPermissions(context);
        checkActivity(context);
        checkMetaData(context);
    }

    /**
     * Returns true or throws, as ManifestChecker.checkActivity does.
     */
    public boolean checkActivity(Context context) {
        return ManifestChecker.checkActivity(context, Base64CipherKt.decode(new byte[]{}, 43));
    }

}
