// Stand-in for a string protector's runtime. It decodes nothing: it returns the
// placeholder that app.crypto.base64.StringDecoder makes from the same arguments.
package app.support.crypto.codec.text;

public class StringDecoder {
    public static String decode(byte[] data, int index) {
        return app.crypto.base64.StringDecoder.decode(data, index);
    }
}
