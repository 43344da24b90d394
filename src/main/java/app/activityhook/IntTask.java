/*
 * Wraps a single int in a final field and leaves all behavior to the native run method.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class IntTask implements Runnable {
        public final int type;

        // registers the native implementations of this class
        static {
            _0OBvqiqv.classes2Init0(275);
        }

        public IntTask(int type) {
            this.type = type;
        }
        @Override
        public native void run();
    }
