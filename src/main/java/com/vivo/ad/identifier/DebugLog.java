/*
 * Writes to Android logcat only while the static enabled flag is set, prefixing the caller's tag
 * with a decoded string.
 */
package com.vivo.ad.identifier;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.util.Log;

public class DebugLog {

    /**
     * Starts false, as static booleans do, so nothing is logged until a caller sets it.
     */
    public static boolean enabled;

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(Base64CipherKt.decode(new byte[]{}, 140) + tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable throwable) {
        if (enabled) {
            Log.e(StringDecoder.decode(new byte[]{}, 8) + tag, msg, throwable);
        }
    }
}
