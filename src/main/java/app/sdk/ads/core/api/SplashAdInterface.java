/*
 * The contract the host uses to drive a splash ad. It covers load and preload calls, several ways
 * to show the ad in a container, and setters for the timeout, duration, listeners and the ad's
 * image bytes or response data.
 */
package app.sdk.ads.core.api;

import android.view.ViewGroup;

import app.sdk.ads.common.data.AdResponse;
import app.sdk.ads.core.event.AdCallback;
import app.sdk.ads.core.listener.AdErrorListener;

/**
 * The splash ad as the host app drives it.
 */
public interface SplashAdInterface {
    void loadAd();

    void preloadAd();

    void loadAndShow(ViewGroup container);

    void preloadAndShow(ViewGroup container);

    void showAd(ViewGroup container);

    void showPreloadedAd(ViewGroup container);

    void setLoadTimeout(int timeout);

    void setAdErrorListener(AdErrorListener adErrorListener);

    void setDuration(int duration);

    void setAdCallback(AdCallback adCallback);

    void setAdImage(byte[] adImage);

    void setAdData(AdResponse adResponse);
}
