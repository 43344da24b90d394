/*
 * Stores a leading String text, two ints and seven Strings in public final fields; the constructor
 * is the only Java logic, and run is native.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class NineStrTask implements Runnable {
    public final String text;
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
        _0OBvqiqv.classes2Init0(570);
    }

    /**
     * Parameter order equals field order, so NineStrTask("a", 1, ..., 2, ...) sets count 1 and
     * level 2, and null Strings stay null.
     */
    public NineStrTask(String text, int count, String name, String tag, int level, String message, String channel, String extra, String remark) {
        this.text = text;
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
