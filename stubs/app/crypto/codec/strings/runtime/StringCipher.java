// Stand-in for a string protector's runtime. It decodes nothing: it returns the
// placeholder that app.crypto.base64.StringDecoder makes from the same arguments.
package app.crypto.codec.strings.runtime;

import app.crypto.base64.StringDecoder;

public class StringCipher {
    public static String decode(byte[] data, int index) {
        return StringDecoder.decode(data, index);
    }
}
