/*
 * Maps integer error codes to description strings and derives new codes by putting a prefix string
 * in front of a code's decimal text. Each prefix method parses the joined text back to an int and
 * returns the input unchanged if parsing fails. The two lookup methods fill a shared static table
 * on their first call and differ only in their fallback when a code has no description.
 */
package com.vivo.mobilead.unified.base.errorcode;

import app.crypto.strings.codec.impl.StringCipher;
import app.crypto.base64.StringDecoder;

import android.text.TextUtils;
import android.util.SparseArray;

public class ErrorCodeMessages {

    /**
     * An empty table means it has not been filled yet; both lookup methods use this to trigger
     * initDescriptions.
     */
    private static SparseArray<String> descriptions = new SparseArray<>();

    // Each of these prepends a fixed prefix to the code; on parse failure the code is returned unchanged.
    public static int withFirstPrefix(int code) {
        try {
            // A code such as -1 puts its minus sign after the prefix, so parsing fails and -1 is
            // returned; text above 2147483647 also fails and returns the input.
            int result = Integer.parseInt(StringDecoder.decode(new byte[]{}, 66) + code);
            return result;
        } catch (Exception e) {
            return code;
        }
    }

    /**
     * Same scheme as withFirstPrefix, with its own prefix.
     */
    public static int withSecondPrefix(int code) {
        try {
            int result = Integer.parseInt(StringDecoder.decode(new byte[]{}, 36) + code);
            return result;
        } catch (Exception e) {
            return code;
        }
    }

    public static int withThirdPrefix(int code) {
        try {
            int result = Integer.parseInt(StringDecoder.decode(new byte[]{}, 82) + code);
            return result;
        } catch (Exception e) {
            return code;
        }
    }

    public static int withFourthPrefix(int code) {
        try {
            int result = Integer.parseInt(StringCipher.decode(new byte[]{}, 11) + code);
            return result;
        } catch (Exception e) {
            return code;
        }
    }

    public static String getDescription(int code) {
        if (descriptions.size() == 0) {
            initDescriptions();
        }
        // SparseArray.get returns null for an absent code, and TextUtils.isEmpty treats null and
        // "" alike, so both get the fixed fallback.
        String description = descriptions.get(code);
        return TextUtils.isEmpty(description) ? StringDecoder.decode(new byte[]{}, 122) : description;
    }

    public static int withFifthPrefix(int code) {
        try {
            int result = Integer.parseInt(StringCipher.decode(new byte[]{}, 25) + code);
            return result;
        } catch (Exception e) {
            return code;
        }
    }

    public static String getDescriptionOrDefault(int code, String defaultString) {
        if (descriptions.size() == 0) {
            initDescriptions();
        }
        String description = descriptions.get(code);
        // For a code with no entry, such as 3, the caller's defaultString is returned.
        return TextUtils.isEmpty(description) ? defaultString : description;
    }

    /**
     * Nine codes get descriptions, so 1, 3 and 20004, for example, always get the fallback.
     */
    private static void initDescriptions() {
        descriptions.put(2, StringCipher.decode(new byte[]{}, 56));
        descriptions.put(4, StringDecoder.decode(new byte[]{}, 103));
        descriptions.put(5, StringDecoder.decode(new byte[]{}, 205));
        descriptions.put(20001, StringCipher.decode(new byte[]{}, 165));
        descriptions.put(20002, StringDecoder.decode(new byte[]{}, 221));
        descriptions.put(20003, StringCipher.decode(new byte[]{}, 109));
        descriptions.put(20005, StringDecoder.decode(new byte[]{}, 53));
        descriptions.put(20006, StringDecoder.decode(new byte[]{}, 47));
        descriptions.put(20007, StringCipher.decode(new byte[]{}, 26));
    }

}
