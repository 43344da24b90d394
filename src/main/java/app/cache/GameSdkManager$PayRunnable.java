/*
 * Runnable wrapping just a manager reference for deferred execution; its run body is native.
 */
package app.cache;

import android.support.util._0OBvqiqv;

public class GameSdkManager$PayRunnable implements Runnable {
    public final GameSdkManager manager;

    static {
        // Runs once, when the class first loads.
        _0OBvqiqv.classes2Init0(338);
    }

    public GameSdkManager$PayRunnable(GameSdkManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public native void run();
}
