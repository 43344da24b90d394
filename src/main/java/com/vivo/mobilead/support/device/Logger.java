/*
 * Writes a debug message to LogUtil under a fixed tag, but only when debugEnabled is true,
 * replacing a null message with a fixed text.
 */
package com.vivo.mobilead.support.device;

import app.crypto.base64.Base64Util;
import com.vivo.mobilead.util.LogUtil;

public final class Logger {
    /**
     * Static and false by default, so every logDebug call returns at once until it is set.
     */
    private static boolean debugEnabled;

    public static void logDebug(Object message) {
        if (!debugEnabled) {
            return;
        }

        if (message == null) {
            message = Base64Util.decodeAndDecrypt(new byte[]{}, 37);
        }

        LogUtil.log(Base64Util.decodeAndDecrypt(new byte[]{}, 118), message.toString());
    }
}
