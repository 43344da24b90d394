/*
 * Keeps a text and a tag String in final fields; executing the Runnable enters native code only.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class TwoStringTaskG implements Runnable {
    public final String text;
    public final String tag;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(701);
    }

    public TwoStringTaskG(String text, String tag) {
        this.text = text;
        this.tag = tag;
    }
    @Override
    public native void run();
}
