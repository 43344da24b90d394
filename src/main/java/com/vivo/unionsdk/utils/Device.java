/*
 * Reads device facts: the model name from Build, the IMEI through TelephonyManager, and an id set
 * that is always null.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.vivo.unionsdk.open.IdInfo;

/**
 * 设备信息。
 */
public final class Device {
    private Device() {
    }

    public static String getProductName() {
        return Build.MODEL;
    }

    /** IMEI；没有权限或取不到时为空串。 */
    public static String getImei(Context context) {
        // Catching Throwable turns a missing permission (SecurityException) or any other failure
        // into an empty string, as does a null service or IMEI.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * 设备的 VAID 等标识。它们由系统的标识服务给出，这里没有该服务，返回 null，调用方按取不到处理。
     */
    public static IdInfo getDeviceAvalidIds(Context context) {
        return null;
    }
}
