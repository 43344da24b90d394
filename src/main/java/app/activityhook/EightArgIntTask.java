/*
 * Captures three ints and five Strings in public final fields for a Runnable whose run is native,
 * so executing the task goes straight to native code.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

public class EightArgIntTask implements Runnable {
        public final int type;
        public final int count;
        public final String name;
        public final String tag;
        public final int level;
        public final String message;
        public final String channel;
        public final String extra;

        // registers the native implementations of this class
        static {
            _0OBvqiqv.classes2Init0(675);
        }

        /**
         * Copies each argument into the field of the same name without checks: a null String stays
         * null and negative ints pass through unchanged.
         */
        public EightArgIntTask(int type, int count, String name, String tag, int level, String message, String channel, String extra) {
            this.type = type;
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
