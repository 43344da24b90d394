/*
 * Lists what callers drive an ad player through: loading an ad item, setting a playback callback,
 * pausing, resuming, resetting, and reading positions and duration.
 */
package com.vivo.mobilead.player;

import com.vivo.ad.model.AdItem;

/**
 * The controls of an ad player.
 */
public interface Player {

    void loadAd(AdItem adItem);

    void setMediaCallback(VideoPlayCallback callback);

    void pausePlayback();

    void resumePlayback();

    void resetPlayback();

    int getCurrentPosition();

    int getLastCurrentPosition();

    int getDuration();

    void setNeedLooper(boolean needLooper);

    void setOnTouchListenerIntercept(boolean intercept);
}
