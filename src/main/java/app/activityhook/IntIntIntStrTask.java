/*
 * Holds three ints and a String in public final fields assigned once in the constructor; running
 * the task enters native code only.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class IntIntIntStrTask implements Runnable {
    public final int type;
    public final int count;
    public final int level;
    public final String tag;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(176);
    }

    /**
     * Ints are stored in parameter order, so IntIntIntStrTask(1, 2, 3, "t") sets type 1, count 2,
     * level 3.
     */
    public IntIntIntStrTask(int type, int count, int level, String tag) {
        this.type = type;
        this.count = count;
        this.level = level;
        this.tag = tag;
    }
    @Override
    public native void run();
}
