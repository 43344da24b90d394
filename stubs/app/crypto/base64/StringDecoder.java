// Stand-in for the string protector's runtime. It decodes nothing: each call returns a
// placeholder made from its arguments alone, '#' and six decimal digits.
package app.crypto.base64;

import java.util.Arrays;

public class StringDecoder {
    public static String decode(byte[] data, int index) {
        return String.format("#%06d", Math.floorMod(Arrays.hashCode(data) * 31 + index, 1000000));
    }

    public static String decodeAndDecrypt(byte[] data, int index) {
        return decode(data, index);
    }

    public static String loadRuleKey(byte[] data, int index) {
        return decode(data, index);
    }
}
