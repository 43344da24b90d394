// Stand-in for a string protector's runtime. It decodes nothing: it returns the
// placeholder that app.crypto.base64.StringDecoder makes from the same arguments.
package OOoO0O.o0ooO0o0.o0ooO0o0.OOoO0o.OOoO0o;

import app.crypto.base64.StringDecoder;

public class o0ooO0o0_2 {
    public static String OOoO0o(byte[] data, int index) {
        return StringDecoder.decode(data, index);
    }
}
