/*
 * Stores two Strings in public final fields assigned once, with run implemented entirely in native
 * code.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class TwoStringTaskF implements Runnable {
    public final String text;
    public final String tag;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(343);
    }

    public TwoStringTaskF(String text, String tag) {
        this.text = text;
        this.tag = tag;
    }
    @Override
    public native void run();
}
