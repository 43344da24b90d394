/*
 * Writes ad warnings to the Android log under one fixed tag.
 */
package app.sdk.ads.core.log;

import android.util.Log;

public class AdLog {
    public static final String TAG = "AdLog";

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }
}
