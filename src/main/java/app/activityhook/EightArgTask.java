/*
 * Same eight-value layout as EightArgIntTask, except the first value is a String text rather than
 * an int, giving two ints and six Strings beside a native run.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class EightArgTask implements Runnable {
        public final String text;
        public final int count;
        public final String name;
        public final String tag;
        public final int level;
        public final String message;
        public final String channel;
        public final String extra;

        // registers the native implementations of this class
        static {
            _0OBvqiqv.classes2Init0(611);
        }

        /**
         * Stores the arguments in parameter order with no validation, so EightArgTask(null, -1,
         * ...) keeps text null and count -1.
         */
        public EightArgTask(String text, int count, String name, String tag, int level, String message, String channel, String extra) {
            this.text = text;
            this.count = count;
            this.name = name;
            this.tag = tag;
            this.level = level;
            this.message = message;
            this.channel = channel;
            this.extra = extra;
        }

        @Override
        public native void run();
    }
