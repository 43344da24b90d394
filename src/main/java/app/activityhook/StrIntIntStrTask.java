/*
 * Holds a String, two ints and a trailing String in public final fields set once by the
 * constructor; run executes native code only.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class StrIntIntStrTask implements Runnable {
        public final String text;
        public final int count;
        public final int level;
        public final String tag;

        // registers the native implementations of this class
        static {
            _0OBvqiqv.classes2Init0(331);
        }

        /**
         * The two Strings sit at the ends, so StrIntIntStrTask("a", 1, 2, "b") gives text "a", tag
         * "b", count 1 and level 2.
         */
        public StrIntIntStrTask(String text, int count, int level, String tag) {
            this.text = text;
            this.count = count;
            this.level = level;
            this.tag = tag;
        }
        @Override
        public native void run();
    }
