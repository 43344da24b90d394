/*
 * Wraps a RatingStarView as a template node's native view and passes ratings straight to it.
 */
package com.vivo.mobilead.unified.base.vaf.view;

import com.vivo.ad.appinfo.RatingStarView;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * A template's star rating: the app's score (0 to 5) as five stars.
 */
public class StarRatingView extends NativeViewBase {

    private final RatingStarView starView;

    public StarRatingView(VafContext context, ViewCache cache) {
        super(context, cache);
        this.starView = new RatingStarView(context.forViewConstruction());
        // The star view becomes the native view this virtual view shows, so layout and drawing go
        // to it.
        this.__mNative = this.starView;
    }

    public void setRating(float rating) {
        starView.setRating(rating);
    }
}
