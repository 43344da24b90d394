/*
 * Runnable that keeps a manager and a DialogConfig event together in final fields, assigned in the
 * constructor before the object can be posted anywhere; run is native.
 */
package app.cache;

import android.support.util._0OBvqiqv;

public class GameSdkManager$QueueRunnable implements Runnable {
        public final DialogConfig event;
        public final GameSdkManager manager;

        static {
            _0OBvqiqv.classes2Init0(197);
        }

        public GameSdkManager$QueueRunnable(GameSdkManager manager, DialogConfig event) {
            super();
            this.manager = manager;
            this.event = event;
        }

        @Override
        public native void run();
}
