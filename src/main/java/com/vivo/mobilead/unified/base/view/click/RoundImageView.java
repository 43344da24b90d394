package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;

import com.vivo.ad.view.AdWidgetView;

/** The ad card's icon: an image (GIFs too) with rounded corners. */
public class RoundImageView extends AdWidgetView {

    public RoundImageView(Context context, int radius) {
        super(context, radius);
    }
}
