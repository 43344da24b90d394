/*
 * Runnable wrapping only a manager reference, set once at construction; the work done by run lives
 * in native code.
 */
package app.cache;

import android.support.util._0OBvqiqv;

public class GameSdkManager$StepRunnable implements Runnable {
    public final GameSdkManager manager;

    static {
        _0OBvqiqv.classes2Init0(377);
    }

    public GameSdkManager$StepRunnable(GameSdkManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public native void run();
}
