package com.vivo.ad.appinfo;

import android.content.Context;

import com.vivo.ad.view.AdWidgetView;

/**
 * The ending card's app icon: a rounded image that reports clicks.
 */
public class StateStore extends AdWidgetView {

    public StateStore(Context context, int radius) {
        super(context, radius);
    }
}
