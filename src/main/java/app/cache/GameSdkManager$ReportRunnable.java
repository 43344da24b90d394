/*
 * Runnable holding a single final manager reference for later execution; the body of run is
 * provided natively.
 */
package app.cache;

import android.support.util._0OBvqiqv;

public class GameSdkManager$ReportRunnable implements Runnable {
    public final GameSdkManager manager;

    static {
        _0OBvqiqv.classes2Init0(11);
    }

    public GameSdkManager$ReportRunnable(GameSdkManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public native void run();
}
