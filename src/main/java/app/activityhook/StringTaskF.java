/*
 * Holds one String in a public final field set at construction, with run implemented in native
 * code.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class StringTaskF implements Runnable {
        public final String text;

        // registers the native implementations of this class
        static {
            _0OBvqiqv.classes2Init0(508);
        }

        public StringTaskF(String text) {
            this.text = text;
        }

        @Override
        public native void run();
    }
