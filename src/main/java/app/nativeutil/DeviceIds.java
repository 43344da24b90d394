/*
 * Declares native lookups, four of which take a Context: three of those return strings and one
 * returns a boolean, while o0ooO0o0 needs no arguments.
 */
package app.nativeutil;

import android.content.Context;
import android.support.util._0OBvqiqv;

public final class DeviceIds {
    static {
        _0OBvqiqv.classes2Init0(533);
    }

    public static native String O0oO0o(Context context);

    public static native boolean o0OOo(Context context);

    public static native String OOoO0O(Context context);

    public static native String o0ooO0o0();

    public static native String OOoO0o(Context context);
}
