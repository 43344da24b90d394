/*
 * Declares native queries over a Context, an Activity and numeric values, plus one Java method,
 * init, which records the application context in AppConfig for the other helpers.
 */
package app.nativeutil;

import android.app.Activity;
import android.content.Context;
import android.support.util._0OBvqiqv;

public final class DeviceInfo {
    static {
        _0OBvqiqv.classes2Init0(688);
    }

    public static native boolean O0oO0O0(Context context);

    public static native int o0OOo(Context context, String permission, String packageName);

    public static native String OOoO0O(Context context, String key);

    public static native int o0ooO0o0(Context context);

    public static native void oooOOo0(Activity activity);

    public static native double OOoO0o(double value, double place, int round);

    public static native String O0oO0o(Context context);

    /** Keeps the application context where the app's helpers find it. */
    public static void init(Context context) {
        // getApplicationContext returns the process-wide context, so a passed Activity is not
        // retained; a null context throws NullPointerException here.
        AppConfig.appContext = context.getApplicationContext();
    }
}
