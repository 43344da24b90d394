package com.vivo.mobilead.antifraud.util;

import app.crypto.crypto.strings.strings.StringCipher;
import app.crypto.base64.StringDecoder;

import android.util.Log;

public final class Logger {
    public static String tag = StringUtils.decodeXorHex(StringDecoder.decode(new byte[]{}, 161));
    private static boolean enabled = false;
    private static int level = 5;

    private static String formatMessage(String str, Object... objArr) {
        int i = 0;
        while (i < objArr.length) {
            Object obj = objArr[i];
            if (obj instanceof String[]) {
                objArr[i] = joinStrings((String[]) objArr[i]);
            }
            i++;
        }
        String formatted = String.format(str, objArr);
        // Prefixes the message with the current thread id
        return new StringBuilder(StringDecoder.decode(new byte[]{}, 244)).append(Thread.currentThread().getId()).append(StringDecoder.decode(new byte[]{}, 21)).append(formatted).toString();
    }

    private static String joinStrings(String[] strArr) {
        if (strArr.length == 0) {
            return StringCipher.decode(new byte[]{3, 94}, 88);
        }
        StringBuilder append = new StringBuilder(StringCipher.decode(new byte[]{3}, 88));
        int length = strArr.length - 1;
        for (int i = 0; i < length; i++) {
            append.append(strArr[i]).append(StringDecoder.decode(new byte[]{}, 20));
        }
        return append.append(strArr[length]).append(StringDecoder.decode(new byte[]{}, 56)).toString();
    }

    private static void setLevel(int i) {
        level = i;
    }

    public static void debug(String str, String str2, Object... objArr) {
        if (enabled && level <= 3) {
            Log.d(str, formatMessage(str2, objArr));
        }
    }

    public static void logThrowable(Throwable th) {
        if (enabled) {
            th.printStackTrace();
        }
    }

    private static void setEnabled(boolean z) {
        enabled = z;
    }

    public static void warn(String str, String str2, Object... objArr) {
        if (enabled && level <= 5) {
            Log.w(str, formatMessage(str2, objArr));
        }
    }

    public static void error(String str, String str2, Object... objArr) {
        if (enabled && level <= 6) {
            Log.e(str, formatMessage(str2, objArr));
        }
    }

    public static void info(String str, String str2, Object... objArr) {
        if (enabled && level <= 4) {
            Log.i(str, formatMessage(str2, objArr));
        }
    }

    private static void verbose(String str, String str2, Object... objArr) {
        if (enabled && level <= 2) {
            Log.v(str, formatMessage(str2, objArr));
        }
    }

    // Logs regardless of the enabled flag
    private static void forceError(String str, String str2, Object... objArr) {
        if (level <= 6) {
            Log.e(str, formatMessage(str2, objArr));
        }
    }
}
