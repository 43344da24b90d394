package app.activityhook;

import android.support.util._0OBvqiqv;

public class StringTaskD implements Runnable {
    public final String text;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(26);
    }

    /**
     * Stores the reference as given; a null text is not rejected here.
     */
    public StringTaskD(String text) {
        this.text = text;
    }

    @Override
    public native void run();
}
