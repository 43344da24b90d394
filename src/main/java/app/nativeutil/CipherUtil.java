/*
 * Declares native routines that pair data with a key string and return bytes or strings, plus one
 * that takes a hex string. The shared charset field is fixed once, during class loading.
 */
package app.nativeutil;

import android.support.util._0OBvqiqv;

import java.nio.charset.Charset;

import app.common.lang.text.codec.StringCipher;
import app.crypto.base64.StringDecoder;

public class CipherUtil {
    public static Charset charset;

    static {
        _0OBvqiqv.classes2Init0(186);
        // Charset.forName throws if the name is illegal or unsupported, which fails class
        // initialization and makes every later access to CipherUtil throw NoClassDefFoundError.
        charset = Charset.forName(StringCipher.decrypt(new byte[]{}, 70));
        StringDecoder.decode(new byte[]{}, 208);
        StringCipher.decrypt(new byte[]{}, 169);
    }

    public static native byte[] o0ooO0o0(String data, String key);

    public static native String O0oO0o(String data, String key);

    public static native byte[] o0OOo(String hex);

    public static native byte[] OOoO0o(byte[] data, String key);

    public static native String OOoO0O(String data, String key);
}
