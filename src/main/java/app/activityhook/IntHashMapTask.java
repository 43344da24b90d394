/*
 * Pairs an int with a raw HashMap in final fields; the map is kept by reference, not copied, and
 * run is native.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

import java.util.HashMap;

public class IntHashMapTask implements Runnable {
    public final int type;
    public final HashMap extras;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(86);
    }

    public IntHashMapTask(int type, HashMap extras) {
        this.type = type;
        this.extras = extras;
    }
    @Override
    public native void run();
}
