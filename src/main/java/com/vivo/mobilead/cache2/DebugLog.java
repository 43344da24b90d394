/*
 * Logging gate that forwards to LogUtil only while the volatile enabled flag is true; when it is
 * false both methods do nothing.
 */
package com.vivo.mobilead.cache2;

import com.vivo.mobilead.util.LogUtil;

public class DebugLog {

    private static volatile boolean enabled;

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            LogUtil.info(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (enabled) {
            LogUtil.error(tag, msg);
        }
    }
}
