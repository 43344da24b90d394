/*
 * Builds a sixteen-entry string array once at class load, with nine elements from
 * StringDecoder.decode given a one-byte array and an int and seven from StringCipher.decrypt given
 * an array and an int. It also declares native lookups by string key, by byte and by byte array.
 */
package app.nativeutil;

import android.support.util._0OBvqiqv;

import app.common.lang.text.codec.StringCipher;
import app.crypto.base64.StringDecoder;

public final class StringTable {
    /**
     * The array reference is final but its elements are not, so any caller can overwrite an entry;
     * the valid indexes are 0 to 15, and values[16] throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] values;

    static {
        _0OBvqiqv.classes2Init0(880);
        // Elements are computed in the listed order; if any call throws, class initialization
        // fails and every later access to StringTable throws NoClassDefFoundError.
        values = new String[]{
                StringDecoder.decode(new byte[]{107}, 91),
                StringDecoder.decode(new byte[]{-101}, 170),
                StringDecoder.decode(new byte[]{-13}, 193),
                StringDecoder.decode(new byte[]{-114}, 189),
                StringCipher.decrypt(new byte[]{}, 159),
                StringDecoder.decode(new byte[]{1}, 52),
                StringCipher.decrypt(new byte[]{}, 12),
                StringCipher.decrypt(new byte[]{}, 108),
                StringDecoder.decode(new byte[]{93}, 101),
                StringDecoder.decode(new byte[]{77}, 116),
                StringCipher.decrypt(new byte[]{}, 73),
                StringCipher.decrypt(new byte[]{}, 173),
                StringDecoder.decode(new byte[]{30}, 125),
                StringCipher.decrypt(new byte[]{}, 222),
                StringDecoder.decode(new byte[]{13}, 104),
                StringCipher.decrypt(new byte[]{}, 251)
        };
    }

    public static native String O0oO0o(String key);

    public static native String OOoO0O(byte b);

    public static native String OOoO0o(String key);

    public static native String o0ooO0o0(byte[] bytes);
}
