package com.vivo.ad.appinfo;

import android.content.Context;

import com.vivo.ad.view.AdWidgetView;

import java.io.File;

/**
 * The ending card's app icon: a rounded image that reports clicks and shows the icon from its
 * bytes or file.
 */
public class StateStore extends AdWidgetView {

    public StateStore(Context context, int radius) {
        super(context, radius);
    }

    public void loadImage(byte[] data, File file) {
        setGifImage(data, file);
    }
}
