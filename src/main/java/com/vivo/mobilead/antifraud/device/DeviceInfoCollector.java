/*
 * Builds a numeric-looking device identifier from the app's Linux uid and hands it to a callback.
 * The uid comes from parsing a shell command's output, with the application's own uid as a
 * fallback. The uid is then turned into a name: by a format pattern on newer SDKs, or by
 * reflective lookup on older ones. Shell commands run through execCommand, which waits for the
 * process to exit before readStream collects its output. Every failure is swallowed, so callers
 * see only a null result or a callback that never fires.
 */
package com.vivo.mobilead.antifraud.device;

import stringcodec.runtime.text.cipher.tables.PrimaryStringDecoder;
import stringcodec.runtime.text.cipher.tables.SecondaryStringDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.deviceid.DeviceIdCallback;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Description 获取设备信息
 *
 */
public final class DeviceInfoCollector {

    /**
     * Returns null when no non-zero uid is found. A parse error, such as digits too large for an
     * int or an end marker found before the value start, throws and is caught, leaving uid at 0
     * for the fallback.
     */
    private static String getDeviceId() {
        int uid = 0;
        try {
                String execCommand = execCommand(SecondaryStringDecoder.decode(new byte[]{83, 50, 70, 102, 73, 57, 75, 36, 71, 104, 27, 126, 18, 116, 91, 56, 95, 45, 66, 55, 71}, 48));
            if (!TextUtils.isEmpty(execCommand)) {
                    int startIndex = execCommand.lastIndexOf(PrimaryStringDecoder.decode(new byte[0], 190));
                    int endIndex = execCommand.lastIndexOf(SecondaryStringDecoder.decode(new byte[0], 158));
                if (startIndex >= 0) {
                        // The value is taken to begin four characters past the start marker, so a
                        // marker found at index 10 gives a value starting at index 14.
                        int valueStart = startIndex + 4;
                        if (endIndex > 0) {
                        execCommand = execCommand.substring(valueStart, endIndex);
                    } else {
                        execCommand = execCommand.substring(valueStart, execCommand.length());
                    }
                    String digits = execCommand.replaceAll(PrimaryStringDecoder.decode(new byte[0], 137), "");
                    // This check keeps Integer.valueOf from ever seeing an empty or non-digit
                    // string.
                    if (isNumeric(digits)) {
                        uid = Integer.valueOf(digits);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        try {
            // The application's own uid is used only when the command path yielded nothing usable.
            if (uid == 0) {
                Context context = AppContextHolder.context;
                if (context != null) {
                    uid = context.getApplicationInfo().uid;
                }
            }
        } catch (Exception ignored) {
        }
        if (uid != 0) {
            return getIdForUid(uid);
        }
        return null;
    }

    /**
     * The returned name depends on the SDK level.
     */
    private static String getIdForUid(int uid) {
        if (Build.VERSION.SDK_INT > 27) {
            // On SDK 28 and above, the result is the uid minus 10000 run through a format pattern,
            // so uid 10123 gives 123.
            return String.format(Locale.CHINA, PrimaryStringDecoder.decode(new byte[0], 233), uid - 10000);
        } else {
            try {
                Class<?> cls = Class.forName(PrimaryStringDecoder.decode(new byte[0], 107));
                Field instanceField = cls.getDeclaredField(PrimaryStringDecoder.decode(new byte[0], 11));
                if (!instanceField.isAccessible()) {
                    instanceField.setAccessible(true);
                }
                Object instance = instanceField.get(null);
                if (instance != null) {
                    Method declaredMethod = instance.getClass().getMethod(PrimaryStringDecoder.decode(new byte[0], 175), int.class);
                    if (declaredMethod != null) {
                        if (!declaredMethod.isAccessible()) {
                            declaredMethod.setAccessible(true);
                        }
                        Object result = declaredMethod.invoke(instance, uid);
                        if (result != null) {
                            Class<?> resultClass = result.getClass();
                            Field resultField = resultClass.getDeclaredField(PrimaryStringDecoder.decode(new byte[0], 210));
                            if (!resultField.isAccessible()) {
                                resultField.setAccessible(true);
                            }
                            return (String) resultField.get(result);
                        }
                    }
                }
                // If the static instance, the method or its result is null, this branch returns
                // null without trying the format fallback below.
                return null;
            } catch (Exception ignored) {
            }
            // Only an exception during the reflective lookup reaches this formatted fallback.
            return String.format(Locale.CHINA, SecondaryStringDecoder.decode(new byte[0], 181), uid - 10000);
        }
    }

    /**
     * Decodes each chunk with the platform default charset. The loop keeps reading only while each
     * read fills the whole 512-byte buffer, so the first short read or end of stream stops it.
     */
    private static String readStream(BufferedInputStream bufferedInputStream) {
        int read;
        byte[] buffer = new byte[512];
        StringBuilder sb = new StringBuilder();
        try {
            do {
                read = bufferedInputStream.read(buffer);
                if (read > 0) {
                    sb.append(new String(buffer, 0, read));
                }
            } while (read >= 512);
        } catch (Exception ignored) {
        }
        return sb.toString();
    }

    /**
     * Returns the command's standard output, or null if starting, waiting or reading throws an
     * Exception. Other Throwables are rethrown after the stream is closed and the process
     * destroyed.
     */
    private static String execCommand(String command) {
        BufferedInputStream bufferedInputStream = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            bufferedInputStream = new BufferedInputStream(process.getInputStream());
            try {
                // The command must finish before its output is read.
                process.waitFor();
                String readStream = readStream(bufferedInputStream);
                try {
                    bufferedInputStream.close();
                } catch (IOException ignored) {
                }
                if (process != null) {
                    process.destroy();
                }
                return readStream;
            } catch (Exception ignored) {
            }
        } catch (Exception ignored) {
            // Clearing the reference means the shared cleanup below skips closing a stream that an
            // exec failure never opened.
            bufferedInputStream = null;
        } catch (Throwable throwable) {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
            throw throwable;
        }
        if (bufferedInputStream != null) {
            try {
                bufferedInputStream.close();
            } catch (IOException ignored) {
            }
        }
        if (process != null) {
            process.destroy();
        }
        return null;
    }

    /**
     * Calls onResult only when an id was derived and a second command returns non-empty output.
     * Exceptions, including any thrown by the callback, are swallowed.
     */
    public static void getDeviceId(DeviceIdCallback delegateToDeviceIdCallback) {
        try {
            String deviceId = getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                String execCommand = execCommand(SecondaryStringDecoder.decode(new byte[0], 61));
                if (!TextUtils.isEmpty(execCommand) && execCommand.split(SecondaryStringDecoder.decode(new byte[0], 212)).length > 0) {
                    delegateToDeviceIdCallback.onResult(deviceId);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Follows the same gating as the public overload but runs a different command and separator,
     * and is only reachable from inside this class.
     */
    private static void reportDeviceId(DeviceIdCallback deviceIdCallback) {
        try {
            String deviceId = getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                String execCommand = execCommand(PrimaryStringDecoder.decode(new byte[0], 202));
                if (!TextUtils.isEmpty(execCommand) && execCommand.split(SecondaryStringDecoder.decode(new byte[0], 59)).length > 0) {
                    deviceIdCallback.onResult(deviceId);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns false for null or empty input and true only when every character passes
     * Character.isDigit.
     */
    private static boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
