// Stand-in for the string protector's Base64 helper: a real Base64 decode, handed on to the platform's.
package app.crypto.base64;

import android.util.Base64;

public class Base64Codec {
    public static byte[] decodeBase64(byte[] data, int flags) {
        return Base64.decode(data, flags);
    }
}
