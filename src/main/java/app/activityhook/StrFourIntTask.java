/*
 * Holds a String and four ints in final fields beside a native run; it matches StrFourIntTaskB
 * except for the integer passed during class initialization.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class StrFourIntTask implements Runnable {
    public final String text;
    public final int count;
    public final int level;
    public final int type;
    public final int score;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(389);
    }

    /**
     * StrFourIntTask("a", 1, 2, 3, 4) sets count 1, level 2, type 3 and score 4, with no
     * validation of any value.
     */
    public StrFourIntTask(String text, int count, int level, int type, int score) {
        this.text = text;
        this.count = count;
        this.level = level;
        this.type = type;
        this.score = score;
    }

    @Override
    public native void run();
}
