/*
 * Passed to the UnifiedVivoInterstitialAd constructor to hear that ad's events; a failure carries
 * a VivoAdError.
 */
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Events of a unified interstitial ad.
 */
public interface UnifiedVivoInterstitialAdListener {

    void onAdClick();

    void onAdClose();

    void onAdFailed(VivoAdError vivoAdError);

    void onAdReady();

    void onAdShow();
}
