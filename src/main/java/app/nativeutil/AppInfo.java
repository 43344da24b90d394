/*
 * Declares native lookups that take a Context or a string and return strings, with bodies supplied
 * by native code at runtime.
 */
package app.nativeutil;

import android.content.Context;
import android.support.util._0OBvqiqv;

public class AppInfo {
    static {
        _0OBvqiqv.classes2Init0(501);
    }

    public static native String O0oO0o(Context context);

    public static native String OOoO0O(Context context);

    public static native String OOoO0o(String data);

    public static native String o0ooO0o0(Context context);
}
