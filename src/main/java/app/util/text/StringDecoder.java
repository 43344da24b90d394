package app.util.text;

import app.nativeutil.AppInfo;

/**
 * Delegates to AppInfo.decodeString and returns its result unchanged.
 */
public class StringDecoder {
    public static String decode(String encoded) {
        return AppInfo.decodeString(encoded);
    }
}
