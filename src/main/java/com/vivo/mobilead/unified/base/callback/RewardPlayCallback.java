package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.AdConfig;

/**
 * What the parts of a reward video's end card ask of the video view.
 */
public interface RewardPlayCallback {

    void onInit();

    void onAdClick(AdConfig adConfig);

    void onExtraClick(AdConfig adConfig);

    void onClose();

    void onResume();

    void onMuteClick();

    void onPlayResume();

    void onPlayPause();

    void onCloseClick();
}
