package app.activityhook;

import android.support.util._0OBvqiqv;

/**
 * No fields and no explicit constructor; run() is the whole type.
 */
public class BareTaskL implements Runnable {
    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(845);
    }

    @Override
    public native void run();
}
