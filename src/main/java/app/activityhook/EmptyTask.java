package app.activityhook;

import android.support.util._0OBvqiqv;

/**
 * Holds no fields; all work happens in the native run().
 */
public class EmptyTask implements Runnable {
    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(194);
    }

    public EmptyTask(Logger2 logger2) {
    }

    @Override
    public native void run();
}
