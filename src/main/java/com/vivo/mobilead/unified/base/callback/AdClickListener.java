package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.AdConfig;

/**
 * Receives a click on an ad widget together with the click's report data.
 *
 * <p>Its callers name the one callback both {@code onClick} and {@code onAdClick}: each name hands on
 * to the other, so a listener implements either one.
 */
public interface AdClickListener {

    default void onClick(View view, AdConfig adConfig) {
        onAdClick(view, adConfig);
    }

    default void onAdClick(View view, AdConfig adConfig) {
        onClick(view, adConfig);
    }
}
