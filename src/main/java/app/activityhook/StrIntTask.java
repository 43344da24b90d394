/*
 * Pairs a String with an int in public final fields and runs only native code when executed.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class StrIntTask implements Runnable {
    public final String text;
    public final int count;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(332);
    }

    public StrIntTask(String text, int count) {
        this.text = text;
        this.count = count;
    }
    @Override
    public native void run();
}
