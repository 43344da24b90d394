package app.activityhook;

import android.support.util._0OBvqiqv;

/**
 * Carries no fields; its behaviour comes only from the native run().
 */
public class BareTaskF implements Runnable {
    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(884);
    }

    @Override
    public native void run();
}
