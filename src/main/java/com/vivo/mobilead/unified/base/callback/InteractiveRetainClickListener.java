package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.AdConfig;

/**
 * A click in the dialog that asks a user to stay with a reward video, with its kind.
 */
public interface InteractiveRetainClickListener {

    void onInteractiveClick(AdConfig adConfig, int clickType);
}
