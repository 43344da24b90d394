/*
 * Reports the device's connectivity as one of four SDK codes. getNetworkType looks up the system
 * ConnectivityManager once and caches it in a static field guarded by the class lock. It then maps
 * the active network's type onto the codes, and the availability checks derive from that. release
 * clears the cache, so the next call looks the service up again.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's network: whether there is one and of which kind. */
public class NetworkUtil {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_OTHER = 3;

    private static ConnectivityManager manager;

    private static synchronized ConnectivityManager manager(Context context) {
        // A null context with nothing cached leaves the field null, which getNetworkType reads as
        // no network; the service is fetched from the application context, not the caller's.
        if (manager == null && context != null) {
            manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return manager;
    }

    /** TYPE_NONE, TYPE_WIFI, TYPE_MOBILE or TYPE_OTHER. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = manager(context);
        if (cm == null) {
            return TYPE_NONE;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that is active but not yet connected counts as none, so wifi that is still
        // connecting gives TYPE_NONE.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return TYPE_MOBILE;
            default:
                return TYPE_OTHER;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != TYPE_NONE;
    }

    public static boolean isNetworkUnavailable(Context context) {
        return !isNetworkAvailable(context);
    }

    /** Lets go of the system service once the last activity is gone. */
    public static synchronized void release() {
        manager = null;
    }
}
