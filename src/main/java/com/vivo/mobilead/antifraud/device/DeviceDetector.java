/*
 * Builds a device fingerprint string from seven yes/no checks for root or emulator traits.
 * buildFingerprint runs each check, turns every result into one of two decoded marker strings
 * through flagText, and joins them in a fixed order, so each position in the result always stands
 * for the same check. The checks look at file paths, the text of one file, android.os.Build fields
 * and the two strings the caller passes in. Each check catches its own exceptions and reports
 * false instead of failing the whole fingerprint.
 */
package com.vivo.mobilead.antifraud.device;

import app.crypto.text.cipher.decode.StringCipher;
import app.crypto.base64.StringDecoder;

import com.vivo.mobilead.antifraud.util.Base64Encoder;
import com.vivo.mobilead.request.UrlUtils;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;

public final class DeviceDetector {
    private static String cachedInfo = "";
    private static final String[] suPaths = {};

    private static final String[] cpuKeywords = {};

    private static final String[] rootPaths = {};

    private static final String[] emulatorNames = {};

    /**
     * The order is su binary, cpu keyword, root files, a slot fixed to false, cpuAbi name match,
     * Build field match, then buildType match; callers reading the result depend on this order.
     */
    public static String buildFingerprint(String cpuAbi, String buildType) {
        return flagText(hasSuBinary()) +
                flagText(hasCpuKeyword()) +
                flagText(hasRootFiles()) +
                flagText(false) +
                flagText(isEmulatorName(cpuAbi)) +
                flagText(StringCipher.decode(new byte[]{}, 96).equals(Build.BOARD) ||
                        StringDecoder.decode(new byte[]{}, 149).equals(Build.BOOTLOADER) ||
                        StringCipher.decode(new byte[]{}, 42).equals(Build.BRAND) ||
                        StringDecoder.decode(new byte[]{}, 66).equals(Build.DEVICE) ||
                        StringDecoder.decode(new byte[]{}, 157).equals(Build.MODEL) ||
                        StringCipher.decode(new byte[]{}, 223).equals(Build.PRODUCT) ||
                        StringCipher.decode(new byte[]{}, 180).equals(Build.HARDWARE)) +
                flagText(isLowerCaseMatch(buildType));
    }

    /**
     * Gives each fingerprint position one of exactly two fixed values, one for true and one for
     * false.
     */
    private static String flagText(boolean flag) {
        if (flag) {
            return StringCipher.decode(new byte[]{}, 50);
        } else {
            return StringCipher.decode(new byte[]{}, 115);
        }
    }

    /**
     * Returns true at the first listed path that exists; an exception from exists() ends the scan
     * with false.
     */
    private static boolean hasSuBinary() {
        try {
            for (String path : suPaths) {
                File file = new File(path);
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * The listed name is the receiver of equalsIgnoreCase, so a null cpuAbi simply fails to match.
     */
    private static boolean isEmulatorName(String cpuAbi) {
        try {
            for (String name : emulatorNames) {
                if (name.equalsIgnoreCase(cpuAbi)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Same first-match scan as hasSuBinary, over a separate path list.
     */
    private static boolean hasRootFiles() {
        try {
            for (String rootPath : rootPaths) {
                File file = new File(rootPath);
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    private static boolean legacyCheck() {
        return false;
    }

    // Reads the whole file and looks for any of the known keywords in it.
    private static boolean hasCpuKeyword() {
        try {
            // The outer catch takes any Throwable, so even an error while opening or decoding
            // reports false.
            final File cpuinfo = new File(StringDecoder.decode(new byte[]{}, 9));
            if (cpuinfo.exists() && cpuinfo.canRead()) {
                byte[] buf;
                FileInputStream is = null;
                boolean contains;
                try {
                    is = new FileInputStream(cpuinfo);
                    buf = UrlUtils.readAllBytes(is);
                    final String cpuinfoText = new String(buf);
                    for (String keyword : cpuKeywords) {
                        if (cpuinfoText.contains(keyword)) {
                            return true;
                        }
                    }
                    // A match returns from inside the loop, and finally still closes the stream;
                    // contains only records the no-match and read-failure cases.
                    contains = false;
                } catch (Exception e) {
                    contains = false;
                } finally {
                    Base64Encoder.close(is);
                }
                return contains;
            }
            return false;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * A null buildTags throws in toLowerCase and is caught, giving false; input such as "ABC"
     * becomes "abc" before the exact comparison.
     */
    private static boolean isLowerCaseMatch(String buildTags) {
        try {
            String lowerTags = buildTags.toLowerCase();
            return lowerTags.equals(StringCipher.decode(new byte[]{}, 119));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same kind of Build field comparison as in buildFingerprint but with its own encoded
     * constants; true when any one field matches.
     */
    private static boolean isEmulatorBuild() {
        return StringCipher.decode(new byte[]{}, 228).equals(Build.BOARD) ||
                StringDecoder.decode(new byte[]{}, 1).equals(Build.BOOTLOADER) ||
                StringCipher.decode(new byte[]{}, 17).equals(Build.BRAND) ||
                StringDecoder.decode(new byte[]{}, 75).equals(Build.DEVICE) ||
                StringCipher.decode(new byte[]{}, 30).equals(Build.MODEL) ||
                StringDecoder.decode(new byte[]{}, 159).equals(Build.PRODUCT) ||
                StringCipher.decode(new byte[]{}, 128).equals(Build.HARDWARE);
    }
}
