package app.activityhook;

import android.support.util._0OBvqiqv;

/**
 * Implicit default constructor; nothing is stored per instance.
 */
public class BareTaskG implements Runnable {
    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(495);
    }

    @Override
    public native void run();
}
