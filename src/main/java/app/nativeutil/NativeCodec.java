/*
 * Declares native routines over a Context, byte arrays and hex strings. Several take a Context and
 * a prefix, with or without a suffix, and return lists of strings. The static initializer runs
 * once, on first use of the class, before any of these calls can run.
 */
package app.nativeutil;

import android.content.Context;
import android.support.util._0OBvqiqv;

import java.nio.ByteBuffer;
import java.util.List;

import app.common.lang.text.codec.StringCipher;
import app.crypto.base64.StringDecoder;

public class NativeCodec {
    /**
     * A public static int, so it starts at 0; no Java code in this class assigns it.
     */
    public static int counter;
    /**
     * Starts false for the same reason, and only outside code can change it.
     */
    public static boolean enabled;

    static {
        _0OBvqiqv.classes2Init0(976);
        ByteBuffer.allocate(8);
        StringDecoder.decode(new byte[]{}, 82);
        StringCipher.decrypt(new byte[]{}, 218);
        StringDecoder.decode(new byte[]{}, 97);
    }

    public static native List<String> O0oO0O0(Context context, String prefix, String suffix);

    public static native String O0oO0o(Context context, String prefix);

    public static native int o0ooO0o0(byte[] data);

    public static native byte[] ooo0Ooo(Context context);

    public static native String oo0oO(Context context);

    public static native List<String> o0OOo(Context context, String prefix, String suffix);

    public static native List<String> ooOOOOoo(Context context, String prefix, String suffix);

    public static native byte[] o0Oo0(String hex);

    public static native List<String> o0o0OOo(Context context, String prefix);

    public static native byte[] OOoO0O(byte[] data, String extra);

    public static native int oooOOo0();

    public static native byte[] OOoO0o(byte[] data, String extra);
}
