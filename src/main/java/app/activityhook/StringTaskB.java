/*
 * Wraps a single String, stored unchecked so null is allowed, in a final field; run is native.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class StringTaskB implements Runnable {
        public final String text;

        // registers the native implementations of this class
        static {
            _0OBvqiqv.classes2Init0(650);
        }

        public StringTaskB(String text) {
            this.text = text;
        }

        @Override
        public native void run();
    }
