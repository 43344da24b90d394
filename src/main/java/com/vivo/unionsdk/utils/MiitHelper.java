/*
 * Exposes a fixed compile-time flag, so isOutward always returns false.
 */
package com.vivo.unionsdk.utils;

/**
 * 发行区域：这套 SDK 是国内版，不是海外版。
 */
public final class MiitHelper {
    private static final boolean OUTWARD = false;

    private MiitHelper() {
    }

    public static boolean isOutward() {
        return OUTWARD;
    }
}
