/*
 * Stores a single String, null included, in a final field and defers all work to a native run
 * method.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class StringTaskM implements Runnable {
        public final String text;

        // registers the native implementations of this class
        static {
            _0OBvqiqv.classes2Init0(163);
        }

        public StringTaskM(String text) {
            this.text = text;
        }

        @Override
        public native void run();
    }
