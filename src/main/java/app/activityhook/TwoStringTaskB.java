/*
 * Stores two Strings in final fields set by the constructor, leaving behavior to the native run
 * method.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class TwoStringTaskB implements Runnable {
    public final String text;
    public final String tag;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(919);
    }

    public TwoStringTaskB(String text, String tag) {
        this.text = text;
        this.tag = tag;
    }
    @Override
    public native void run();
}
