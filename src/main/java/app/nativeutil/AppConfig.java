/*
 * Holds process-wide static configuration fields and declares native helpers whose bodies live
 * outside Java. The static initializer runs once, when the class is first used: it sets secretKey
 * from a StringCipher call and sets debugMode to false. Because reading any AppConfig field
 * triggers that initializer first, no code can see secretKey before it has been set.
 */
package app.nativeutil;

import android.content.Context;
import android.support.util._0OBvqiqv;
import android.util.Pair;

import app.common.lang.text.codec.StringCipher;
import app.crypto.base64.StringDecoder;

public class AppConfig {
    /**
     * The string fields default to empty rather than null, so readers can compare or concatenate
     * them before anything assigns them.
     */
    public static String appName = "";
    public static String appVersion = "";
    public static String channelId = "";
    public static String deviceId = "";
    /**
     * DeviceInfo.init stores the application context here, not an Activity, so holding it
     * statically does not keep a screen alive.
     */
    public static Context appContext;
    /**
     * Not final, so any code can replace the value the static initializer assigned.
     */
    public static String secretKey;
    public static boolean debugMode;

    static {
        _0OBvqiqv.classes2Init0(337);
        secretKey = StringCipher.decrypt(new byte[]{}, 111);
        debugMode = false;
        StringCipher.decrypt(new byte[]{}, 114);
        StringCipher.decrypt(new byte[]{}, 103);
        StringCipher.decrypt(new byte[]{}, 210);
        StringCipher.decrypt(new byte[]{}, 85);
        StringDecoder.decode(new byte[]{}, 170);
    }

    /**
     * Native methods have no Java body; calling one before its native implementation is registered
     * throws UnsatisfiedLinkError.
     */
    public static native byte[] OOoO0o(byte[] data, Integer key);

    public static native boolean o0o0OOo(String value);

    public static native String O0oO0O0();

    public static native String OOoO0O(boolean flag);

    public static native String O0oO0o(Context context, boolean flag, String first, String second);

    public static native String o0OOo(Context context, String pkg, String key);

    public static native String oooOOo0(String value);

    public static native Pair<String, String> o0ooO0o0();
}
