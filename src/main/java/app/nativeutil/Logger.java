/*
 * Declares native logging entry points. Most take a tag and a message, one also takes a Throwable,
 * and one takes a list of lines.
 */
package app.nativeutil;

import android.support.util._0OBvqiqv;

import java.util.List;

public final class Logger {
    static {
        _0OBvqiqv.classes2Init0(610);
    }

    public static native void o0OOo(List<String> lines);

    public static native void O0oO0O0(String tag, String msg);

    public static native void OOoO0O(String tag, String msg, Throwable tr);

    public static native void O0oO0o(String tag, String msg);

    public static native void OOoO0o(String tag, String msg);

    public static native void o0ooO0o0(String tag, String msg);

    public static native void oooOOo0(String tag, String msg);
}
