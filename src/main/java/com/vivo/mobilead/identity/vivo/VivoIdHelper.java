/*
 * Returns the OAID that DeviceInfo reads, null when RemoteConfigManager gives no instance.
 */
package com.vivo.mobilead.identity.vivo;

import android.content.Context;

import com.vivo.mobilead.cache2.DeviceInfo;

/** The maker's own OAID lookup. */
public class VivoIdHelper {

    public static String getOaid(Context context) {
        return DeviceInfo.getOaid(context);
    }
}
