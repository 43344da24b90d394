package app.activityhook;

import android.support.util._0OBvqiqv;

/**
 * No per-instance data; run() gets nothing from this object's fields.
 */
public class BareTaskJ implements Runnable {
    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(825);
    }

    @Override
    public native void run();
}
