package app.activityhook;

import android.support.util._0OBvqiqv;

/**
 * Holds one final String for the native run().
 */
public class StringTaskE implements Runnable {
    public final String text;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(43);
    }

    public StringTaskE(String text) {
        this.text = text;
    }
    @Override
    public native void run();
}
