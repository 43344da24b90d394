package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Debug;

import java.util.Collections;
import java.util.List;

/**
 * Checks the device the ads run on: an emulator or an attached debugger is abnormal, and a
 * device that lists no installed packages hides them. riskLevel is the level the anti-fraud
 * check last set (4 to 6 are reported; 0 is none).
 */
public class RiskChecker {
    public static volatile int riskLevel;
    public static volatile boolean firstReport = true;

    public static boolean isAbnormal(Context context) {
        return Debug.isDebuggerConnected()
                || Build.FINGERPRINT != null && Build.FINGERPRINT.startsWith("generic")
                || Build.HARDWARE != null && (Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu"));
    }

    public static List<PackageInfo> getInstalledPackages(Context context) {
        try {
            return context.getPackageManager().getInstalledPackages(0);
        } catch (RuntimeException e) {
            return Collections.emptyList();
        }
    }
}
