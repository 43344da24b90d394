package com.vivo.ad.view;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;

/** Hears clicks on an ad card: on the card (area 4) and on its button (area 3). */
public interface OnAdClickListener {

    void onAdClick(AdItem adItem, AdConfig adConfig, int area);

    void onButtonClick(AdItem adItem, AdConfig adConfig, int area);
}
