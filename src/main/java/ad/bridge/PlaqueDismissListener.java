/*
 * Receives integer index changes through OOoO0o and handles them natively with the interstitial
 * agent given at construction.
 */
package ad.bridge;

import app.ad.module.component.registry.index.IndexListener;

import android.support.util._0OBvqiqv;

/**
 * 插屏广告变化动作监听类
 *
 */
public class PlaqueDismissListener implements IndexListener {
    public final PlaqueAgent adAgent;

    static {
        _0OBvqiqv.classes2Init0(348);
    }

    public PlaqueDismissListener(PlaqueAgent adAgent) {
        this.adAgent = adAgent;
    }

    @Override
    public native void OOoO0o(int index);
}
