/*
 * Tells device makers apart by comparing Build.MANUFACTURER and Build.BRAND case-insensitively,
 * and in one check Build.DISPLAY, against fixed strings returned by the decoder helpers. Some
 * checks instead treat a non-empty system property as a match, read through getSystemProperty.
 * That method looks up a class and a two-String method by reflection and calls it with the key and
 * default. Any failure is sent to Logger.logDebug, and a null result becomes an empty string, so
 * callers can test with TextUtils.isEmpty.
 */
package com.vivo.mobilead.support.device;

import app.crypto.base64.Base64Util;
import app.crypto.base64.StringDecoder;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class DeviceUtils {


    public static boolean isVendorGroupA() {
        return Build.MANUFACTURER.equalsIgnoreCase(Base64Util.decodeAndDecrypt(new byte[]{}, 185)) || Build.BRAND.equalsIgnoreCase(Base64Util.decodeAndDecrypt(new byte[]{}, 23));
    }

    public static boolean isVendorGroupB() {
        return Build.MANUFACTURER.equalsIgnoreCase(Base64Util.decodeAndDecrypt(new byte[]{}, 5)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 32));
    }

    public static boolean hasSystemPropertyFlagC(){
        // True only when the property lookup yields a non-empty value; a failed lookup gives an
        // empty string and so false.
        String osVersion = getSystemProperty(StringDecoder.decode(new byte[]{}, 94), "");
        return !TextUtils.isEmpty(osVersion);
    }

    public static boolean isVendorGroupD() {
        return Build.MANUFACTURER.equalsIgnoreCase(Base64Util.decodeAndDecrypt(new byte[]{}, 174)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 139)) || Build.BRAND.equalsIgnoreCase(Base64Util.decodeAndDecrypt(new byte[]{}, 124));
    }

    public static boolean isVendorGroupE() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 106)) || Build.BRAND.equalsIgnoreCase(Base64Util.decodeAndDecrypt(new byte[]{}, 2)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 48));
    }

    public static boolean isVendorGroupF() {
        // The display check uppercases Build.DISPLAY and looks for the decoded text anywhere in it
        // rather than an exact match.
        return Build.MANUFACTURER.equalsIgnoreCase(Base64Util.decodeAndDecrypt(new byte[]{}, 193)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 155)) || Build.DISPLAY.toUpperCase().contains(Base64Util.decodeAndDecrypt(new byte[]{}, 39));
    }

    public static boolean hasSystemPropertyFlagG(){
        String osVersion = getSystemProperty(StringDecoder.decode(new byte[]{}, 187), "");
        return !TextUtils.isEmpty(osVersion);
    }

    public static boolean isVendorGroupH() {
        return Build.MANUFACTURER.equalsIgnoreCase(Base64Util.decodeAndDecrypt(new byte[]{}, 43)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 80));
    }

    public static boolean isVendorGroupI() {
        return Build.MANUFACTURER.equalsIgnoreCase(Base64Util.decodeAndDecrypt(new byte[]{}, 132)) || Build.BRAND.equalsIgnoreCase(Base64Util.decodeAndDecrypt(new byte[]{}, 48));
    }

    public static boolean isVendorGroupJ() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 175)) || Build.BRAND.equalsIgnoreCase(Base64Util.decodeAndDecrypt(new byte[]{}, 81));
    }

    public static boolean isVendorGroupK() {
        // Matches on the manufacturer, on either of two brand names, or on a non-empty system
        // property, whichever is true first.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 17)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 138)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 91))|| !TextUtils.isEmpty(getSystemProperty(StringDecoder.decode(new byte[]{}, 255), ""));
    }

    public static boolean isVendorGroupL() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 133)) || Build.BRAND.equalsIgnoreCase(Base64Util.decodeAndDecrypt(new byte[]{}, 20));
    }

    public static boolean isVendorGroupN() {
        return Build.MANUFACTURER.equalsIgnoreCase(Base64Util.decodeAndDecrypt(new byte[]{}, 87)) || Build.BRAND.equalsIgnoreCase(Base64Util.decodeAndDecrypt(new byte[]{}, 8)) || Build.BRAND.equalsIgnoreCase(Base64Util.decodeAndDecrypt(new byte[]{}, 186));
    }

    public static boolean isManufacturerMatch() {
        String manufacturer = Build.MANUFACTURER;
        // An empty or null manufacturer never matches, which also avoids calling toLowerCase on
        // null.
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        // Lowercases the manufacturer once per test and matches either a contained substring or a
        // prefix.
        if (manufacturer.toLowerCase().contains(Base64Util.decodeAndDecrypt(new byte[]{}, 107)) ||
                manufacturer.toLowerCase().startsWith(Base64Util.decodeAndDecrypt(new byte[]{}, 59))) {
            return true;
        }
        return false;
    }

    public static String getSystemProperty(String key, String defaultValue) {
        String value = null;
        try {
            Class<?> clz = Class.forName(Base64Util.decodeAndDecrypt(new byte[]{}, 241));
            Method method = clz.getMethod(StringDecoder.decode(new byte[]{}, 155), new Class[]{String.class, String.class});
            // The method is invoked with the Class object as receiver, which only works for a
            // static method; the result is cast to String.
            value = (String) method.invoke(clz, key, defaultValue);
        } catch (Throwable e) {
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 222) + e);
        }
        // 处理null的情况
        if (value == null) {
            value = "";
        }
        return value;
    }
}
