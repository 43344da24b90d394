package app.activityhook;

import android.support.util._0OBvqiqv;

/**
 * Default constructor only; first instantiation runs the static block.
 */
public class BareTaskK implements Runnable {
    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(442);
    }

    @Override
    public native void run();
}
