package app.activityhook;

import android.support.util._0OBvqiqv;

/**
 * text is final and set once; run() reads it natively.
 */
public class StringTaskC implements Runnable {
    public final String text;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(766);
    }

    public StringTaskC(String text) {
        this.text = text;
    }

    @Override
    public native void run();
}
