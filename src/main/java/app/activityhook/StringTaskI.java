package app.activityhook;

import android.support.util._0OBvqiqv;

public class StringTaskI implements Runnable {
    public final String text;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(929);
    }

    /**
     * The single String is fixed at construction and cannot be reassigned.
     */
    public StringTaskI(String text) {
        this.text = text;
    }

    @Override
    public native void run();
}
