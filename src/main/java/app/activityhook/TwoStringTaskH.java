/*
 * Keeps two Strings, text and tag, in public final fields set once by the constructor; run is
 * native.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class TwoStringTaskH implements Runnable {
    public final String text;
    public final String tag;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(165);
    }

    public TwoStringTaskH(Logger2 logger2, String text, String tag) {
        this.text = text;
        this.tag = tag;
    }
    @Override
    public native void run();
}
