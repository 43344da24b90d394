package com.vivo.mobilead.request;

import com.vivo.ad.model.AdError;

/** Hears how a url preload ends. */
public interface PreloadListener {
    void onSuccess();

    void onFailure(AdError error);
}
