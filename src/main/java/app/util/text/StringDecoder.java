package app.util.text;

import app.nativeutil.AppInfo;

/**
 * Delegates to AppInfo.OOoO0o (its native string decoder) and returns its result unchanged.
 */
public class StringDecoder {
    public static String decode(String encoded) {
        return AppInfo.OOoO0o(encoded);
    }
}
