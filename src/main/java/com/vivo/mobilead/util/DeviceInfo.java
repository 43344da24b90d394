/*
 * A lazily created singleton keeps one context, and every getter reads a fresh value from it on
 * each call: display metrics, Build fields or a system service. Getters give "", -1 or 0 in place
 * of null when a service or value is missing.
 */
package com.vivo.mobilead.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/** The device facts that ad requests carry: screen, model, system, battery, memory, operator, wifi. */
public class DeviceInfo {
    /**
     * Volatile, so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    private static volatile DeviceInfo instance;
    private final Context context;

    private DeviceInfo(Context context) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to an activity; it falls back to the given context when there is none.
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /**
     * Only the context from the first call is used, and later arguments are ignored; that first
     * context must not be null.
     */
    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo(context);
                }
            }
        }
        return instance;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public String getScreenDensity() {
        return String.valueOf(metrics().density);
    }

    public int getDensityDpi() {
        return metrics().densityDpi;
    }

    public int getScreenOrientation() {
        return context.getResources().getConfiguration().orientation;
    }

    public String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public String getRomVersion() {
        return Build.DISPLAY == null ? "" : Build.DISPLAY;
    }

    /** Needs a privileged permission on current systems: "" when it may not be read. */
    @SuppressLint("MissingPermission")
    public String getSubscriberId() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null id and a SecurityException both become "".
            String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getOperator() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        return operator == null ? "" : operator;
    }

    /** Battery level in percent, or -1 if unknown. */
    public int getBatteryLevel() {
        // Registering a null receiver for the sticky battery broadcast returns its last intent
        // without listening for later ones.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Scales the level to percent: level 45 on a scale of 50 gives 45*100/50 = 90; a missing
        // extra gives -1.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    /** Total memory in bytes. */
    public long getMemorySize() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the MemoryInfo passed in; totalMem is read from it afterwards.
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    /** Wifi signal strength in dBm, or 0 without wifi. */
    public int getWifiStrength() {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        // Gives the connection's RSSI as is, with no scaling to signal levels.
        return info == null ? 0 : info.getRssi();
    }
}
