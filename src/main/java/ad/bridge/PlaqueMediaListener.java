/*
 * Receives video playback events for an interstitial ad: cached, play, start, pause, completion
 * and error. Each handler is native and acts through the agent and callback fixed at construction.
 * Only onVideoError gets a payload, the SDK's error object.
 */
package ad.bridge;

import ad.sdk.agent.AdEventCallback;

import android.support.util._0OBvqiqv;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * 插屏广告媒体广告监听类
 *
 */
public class PlaqueMediaListener implements MediaListener {
    public final PlaqueAgent agent;
    public final AdEventCallback callback;

    static {
        _0OBvqiqv.classes2Init0(446);
    }

    public PlaqueMediaListener(PlaqueAgent agent, AdEventCallback callback) {
        this.agent = agent;
        this.callback = callback;
    }

    @Override
    public native void onVideoCached();

    @Override
    public native void onVideoCompletion();

    @Override
    public native void onVideoError(VivoAdError vivoAdError);

    @Override
    public native void onVideoPause();

    @Override
    public native void onVideoPlay();

    @Override
    public native void onVideoStart();
}
