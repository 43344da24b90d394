/*
 * Same fields and constructor as IntIntIntStrTask; the two classes differ only in the integer
 * passed during class initialization.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class IntIntIntStrTaskB implements Runnable {
    public final int type;
    public final int count;
    public final int level;
    public final String tag;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(439);
    }

    public IntIntIntStrTaskB(int type, int count, int level, String tag) {
        this.type = type;
        this.count = count;
        this.level = level;
        this.tag = tag;
    }
    @Override
    public native void run();
}
