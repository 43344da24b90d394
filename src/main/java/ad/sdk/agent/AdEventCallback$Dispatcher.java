/*
 * Runnable that stores an AdEventCallback and an int index at construction, so both can be handed
 * together to whichever thread later calls run.
 */
package ad.sdk.agent;

import android.support.util._0OBvqiqv;

public class AdEventCallback$Dispatcher implements Runnable {
    public final AdEventCallback callback;
    public final int index;

    static {
        _0OBvqiqv.classes2Init0(861);
    }

    public AdEventCallback$Dispatcher(AdEventCallback callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public native void run();
}
