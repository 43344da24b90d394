/*
 * Forwards the float-icon ad's click, close, failure, ready and show events for one request. Each
 * handler is native and reports back through the owning agent and the caller's callback, both
 * fixed at construction.
 */
package ad.bridge;

import ad.sdk.agent.AdEventCallback;

import android.support.util._0OBvqiqv;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

/**
 * @Description: 图标广告监听器
 */
public class FloatIconAdListener implements UnifiedVivoFloatIconAdListener {

    public final FloatIconAgent agent;
    public final AdEventCallback callback;

    static {
        _0OBvqiqv.classes2Init0(625);
    }

    public FloatIconAdListener(FloatIconAgent agent, AdEventCallback callback) {
        this.agent = agent;
        this.callback = callback;
    }

    @Override
    public native void onAdClick();

    @Override
    public native void onAdClose();

    @Override
    public native void onAdFailed(VivoAdError vivoAdError);

    @Override
    public native void onAdReady();

    @Override
    public native void onAdShow();
}
