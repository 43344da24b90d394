package app.activityhook;

import android.support.util._0OBvqiqv;

/**
 * text is final, so it stays as constructed for every run() call.
 */
public class StringTaskH implements Runnable {
    public final String text;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(618);
    }

    public StringTaskH(String text) {
        this.text = text;
    }

    @Override
    public native void run();
}
