/*
 * Runnable holding only a final manager reference fixed at construction; what run does is supplied
 * by native code.
 */
package app.cache;

import android.support.util._0OBvqiqv;

public class GameSdkManager$ExitRunnable implements Runnable {
    public final GameSdkManager manager;

    static {
        _0OBvqiqv.classes2Init0(430);
    }

    public GameSdkManager$ExitRunnable(GameSdkManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public native void run();
}
