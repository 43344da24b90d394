/*
 * Pairs a manager with a channel string in a Runnable; the string is stored exactly as given, and
 * run is native.
 */
package app.cache;

import android.support.util._0OBvqiqv;

public class GameSdkManager$ChannelRunnable implements Runnable {
    public final String channel;
    public final GameSdkManager manager;

    static {
        _0OBvqiqv.classes2Init0(729);
    }

    public GameSdkManager$ChannelRunnable(GameSdkManager manager, String channel) {
        super();
        this.manager = manager;
        this.channel = channel;
    }

    @Override
    public native void run();
}
