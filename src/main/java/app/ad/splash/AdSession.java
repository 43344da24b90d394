package app.ad.splash;

import app.sdk.ads.common.data.AdResponse;
import app.sdk.ads.core.ad.data.SplashAdInfo;
import app.image.ad.AdRequestConfig;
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

    private SplashAdInfo adInfo;
    private AdResponse adInfoSource;

    /**
     * Starts a load: the load time is now and the ad is not shown yet.
     */
    public void beginLoad() {
        loadTime = System.currentTimeMillis();
        shownFlag = new AtomicReference<>(Boolean.FALSE);
    }

    public AdRequestFacade getRequestFacade() {
        return new AdRequestFacade(requestConfig, requestParams, requestModel);
    }

    /**
     * Drops the ad and its views; the callbacks set by the host stay.
     */
    public void release() {
        adView = null;
        container = null;
        adResponse = null;
        adImage = null;
        adInfo = null;
        loadTime = 0;
    }

    /**
     * The ad read from the ad data, or null while there is none.
     */
    public SplashAdInfo getAdInfo() {
        if (adResponse == null) {
            return null;
        }
        if (adInfo == null || adInfoSource != adResponse) {
            adInfo = new SplashAdInfo(adResponse);
            adInfoSource = adResponse;
        }
        return adInfo;
    }
}
