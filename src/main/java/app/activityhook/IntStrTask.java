/*
 * Stores an int and a String, unchecked, in public final fields; run is native, so no Java logic
 * executes.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class IntStrTask implements Runnable {
    public final int type;
    public final String tag;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(527);
    }

    public IntStrTask(int type, String tag) {
        this.type = type;
        this.tag = tag;
    }
    @Override
    public native void run();
}
