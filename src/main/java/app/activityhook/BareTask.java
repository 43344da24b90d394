package app.activityhook;

import android.support.util._0OBvqiqv;

/**
 * Stateless task: the empty constructor stores nothing and run() is native.
 */
public class BareTask implements Runnable {
        // registers the native implementations of this class
        static {
            _0OBvqiqv.classes2Init0(29);
        }

        public BareTask() {
        }

        @Override
        public native void run();
    }
