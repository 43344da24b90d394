package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.ad.model.AdItem;

/**
 * The app's details and links at the foot of an ad card: an {@link AdAppInfoView} whose layout
 * follows the screen (links beside the details in landscape, below them in portrait).
 */
public class AdFooterView extends AdAppInfoView {

    public AdFooterView(Context context) {
        super(context);
    }

    /** Binds the app's details again, keeping the current layout. */
    public void bindDetail(AdItem adItem, String sourceAppend) {
        bindData(adItem, getOrientation() == VERTICAL, sourceAppend);
    }

    public void useLandscapeLayout() {
        setOrientation(HORIZONTAL);
    }

    public void usePortraitLayout() {
        setOrientation(VERTICAL);
    }
}
