/*
 * Captures two Strings at construction in public final fields; neither is checked for null, and
 * run is implemented natively.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class TwoStringTaskD implements Runnable {
        public final String text;
        public final String tag;

        // registers the native implementations of this class
        static {
            _0OBvqiqv.classes2Init0(847);
        }

        public TwoStringTaskD(String text, String tag) {
            this.text = text;
            this.tag = tag;
        }
        @Override
        public native void run();
    }
