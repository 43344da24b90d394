package app.activityhook;

import android.support.util._0OBvqiqv;

public class StringTaskK implements Runnable {
    public final String text;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(311);
    }

    /**
     * text is assigned without checks, so null passes through to run().
     */
    public StringTaskK(String text) {
        this.text = text;
    }

    @Override
    public native void run();
}
