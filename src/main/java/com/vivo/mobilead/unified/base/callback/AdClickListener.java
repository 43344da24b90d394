package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.AdConfig;

/**
 * Receives a click on an ad widget together with the click's report data.
 *
 * <p>Its callers name the one callback both {@code onClick} and {@code onAdClick}: a listener
 * implements {@code onAdClick}, and {@code onClick} hands on to it.
 */
public interface AdClickListener {

    default void onClick(View view, AdConfig adConfig) {
        onAdClick(view, adConfig);
    }

    void onAdClick(View view, AdConfig adConfig);
}
