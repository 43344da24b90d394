package com.vivo.ad.view;

import android.content.Context;

/**
 * A {@link CornerClickView} with one corner radius for all four corners.
 */
public abstract class CoordinateClickView extends CornerClickView {

    public CoordinateClickView(Context context, int radius) {
        super(context, radius);
    }
}
