package app.activityhook;

import android.support.util._0OBvqiqv;

/**
 * Default constructor only; instantiation first triggers the static block.
 */
public class BareTaskM implements Runnable {
    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(80);
    }

    @Override
    public native void run();
}
