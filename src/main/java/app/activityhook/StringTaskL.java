package app.activityhook;

import android.support.util._0OBvqiqv;

public class StringTaskL implements Runnable {
    public final String text;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(142);
    }

    /**
     * Holds the given String as is; null is not rejected.
     */
    public StringTaskL(String text) {
        this.text = text;
    }

    @Override
    public native void run();
}
