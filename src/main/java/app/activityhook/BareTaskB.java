package app.activityhook;

import android.support.util._0OBvqiqv;

/**
 * No fields or explicit constructor; the default one is used.
 */
public class BareTaskB implements Runnable {
    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(516);
    }

    @Override
    public native void run();
}
