/*
 * Wraps one raw HashMap in a final field; the constructor keeps the caller's reference rather than
 * copying it, and run is native.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

import java.util.HashMap;

public class HashMapTask implements Runnable {
    public final HashMap extras;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(127);
    }

    public HashMapTask(HashMap extras) {
        this.extras = extras;
    }
    @Override
    public native void run();
}
