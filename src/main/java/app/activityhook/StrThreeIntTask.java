/*
 * Stores a String and three ints, count, level and type in that order, in final fields beside a
 * native run.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class StrThreeIntTask implements Runnable {
    public final String text;
    public final int count;
    public final int level;
    public final int type;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(515);
    }

    public StrThreeIntTask(String text, int count, int level, int type) {
        this.text = text;
        this.count = count;
        this.level = level;
        this.type = type;
    }
    @Override
    public native void run();
}
