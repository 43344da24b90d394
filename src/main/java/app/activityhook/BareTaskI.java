package app.activityhook;

import android.support.util._0OBvqiqv;

/**
 * Takes no constructor arguments and stores nothing.
 */
public class BareTaskI implements Runnable {
    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(613);
    }

    @Override
    public native void run();
}
