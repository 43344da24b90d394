/*
 * Keeps one String followed by five ints in public final fields and defers all work to a native
 * run.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class StrFiveIntTask implements Runnable {
    public final String text;
    public final int count;
    public final int level;
    public final int type;
    public final int score;
    public final int rank;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(454);
    }

    /**
     * Ints land in declaration order, so StrFiveIntTask("a", 1, 2, 3, 4, 5) sets count 1, level 2,
     * type 3, score 4 and rank 5.
     */
    public StrFiveIntTask(String text, int count, int level, int type, int score, int rank) {
        this.text = text;
        this.count = count;
        this.level = level;
        this.type = type;
        this.score = score;
        this.rank = rank;
    }
    @Override
    public native void run();
}
