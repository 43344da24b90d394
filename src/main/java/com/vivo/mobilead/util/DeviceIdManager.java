package com.vivo.mobilead.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.vivo.mobilead.deviceid.DeviceIdProvider;
import com.vivo.mobilead.manager.AdManager;

/**
 * The device ids and the wifi facts that ad requests carry. The OAID and VAID come from the SDK's
 * id provider; ids that the system no longer hands to apps read as "".
 */
public class DeviceIdManager {
    private static final DeviceIdManager INSTANCE = new DeviceIdManager();
    private volatile boolean privacyMode;

    public static DeviceIdManager getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return AdManager.getInstance().getContext();
    }

    private static WifiInfo wifi() {
        Context context = context();
        if (context == null) {
            return null;
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public String getAndroidId() {
        Context context = context();
        return context == null ? "" : orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    @SuppressLint("MissingPermission")
    public String getImei() {
        Context context = context();
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : orEmpty(tm.getImei());
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    public String getOaid() {
        return orEmpty(DeviceIdProvider.getInstance().getOaid());
    }

    public String getVaid() {
        return orEmpty(DeviceIdProvider.getInstance().getVaid());
    }

    /** The app's own ad id: not issued in this build. */
    public String getAaid() {
        return "";
    }

    /** The maker's device id: only its system service hands it out. */
    public String getUdid() {
        return "";
    }

    public String getMacAddress() {
        WifiInfo info = wifi();
        return info == null ? "" : orEmpty(info.getMacAddress());
    }

    public String getBssid() {
        WifiInfo info = wifi();
        return info == null ? "" : orEmpty(info.getBSSID());
    }

    public String getSsid() {
        WifiInfo info = wifi();
        return info == null ? "" : orEmpty(info.getSSID());
    }

    public int getWifiLevel() {
        WifiInfo info = wifi();
        return info == null ? 0 : WifiManager.calculateSignalLevel(info.getRssi(), 5);
    }

    /** Whether the user asked that the device not be checked; off until they do. */
    public boolean isPrivacyMode() {
        return privacyMode;
    }

    public boolean canCheckEnvironment() {
        return !privacyMode;
    }
}
