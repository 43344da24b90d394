/*
 * Wraps android.util.Log so that every tag carries the prefix chosen by init. Debug and info
 * output is dropped unless the public DEBUG flag is on, while warnings and errors always go out.
 * Until init runs, the prefix is empty. A null message is printed as "null" instead of being
 * passed to Log.
 */
package com.vivo.unionsdk.utils;

import android.util.Log;

/**
 * SDK日志：标签带上当前进程角色的前缀，DEBUG 关闭时不打 d/i。
 */
public final class LOG {
    public static boolean DEBUG = false;

    public enum LopPrefix {
        SDKTOAPK,
        APKTOSDK
    }

    private static String sPrefix = "";

    private LOG() {
    }

    public static void init(LopPrefix prefix) {
        // For example, APKTOSDK gives tags like "APKTOSDK_Helpers"; passing null clears the
        // prefix.
        sPrefix = prefix == null ? "" : prefix.name() + "_";
    }

    private static String tag(String tag) {
        return sPrefix + tag;
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag(tag), String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            Log.d(tag(tag), String.valueOf(msg), tr);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag(tag), String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            Log.i(tag(tag), String.valueOf(msg), tr);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag(tag), String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag(tag), String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag(tag), String.valueOf(msg), tr);
    }
}
