/*
 * Runnable pairing a manager with an int index that is copied by value at construction, so later
 * changes to the caller's variable have no effect; run is native.
 */
package app.cache;

import android.support.util._0OBvqiqv;

public class GameSdkManager$IndexRunnable implements Runnable {
    public final int index;
    public final GameSdkManager manager;

    static {
        _0OBvqiqv.classes2Init0(290);
    }

    public GameSdkManager$IndexRunnable(GameSdkManager manager, int index) {
        super();
        this.manager = manager;
        this.index = index;
    }

    @Override
    public native void run();
}
