/*
 * Reads screen, view and app facts on demand and keeps no state. Screen size comes from the given
 * context's resources or, without a context, from the system resources. View position and size
 * fall back to zero-filled arrays for a null view. Boot time and host version are derived anew on
 * each call.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

import com.vivo.mobilead.manager.AdManager;

/** Screen size and orientation, where a view stands, the host's version and the last boot. */
public class ViewLocationUtil {

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Uses the system resources rather than an app context, so it needs no context but does not
     * follow the app's own configuration.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int[] getLocation(View view) {
        int[] location = new int[2];
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        return location;
    }

    public static int[] getSize(View view) {
        return view == null ? new int[2] : new int[]{view.getWidth(), view.getHeight()};
    }

    /** When the device last booted (ms since the epoch). */
    public static long getLastTime() {
        // Wall clock minus time since boot, sleep included: now 1,000,000 ms with 400,000 ms
        // elapsed gives 600,000, and changing the wall clock shifts the result.
        return System.currentTimeMillis() - android.os.SystemClock.elapsedRealtime();
    }

    /** The version name of the app that hosts the SDK, or "" before init. */
    public static String getVersionName() {
        Context context = AdManager.getInstance().getContext();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
