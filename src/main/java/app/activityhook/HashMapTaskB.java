/*
 * Holds a single raw HashMap by reference, so later changes to the caller's map stay visible
 * through extras; run executes native code.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

import java.util.HashMap;

public class HashMapTaskB implements Runnable {
        public final HashMap extras;

        // registers the native implementations of this class
        static {
            _0OBvqiqv.classes2Init0(424);
        }

        public HashMapTaskB(HashMap extras) {
            this.extras = extras;
        }
        @Override
        public native void run();
    }
