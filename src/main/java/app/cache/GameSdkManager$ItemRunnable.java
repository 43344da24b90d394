/*
 * Runnable bundling a manager with one DialogConfig event in final fields, so the pair stays fixed
 * until the native run executes.
 */
package app.cache;

import android.support.util._0OBvqiqv;

public class GameSdkManager$ItemRunnable implements Runnable {
    public final DialogConfig event;
    public final GameSdkManager manager;

    static {
        _0OBvqiqv.classes2Init0(344);
    }

    public GameSdkManager$ItemRunnable(GameSdkManager manager, DialogConfig event) {
        super();
        this.manager = manager;
        this.event = event;
    }

    @Override
    public native void run();
}
