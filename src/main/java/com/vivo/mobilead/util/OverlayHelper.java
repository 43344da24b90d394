package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.callback.AdClickListener;

/** Lays a click layer over an ad's picture material. */
public class OverlayHelper {

    /**
     * Removes the old layer and, over a picture that is still to load, lays a clear layer that
     * passes its clicks to the listener as ad clicks; returns the new layer or null.
     */
    public static View addOverlay(Context context, ViewGroup container, boolean needLoadImage, float scale,
            AdItem adItem, View oldView, final AdClickListener listener) {
        if (container == null) {
            return null;
        }
        if (oldView != null) {
            container.removeView(oldView);
        }
        if (!needLoadImage || adItem == null) {
            return null;
        }
        View overlay = new View(context);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, new AdConfig().setView(v));
                }
            }
        });
        container.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return overlay;
    }
}
