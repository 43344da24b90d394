/*
 * Formats and writes Android log messages gated by two static settings: an enabled flag, false at
 * start, and a numeric level, 5 at start. Each public logging method checks both before building
 * its message. Every message path goes through formatMessage, which expands String[] arguments via
 * joinStrings and prefixes the calling thread's id.
 */
package com.vivo.mobilead.antifraud.util;

import app.crypto.crypto.strings.strings.StringCipher;
import app.crypto.base64.StringDecoder;

import android.util.Log;

public final class Logger {
    /**
     * The tag is built at class load by passing a StringDecoder result through
     * StringUtils.decodeXorHex, which needs an even-length hex string.
     */
    public static String tag = StringUtils.decodeXorHex(StringDecoder.decode(new byte[]{}, 161));
    private static boolean enabled = false;
    /**
     * This is the lowest priority that passes: a method logs only when this value is at or below
     * its own threshold. With 5, only warn (5) and error (6) pass, while debug (3) and info (4)
     * are dropped.
     */
    private static int level = 5;

    private static String formatMessage(String format, Object... args) {
        int i = 0;
        // String[] entries are rewritten in place in the caller's varargs array, so String.format
        // prints their joined text instead of the array's type and hash.
        while (i < args.length) {
            Object arg = args[i];
            if (arg instanceof String[]) {
                args[i] = joinStrings((String[]) args[i]);
            }
            i++;
        }
        String formatted = String.format(format, args);
        // Prefixes the message with the current thread id
        return new StringBuilder(StringDecoder.decode(new byte[]{}, 244)).append(Thread.currentThread().getId()).append(StringDecoder.decode(new byte[]{}, 21)).append(formatted).toString();
    }

    private static String joinStrings(String[] values) {
        // An empty array returns a fixed string at once, which also keeps values[lastIndex] from
        // reading index -1.
        if (values.length == 0) {
            return StringCipher.decode(new byte[]{3, 94}, 88);
        }
        StringBuilder builder = new StringBuilder(StringCipher.decode(new byte[]{3}, 88));
        // Every element before lastIndex is followed by a separator and the last by a closing
        // string, so a one-element array gives the opening, the value and the closing.
        int lastIndex = values.length - 1;
        for (int i = 0; i < lastIndex; i++) {
            builder.append(values[i]).append(StringDecoder.decode(new byte[]{}, 20));
        }
        return builder.append(values[lastIndex]).append(StringDecoder.decode(new byte[]{}, 56)).toString();
    }

    private static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static void debug(String logTag, String format, Object... args) {
        if (enabled && level <= 3) {
            Log.d(logTag, formatMessage(format, args));
        }
    }

    /**
     * Only the enabled flag gates this; the level is ignored, and the trace goes to standard error
     * rather than Log.
     */
    public static void logThrowable(Throwable th) {
        if (enabled) {
            th.printStackTrace();
        }
    }

    private static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void warn(String logTag, String format, Object... args) {
        if (enabled && level <= 5) {
            Log.w(logTag, formatMessage(format, args));
        }
    }

    public static void error(String logTag, String format, Object... args) {
        if (enabled && level <= 6) {
            Log.e(logTag, formatMessage(format, args));
        }
    }

    public static void info(String logTag, String format, Object... args) {
        if (enabled && level <= 4) {
            Log.i(logTag, formatMessage(format, args));
        }
    }

    private static void verbose(String logTag, String format, Object... args) {
        if (enabled && level <= 2) {
            Log.v(logTag, formatMessage(format, args));
        }
    }

    // Logs regardless of the enabled flag
    private static void forceError(String logTag, String format, Object... args) {
        // This uses the same threshold of 6 as error, so messages are still dropped when level is
        // above 6.
        if (level <= 6) {
            Log.e(logTag, formatMessage(format, args));
        }
    }
}
