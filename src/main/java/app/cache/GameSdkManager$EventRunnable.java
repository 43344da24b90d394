/*
 * Runnable carrying a manager and a DialogConfig event, both final and set in the constructor
 * before it can be scheduled; run is native.
 */
package app.cache;

import android.support.util._0OBvqiqv;

public class GameSdkManager$EventRunnable implements Runnable {
    public final DialogConfig event;
    public final GameSdkManager manager;

    static {
        _0OBvqiqv.classes2Init0(99);
    }

    public GameSdkManager$EventRunnable(GameSdkManager manager, DialogConfig event) {
        super();
        this.manager = manager;
        this.event = event;
    }

    @Override
    public native void run();
}
