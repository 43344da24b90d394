/*
 * Wraps only a manager reference in a Runnable for later execution; the body of run is supplied
 * natively.
 */
package app.cache;

import android.support.util._0OBvqiqv;

public class GameSdkManager$CancelRunnable implements Runnable {
    public final GameSdkManager manager;

    static {
        _0OBvqiqv.classes2Init0(918);
    }

    public GameSdkManager$CancelRunnable(GameSdkManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public native void run();
}
