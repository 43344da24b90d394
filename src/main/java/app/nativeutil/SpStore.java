/*
 * Declares native access to preference data keyed mostly by file name. Six void methods take a
 * file name plus a boolean, String, int, long, Set or Map value; o0o0OOo takes only a Context. The
 * value-returning methods take a file name, usually a key, and often a value of the returned type;
 * two of them return a file's contents as string maps, one nested by an outer string key.
 */
package app.nativeutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.util._0OBvqiqv;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SpStore {
    /**
     * Java code in this class never assigns it, so it stays null until something else sets it.
     */
    public static SharedPreferences prefs;

    static {
        _0OBvqiqv.classes2Init0(742);
    }

    public static native void OOoOOo0(String fileName, String key, boolean value);

    /**
     * Type parameters are erased, so any Map compiles here and the native side receives a plain
     * Map.
     */
    public static native <K, V> void o0Oo0(String fileName, Map<K, V> data);

    public static native void o0o0OOo(Context context);

    public static native int O0oO0o(String fileName, String key, int defaultValue);

    public static native void OOoooOO(String fileName, String key, String value);

    public static native boolean OOoO0o(String fileName, String key);

    public static native void ooo0Ooo(String fileName, Set<String> values);

    public static native Set<String> O0oO0O0(String fileName, Set<String> values);

    public static native void O0O0Oo(String fileName, String key, long value);

    public static native HashMap<String, HashMap<String, String>> OOoO0O(String fileName);

    public static native boolean o0ooO0o0(String fileName, String key, boolean value);

    public static native long o0OOo(String fileName, String key, long value);

    public static native String oo0oO(String fileName, String key);

    public static native void O0oooO0(String fileName, String key, int value);

    public static native HashMap<String, String> ooOOOOoo(String fileName);

    public static native String oooOOo0(String fileName, String key, String fallback);
}
