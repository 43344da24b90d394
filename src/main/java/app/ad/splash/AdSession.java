package app.ad.splash;

import app.sdk.ads.common.data.AdResponse;
import app.sdk.ads.core.ad.data.SplashAdInfo;
import app.sdk.ads.core.ad.model.AdRequestConfig;
import app.sdk.ads.core.ad.model.AdRequestModel;
import app.sdk.ads.core.ad.model.AdRequestParams;
import app.sdk.ads.core.ad.request.AdRequestFacade;
import app.sdk.ads.core.event.AdCallback;
import app.sdk.ads.core.listener.AdErrorListener;

import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Per-request state shared by the controller and its sub-modules, and read again during failure
 * handling and release.
 */
public class AdSession {
    /**
     * Must match the show entry point: showPreloadedAd needs true and showAd needs false.
     */
    public boolean preload;
    /**
     * Passed to TimeUtils.isExpired to decide whether the ad can still be shown.
     */
    public long loadTime;
    public String adId;
    public String adCode;
    public int adType;
    public AtomicReference<Boolean> shownFlag;
    public String adSource;
    public AdResponse adResponse;
    public byte[] adImage;
    public boolean clickable;
    public View adView;
    public AdRequestConfig requestConfig;
    /**
     * 广告的回调监听
     */
    public AdCallback adCallback;
    public String sourceId;
    public String adTitle;
    public AdRequestParams requestParams;
    public AdErrorListener errorListener;
    /**
     * setDuration(0) leaves this unchanged.
     */
    public int duration;
    public AdRequestModel requestModel;
    /**
     * 展示广告的容器
     */
    public ViewGroup container;

    public void beginLoad() {
        throw null;
    }

    public AdRequestFacade getRequestFacade() {
        throw null;
    }

    public void release() {
        throw null;
    }

    public SplashAdInfo getAdInfo() {
        throw null;
    }
}
