package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Reads the switches that an ad's material packs in its flags, and checks for installed apps. */
public class AdLauncher {

    /** Whether the app with the package is installed. */
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The flag at the position (1: lowest bit) of the flags: 0 or 1. */
    public static int getFlag(int flags, int position) {
        return position < 1 ? 0 : (flags >> (position - 1)) & 1;
    }
}
