package com.vivo.mobilead.unified.base.view.widget;

import android.content.Context;

import com.vivo.ad.view.AdWidgetView;

/**
 * The ad icon: an image with rounded corners that reports clicks.
 */
public class RoundedImageView extends AdWidgetView {

    public RoundedImageView(Context context, int radius) {
        super(context, radius);
    }
}
