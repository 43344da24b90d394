/*
 * Forwards every call to android.util.Log at debug, info, warn or error priority. Each message is
 * first turned into text with String.valueOf, so a null message is logged as "null". Several
 * methods share one priority and behave alike.
 */
package com.vivo.mobilead.util;

import android.util.Log;

/** The ad SDK's log: every message goes to logcat under its tag. */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logException(Throwable tr) {
        // The throwable-only variants log under the fixed tag "LogUtil", with the throwable's
        // toString as the message and its stack trace attached.
        Log.e("LogUtil", String.valueOf(tr), tr);
    }

    public static void printStackTrace(Throwable tr) {
        Log.e("LogUtil", String.valueOf(tr), tr);
    }
}
