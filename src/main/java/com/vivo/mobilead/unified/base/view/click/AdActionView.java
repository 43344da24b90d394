package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;

import com.vivo.ad.model.AdItem;

/**
 * A template's action button: its text follows the ad, and its pressed state is cleared and
 * redrawn when the template is bound again.
 */
public class AdActionView extends ClickableAdView {

    private AdItem adItem;

    public AdActionView(Context context) {
        super(context);
        initStyle();
    }

    /** The ad the button acts for, and the click type (1: the action widget takes the clicks). */
    public void bindAd(AdItem adItem, int clickType) {
        this.adItem = adItem;
        setText(adItem);
    }

    /** Clears the pressed state. */
    public void resetState() {
        setPressed(false);
        clickState = 0;
    }

    /** Redraws the button for its ad. */
    public void refreshState() {
        if (adItem != null) {
            setText(adItem);
        }
        invalidate();
    }
}
