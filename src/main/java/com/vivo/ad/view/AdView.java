package com.vivo.ad.view;

import android.content.Context;

/**
 * An ad image that reports clicks, without rounded corners.
 */
public class AdView extends AdWidgetView {

    public AdView(Context context) {
        super(context, 0);
    }
}
