/*
 * Adapts TouchCallback for interstitials: each MotionEvent that arrives through OOoO0o is handled
 * natively with the PlaqueAdListener supplied at construction, not with an agent directly.
 */
package ad.bridge;

import ads.sdk.view.TouchCallback;

import android.support.util._0OBvqiqv;
import android.view.MotionEvent;

/**
 * 插屏广告动作监听类
 *
 */
public class PlaqueMotionListener implements TouchCallback {
    public final PlaqueAdListener adListener;

    static {
        _0OBvqiqv.classes2Init0(89);
    }

    public PlaqueMotionListener(PlaqueAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public native void OOoO0o(MotionEvent event);
}
