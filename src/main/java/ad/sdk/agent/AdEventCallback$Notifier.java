/*
 * Runnable that stores one AdEventCallback at construction, so it can be posted and run later on
 * another thread or handler.
 */
package ad.sdk.agent;

import android.support.util._0OBvqiqv;

public class AdEventCallback$Notifier implements Runnable {
    public final AdEventCallback callback;

    static {
        _0OBvqiqv.classes2Init0(374);
    }

    public AdEventCallback$Notifier(AdEventCallback callback) {
        this.callback = callback;
    }

    @Override
    public native void run();
}
