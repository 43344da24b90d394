package com.vivo.mobilead.antifraud.util;

import app.crypto.crypto.strings.strings.StringCipher;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

public final class StringUtils {
    private static boolean isBlank(String str) {
        return isNullOrEmpty(trimOrNull(str));
    }

    private static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isNullOrEmpty(str);
    }

    public static boolean isSameString(String str, String str2) {
        return TextUtils.equals(str, str2);
    }

    // Parses a hex string and inverts every byte
    public static String decodeXorHex(String str) {
        return new String(invertBytes(hexToBytes(str)));
    }

    private static String xorToHex(String str) {
        byte[] bArr = invertBytes(str.getBytes());
        StringBuilder sb = new StringBuilder(bArr.length << 1);
        for (byte b : bArr) {
            int i = b;
            while (i < 0) {
                i += 256;
            }
            if (i < 16) {
                sb.append(StringCipher.decode(new byte[0], 24));
            }
            sb.append(Integer.toString(i, 16));
        }
        return sb.toString();
    }

    private static byte[] invertBytes(byte[] bArr) {
        byte[] bArr2 = new byte[bArr.length];
        for (int i = 0; i < bArr.length; i++) {
            bArr2[i] = (byte) (~bArr[i]);
        }
        return bArr2;
    }

    private static String randomLowercase(int i) {
        char[] cArr = new char[i];
        Random random = new Random();
        for (int i2 = 0; i2 < i; i2++) {
            cArr[i2] = (char) (random.nextInt(26) + 97);
        }
        return new String(cArr);
    }

    private static byte[] hexToBytes(String str) {
        byte[] bytes = str.getBytes();
        int length = bytes.length;
        byte[] bArr = new byte[(length / 2)];
        for (int i = 0; i < length; i += 2) {
            bArr[i / 2] = (byte) Integer.parseInt(new String(bytes, i, 2), 16);
        }
        return bArr;
    }

    private static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    private static String trimOrNull(String str) {
        if (str == null) {
            return null;
        }
        return str.trim();
    }

    private static String bytesToHex(byte[] bArr) {
        StringBuilder sb = new StringBuilder(bArr.length << 1);
        for (byte b : bArr) {
            int i = b;
            while (i < 0) {
                i += 256;
            }
            if (i < 16) {
                sb.append(StringCipher.decode(new byte[0], 106));
            }
            sb.append(Integer.toString(i, 16));
        }
        return sb.toString();
    }

    // Combines the current time with a random number
    public static String generateUniqueId() {
        return String.format(Locale.CHINA, StringCipher.decode(new byte[0], 208), new Object[]{Long.valueOf(System.currentTimeMillis()), Integer.valueOf(new Random().nextInt(100000))});
    }
}
