/*
 * Bundles an int, a String, a long, another int and a raw HashMap in final fields; the map is kept
 * by reference, and run is native.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

import java.util.HashMap;

public class LongHashMapTask implements Runnable {
        public final int type;
        public final String name;
        /**
         * Held as a long, so a value such as 3000000000, above Integer.MAX_VALUE, is stored
         * exactly without truncation.
         */
        public final long time;
        public final int level;
        public final HashMap extras;

        // registers the native implementations of this class
        static {
            _0OBvqiqv.classes2Init0(690);
        }

        public LongHashMapTask(int type, String name, long time, int level, HashMap extras) {
            this.type = type;
            this.name = name;
            this.time = time;
            this.level = level;
            this.extras = extras;
        }
        @Override
        public native void run();
    }
