/*
 * Runnable that stores a manager and one DialogConfig event in final fields, both set in the
 * constructor, so run always sees the pair it was built with; run is native.
 */
package app.cache;

import android.support.util._0OBvqiqv;

public class GameSdkManager$ResultRunnable implements Runnable {
        public final DialogConfig event;
        public final GameSdkManager manager;

        static {
            _0OBvqiqv.classes2Init0(817);
        }

        public GameSdkManager$ResultRunnable(GameSdkManager manager, DialogConfig event) {
            super();
            this.manager = manager;
            this.event = event;
        }

        @Override
        public native void run();
}
