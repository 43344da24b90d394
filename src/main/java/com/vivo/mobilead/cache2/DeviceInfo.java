package com.vivo.mobilead.cache2;

import android.content.Context;

/** The maker's OAID and VAID and whether its id service is on, as RemoteConfigManager reads them. */
public class DeviceInfo {

    public static String getIdState(Context context) {
        RemoteConfigManager.getInstance(context);
        return RemoteConfigManager.isVerified() ? "1" : "0";
    }

    public static String getOaid(Context context) {
        RemoteConfigManager manager = RemoteConfigManager.getInstance(context);
        return manager == null ? null : manager.fetchPrimaryId();
    }

    public static String getVaid(Context context) {
        RemoteConfigManager manager = RemoteConfigManager.getInstance(context);
        return manager == null ? null : manager.fetchSecondaryId();
    }
}
