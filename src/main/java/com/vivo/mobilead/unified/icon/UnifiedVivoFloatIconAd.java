package com.vivo.mobilead.unified.icon;

import android.app.Activity;

/**
 * A unified float icon ad: the activity it floats over and its event listener.
 */
public class UnifiedVivoFloatIconAd {

    private final Activity activity;
    private final UnifiedVivoFloatIconAdListener listener;

    public UnifiedVivoFloatIconAd(Activity activity, UnifiedVivoFloatIconAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
}
