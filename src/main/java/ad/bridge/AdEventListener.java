/*
 * Bridges the dispatcher's single argument-less event callback, OOoO0o, to a fixed AdManager; the
 * handler body is native.
 */
package ad.bridge;

import app.ad.sdk.view.AdEventDispatcher;

import android.support.util._0OBvqiqv;

/**
 * 广告事件监听类
 *
 */
public class AdEventListener implements AdEventDispatcher.EventCallback {
    public final AdManager manager;

    static {
        _0OBvqiqv.classes2Init0(100);
    }

    public AdEventListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public native void OOoO0o();
}
