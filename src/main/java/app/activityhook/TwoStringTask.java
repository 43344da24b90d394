/*
 * Holds two Strings, text then tag, in public final fields assigned once; run is native, so the
 * Java side adds no logic.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class TwoStringTask implements Runnable {
        public final String text;
        public final String tag;

        // registers the native implementations of this class
        static {
            _0OBvqiqv.classes2Init0(200);
        }

        public TwoStringTask(String text, String tag) {
            this.text = text;
            this.tag = tag;
        }
        @Override
        public native void run();
    }
