/*
 * Same String-plus-four-int layout as StrFourIntTask, differing only in the integer passed at
 * class initialization; run is native.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class StrFourIntTaskB implements Runnable {
    public final String text;
    public final int count;
    public final int level;
    public final int type;
    public final int score;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(239);
    }

    /**
     * Stores arguments in order without checks, so a null text or negative score is kept as given.
     */
    public StrFourIntTaskB(String text, int count, int level, int type, int score) {
        this.text = text;
        this.count = count;
        this.level = level;
        this.type = type;
        this.score = score;
    }

    @Override
    public native void run();
}
