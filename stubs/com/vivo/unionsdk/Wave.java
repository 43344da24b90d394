package com.vivo.unionsdk;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * Stand-in for the SDK maker's native request-signing library (Wave), which can't be had: the
 * signature of a string is its CRC-32 over UTF-8, so the same text always signs the same and
 * any change to it changes the signature.
 */
public final class Wave {
    private static volatile boolean initialized;

    private Wave() {
    }

    public static void initialize() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static long waveStringNet(String value) {
        CRC32 crc = new CRC32();
        crc.update((value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }
}
