/*
 * Keeps a text and a tag String in public final fields and runs only native code when executed.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class TwoStringTaskC implements Runnable {
    public final String text;
    public final String tag;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(895);
    }

    public TwoStringTaskC(String text, String tag) {
        this.text = text;
        this.tag = tag;
    }
    @Override
    public native void run();
}
