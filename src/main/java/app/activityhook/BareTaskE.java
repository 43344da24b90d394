package app.activityhook;

import android.support.util._0OBvqiqv;

/**
 * The first new BareTaskE() runs the static block before construction.
 */
public class BareTaskE implements Runnable {
    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(855);
    }

    @Override
    public native void run();
}
