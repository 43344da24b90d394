package app.activityhook;

import android.support.util._0OBvqiqv;

public class StringTaskG implements Runnable {
    public final String text;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(136);
    }

    /**
     * A null text is stored as is; no check happens here.
     */
    public StringTaskG(String text) {
        this.text = text;
    }

    @Override
    public native void run();
}
