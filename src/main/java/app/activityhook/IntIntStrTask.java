/*
 * Keeps two ints and a String in final fields set by the constructor, then defers all work to a
 * native run.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class IntIntStrTask implements Runnable {
    public final int type;
    public final int count;
    public final String tag;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(10);
    }

    public IntIntStrTask(int type, int count, String tag) {
        this.type = type;
        this.count = count;
        this.tag = tag;
    }
    @Override
    public native void run();
}
