/*
 * Sends messages to android.util.Log with "ic." added in front of each tag.
 */
package com.vivo.ic;

import android.util.Log;

/**
 * ic 组件的日志。
 */
public final class VLog {
    private static final String PREFIX = "ic.";

    /**
     * Private, so the class only offers its static methods.
     */
    private VLog() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log; each
        // method below does the same.
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(PREFIX + tag, String.valueOf(msg), tr);
    }
}
