package com.vivo.mobilead.unified.base.view.template;

import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;

/** Hears the clicks on a native template ad and its close. */
public interface AdViewCallback {

    void onAdClick(View view, AdItem adItem, AdConfig adConfig);

    void onWidgetClick(View view, AdItem adItem, AdConfig adConfig);

    void onClose();
}
