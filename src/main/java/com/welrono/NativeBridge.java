/*
 * A class that cannot be instantiated, offering static native entry points: two take key and value
 * strings, one takes no arguments, one takes an event id with a parameter map, and two take
 * payment figures with the same parameters as the two SdkBase pay overloads.
 */
package com.welrono;

import android.support.util._0OBvqiqv;

import java.util.HashMap;

public final class NativeBridge {
    private NativeBridge() {
    }

    public static native void MWqkPJBkiElUEUNqDf(String key, String value);

    public static native void NkiFZTYUOg();

    public static native void QkoACYQRKoh(String eventId, HashMap<String, String> params);

    public static native void mRuMTmG(String key, String value);

    public static native void oztuYAQXgobuA(double amount, double coins, int source);

    public static native void xFLIFF(double amount, String item, int count, double price, int source);

    /**
     * A private helper that builds a String-to-String map from a text value.
     */
    private static native HashMap<String, String> OOoO0o(String text);

    static {
        _0OBvqiqv.classes2Init0(58);
    }
}
