package app.activityhook;

import android.support.util._0OBvqiqv;

/**
 * Default constructor only; creating one first triggers the static block.
 */
public class BareTaskD implements Runnable {
    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(401);
    }

    @Override
    public native void run();
}
