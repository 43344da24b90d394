/*
 * Static string checks built on regular expressions.
 */
package com.vivo.sdkplugin.validation;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringValidator {

    public static boolean isValidAddress(String address) {
        // Empty input, or input lacking a required substring, is rejected before the pattern is
        // compiled.
        boolean valid = !(TextUtils.isEmpty(address) || !address.contains(StringDecoder.decode(new byte[]{}, 60)));
        if (!valid) {
            return false;
        }

        final String regex = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 47);
        Matcher matcher = Pattern.compile(regex).matcher(address);
        // matches() requires the whole string to fit the pattern, not just a part of it.
        return matcher.matches();
    }

    public static boolean matchesFormat(String string) {
        // The pattern is compiled on every call, and a null string throws instead of returning
        // false.
        return Pattern.compile(StringDecoder.decode(new byte[]{}, 108)).matcher(string).matches();
    }

}
