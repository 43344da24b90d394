package com.vivo.mobilead.util;

import android.content.Context;
import android.widget.TextView;

import com.vivo.ad.appinfo.CardStyle;
import com.vivo.ad.appinfo.EndingCardView;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.view.click.AdClickView;

/** Puts an ad's information on an ending card. */
public class AdInfoBinder {

    /**
     * Shows the app's name (else the ad's title) in at most {@code titleLines} lines (0: no limit),
     * the action button's text, and, on a landscape card, the app's five elements.
     */
    public static void bind(Context context, AdItem adItem, TextView titleView, String adSourceLabel,
            AdClickView actionView, EndingCardView card, CardStyle.Type style, int titleLines) {
        if (adItem == null) {
            return;
        }
        if (titleView != null) {
            titleView.setText(AdTypeUtil.getTitle(adItem));
            if (titleLines > 0) {
                titleView.setMaxLines(titleLines);
            }
        }
        if (actionView != null) {
            actionView.setText(adItem);
        }
        if (card != null && style == CardStyle.Type.LANDSCAPE) {
            card.showFiveElement(adItem, adSourceLabel);
        }
    }
}
