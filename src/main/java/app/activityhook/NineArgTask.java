/*
 * Holds three ints and six Strings in public final fields, one more String than EightArgIntTask,
 * and leaves all behavior to a native run.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class NineArgTask implements Runnable {
    public final int type;
    public final int count;
    public final String name;
    public final String tag;
    public final int level;
    public final String message;
    public final String channel;
    public final String extra;
    public final String remark;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(376);
    }

    /**
     * Assigns each of the nine arguments to its matching field with no null or range checks, so
     * the values read back exactly as passed.
     */
    public NineArgTask(int type, int count, String name, String tag, int level, String message, String channel, String extra, String remark) {
        this.type = type;
        this.count = count;
        this.name = name;
        this.tag = tag;
        this.level = level;
        this.message = message;
        this.channel = channel;
        this.extra = extra;
        this.remark = remark;
    }
    @Override
    public native void run();
}
