package app.activityhook;

import android.support.util._0OBvqiqv;

/**
 * Stateless Runnable; the default constructor is the only one.
 */
public class BareTaskH implements Runnable {
    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(7);
    }

    @Override
    public native void run();
}
