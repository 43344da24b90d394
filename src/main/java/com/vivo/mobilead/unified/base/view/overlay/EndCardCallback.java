package com.vivo.mobilead.unified.base.view.overlay;

import com.vivo.mobilead.model.ApiConfig;

/** Hears what happens to a video ad's end card. */
public interface EndCardCallback {

    /** The end card was skipped, for the given reason. */
    void onSkip(String reason);

    void onEndCardShow();

    /** A click on the end card's template, whether it may close the ad, and where it landed. */
    void onClick(int templateId, boolean limitClose, ApiConfig.ClickArea clickArea);

    void onDismiss();
}
