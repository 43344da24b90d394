package app.activityhook;

import android.support.util._0OBvqiqv;

public class StringTaskJ implements Runnable {
    public final String text;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(741);
    }

    /**
     * Stored once in a final field and read by the native run().
     */
    public StringTaskJ(String text) {
        this.text = text;
    }

    @Override
    public native void run();
}
