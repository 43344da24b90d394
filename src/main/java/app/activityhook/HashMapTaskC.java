/*
 * Stores the given raw HashMap reference unchanged, null included, in a final field beside a
 * native run method.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

import java.util.HashMap;

public class HashMapTaskC implements Runnable {
    public final HashMap extras;

    // registers the native implementations of this class
    static {
        _0OBvqiqv.classes2Init0(914);
    }

    public HashMapTaskC(HashMap extras) {
        this.extras = extras;
    }
    @Override
    public native void run();
}
