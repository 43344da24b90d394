package app.activityhook;

import android.support.util._0OBvqiqv;

/**
 * No Java fields, so nothing is captured per instance.
 */
public class BareTaskC implements Runnable {
    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(761);
    }

    @Override
    public native void run();
}
