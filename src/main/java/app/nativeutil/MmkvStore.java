/*
 * Static facade whose storage methods are all native: typed put and get pairs for strings, ints,
 * booleans, longs and floats, with each get taking a default, plus remove, clear, contains and
 * getMMKV, which returns an MMKV instance. The private constructor prevents instances, so every
 * call is static.
 */
package app.nativeutil;

import android.content.Context;
import android.support.util._0OBvqiqv;

import com.tencent.mmkv.MMKV;

public final class MmkvStore {
    private static final String mmapID;
    /**
     * Starts false, and no Java method here assigns it, so only native code can change it.
     */
    private static boolean inited = false;

    static {
        _0OBvqiqv.classes2Init0(177);
        // Built once from the bytes decrypt returns, using the platform default charset; if this
        // throws, class initialization fails and every later call on MmkvStore throws
        // NoClassDefFoundError.
        mmapID = new String(decrypt(new byte[]{}, 29));
    }

    private MmkvStore() {
    }

    public static native void init(Context context);

    public static native void putString(String key, String value);

    private static native void checkLsn(Context context);

    private static native byte[] decrypt(byte[] data, Integer key);

    public static native String getString(String key, String defaultValue);

    public static native MMKV getMMKV();

    public static native void putInt(String key, int value);

    public static native void putBoolean(String key, boolean value);

    public static native int getInt(String key, int defaultValue);

    public static native void putLong(String key, long value);

    public static native float getFloat(String key, float defaultValue);

    public static native long getLong(String key, long defaultValue);

    public static native boolean getBoolean(String key, boolean defaultValue);

    public static native void putFloat(String key, float value);

    public static native void remove(String key);

    public static native void clear();

    public static native boolean contains(String key);
}
