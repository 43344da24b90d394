/*
 * Holds two Strings in final fields set by the constructor and defers all behavior to the native
 * run.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class TwoStringTaskI implements Runnable {
    public final String text;
    public final String tag;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(453);
    }

    public TwoStringTaskI(String text, String tag) {
        this.text = text;
        this.tag = tag;
    }
    @Override
    public native void run();
}
