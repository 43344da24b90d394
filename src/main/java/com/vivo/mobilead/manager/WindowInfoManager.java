/*
 * One shared instance reads the app's own manifest meta-data anew on every call, with no caching,
 * and packs two integer entries into a WindowInfo. An absent meta-data bundle gives null, so
 * callers must handle a null result.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vivo.ad.model.WindowInfo;

/** Reads the channel and local-server settings that the app declares in its manifest meta-data. */
public class WindowInfoManager {
    private static final WindowInfoManager INSTANCE = new WindowInfoManager();
    private static final String KEY_CHANNEL = "vivo_ad_channel";
    private static final String KEY_LOCAL_SERVER = "vivo_ad_local_server";

    public static WindowInfoManager getInstance() {
        return INSTANCE;
    }

    public WindowInfo getWindowInfo(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta == null) {
                return null;
            }
            // A missing key reads as 0: meta-data holding only a channel of 3 gives WindowInfo(3,
            // 0).
            return new WindowInfo(meta.getInt(KEY_CHANNEL, 0), meta.getInt(KEY_LOCAL_SERVER, 0));
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should always be found, yet this lookup is declared to throw,
            // and it ends in null as well.
            return null;
        }
    }
}
