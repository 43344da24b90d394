/*
 * Provides null and blank checks, hex conversion and byte inversion helpers, one of which Logger
 * uses for its tag. decodeXorHex runs hexToBytes and then invertBytes, and xorToHex does the same
 * two steps in reverse order. bytesToHex is the same hex writer without the inversion. The
 * remaining helpers build random lowercase text and a time-plus-random id.
 */
package com.vivo.mobilead.antifraud.util;

import app.crypto.crypto.strings.strings.StringCipher;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

public final class StringUtils {
    private static boolean isBlank(String str) {
        // Because the text is trimmed first, null, "" and whitespace-only text such as "  " all
        // count as blank.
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

    public static boolean isSameString(String first, String second) {
        // TextUtils.equals treats two nulls as equal and a null paired with a non-null as
        // different.
        return TextUtils.equals(first, second);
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
            // Adds 256 to a negative byte to get its unsigned value, so -64 becomes 192 and is
            // written as c0.
            while (i < 0) {
                i += 256;
            }
            // Values below 16 get a StringCipher prefix before their single hex digit.
            if (i < 16) {
                sb.append(StringCipher.decode(new byte[0], 24));
            }
            sb.append(Integer.toString(i, 16));
        }
        return sb.toString();
    }

    private static byte[] invertBytes(byte[] input) {
        byte[] inverted = new byte[input.length];
        for (int i = 0; i < input.length; i++) {
            // Bitwise NOT flips every bit, so 0x3f (63) becomes 0xc0 (-64), and applying it twice
            // restores the input.
            inverted[i] = (byte) (~input[i]);
        }
        return inverted;
    }

    private static String randomLowercase(int length) {
        char[] chars = new char[length];
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            // nextInt(26) gives 0 to 25, so adding 97 yields the ASCII letters a to z. A new
            // Random is created on each call.
            chars[i] = (char) (random.nextInt(26) + 97);
        }
        return new String(chars);
    }

    private static byte[] hexToBytes(String str) {
        byte[] bytes = str.getBytes();
        int length = bytes.length;
        // Each pair of characters becomes one byte; for example, "3f" parses to 63. An odd-length
        // input throws when the last lone character is read as a pair, and a non-hex pair makes
        // parseInt throw NumberFormatException.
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
        // The pattern comes from StringCipher and is filled with the current time in milliseconds
        // and a random int from 0 to 99999. Locale.CHINA fixes the number formatting whatever the
        // device locale is.
        return String.format(Locale.CHINA, StringCipher.decode(new byte[0], 208), new Object[]{Long.valueOf(System.currentTimeMillis()), Integer.valueOf(new Random().nextInt(100000))});
    }
}
