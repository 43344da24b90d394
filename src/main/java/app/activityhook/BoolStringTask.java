/*
 * Keeps a boolean and a String in public final fields that are set once by the constructor;
 * running the task executes only native code.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class BoolStringTask implements Runnable {
    public final boolean flag;
    public final String tag;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(803);
    }

    public BoolStringTask(boolean flag, String tag) {
        this.flag = flag;
        this.tag = tag;
    }
    @Override
    public native void run();
}
