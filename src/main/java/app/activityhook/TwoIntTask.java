/*
 * Keeps two ints, type then count, in final fields; running the task executes native code only.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class TwoIntTask implements Runnable {
    public final int type;
    public final int count;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(643);
    }

    public TwoIntTask(int type, int count) {
        this.type = type;
        this.count = count;
    }
    @Override
    public native void run();
}
