/*
 * Holds two Strings, text and tag, in final fields beside a native run that does all the work.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class TwoStringTaskE implements Runnable {
    public final String text;
    public final String tag;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(597);
    }

    public TwoStringTaskE(String text, String tag) {
        this.text = text;
        this.tag = tag;
    }
    @Override
    public native void run();
}
