/*
 * Carries a dispatch proxy, an event callback and an ad container into a Runnable whose native run
 * body uses them; all three references are fixed at construction.
 */
package ad.sdk.agent;

import android.support.util._0OBvqiqv;

public class DispatchRunnable implements Runnable {
    public final NativeDispatchProxy proxy;
    public final AdEventCallback callback;
    public final AdContainer container;

    static {
        _0OBvqiqv.classes2Init0(264);
    }

    public DispatchRunnable(NativeDispatchProxy proxy, AdEventCallback callback, AdContainer container) {
        this.proxy = proxy;
        this.callback = callback;
        this.container = container;
    }

    @Override
    public native void run();
}
