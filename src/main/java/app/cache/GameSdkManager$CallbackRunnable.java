/*
 * Packages a manager and one DialogConfig event into a Runnable, so the pair can be run later; run
 * itself is native.
 */
package app.cache;

import android.support.util._0OBvqiqv;

public class GameSdkManager$CallbackRunnable implements Runnable {
    public final DialogConfig event;
    public final GameSdkManager manager;

    static {
        // Runs once, when the class first loads.
        _0OBvqiqv.classes2Init0(736);
    }

    public GameSdkManager$CallbackRunnable(GameSdkManager manager, DialogConfig event) {
        super();
        this.manager = manager;
        this.event = event;
    }

    @Override
    public native void run();
}
