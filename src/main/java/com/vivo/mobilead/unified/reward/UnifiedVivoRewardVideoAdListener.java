package com.vivo.mobilead.unified.reward;

/**
 * Events of a unified reward video ad.
 */
public interface UnifiedVivoRewardVideoAdListener {

    void onAdClick();

    void onAdClose();

    void onAdShow();

    /** The user has earned the reward. */
    void onRewardVerify();
}
