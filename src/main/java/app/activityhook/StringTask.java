/*
 * Keeps one String in a final field, assigned in the constructor, and leaves all behavior to the
 * native run.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class StringTask implements Runnable {
    public final String text;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(25);
    }

    public StringTask(Logger2 logger2, String text) {
        this.text = text;
    }

    @Override
    public native void run();
}
