/*
 * Receives the interstitial ad's click, close, failure, ready and show events for one request.
 * Every handler is native and reports through the agent and callback fixed at construction.
 * PlaqueMotionListener holds an instance of this class and forwards motion events to it.
 */
package ad.bridge;

import ad.sdk.agent.AdEventCallback;

import android.support.util._0OBvqiqv;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

/**
 * 插屏广告监听类
 */
public class PlaqueAdListener implements UnifiedVivoInterstitialAdListener {
    public final PlaqueAgent agent;
    public final AdEventCallback callback;

    static {
        _0OBvqiqv.classes2Init0(713);
    }

    public PlaqueAdListener(
            PlaqueAgent agent, AdEventCallback callback) {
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
