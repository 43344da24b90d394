package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdLabelView;
import com.vivo.mobilead.unified.base.callback.AdClickListener;

/** Adds the advertiser's label to an ad layout, in place of the one it had. */
public class ExtraViewHelper {

    /**
     * Removes the layout's old label and, when the ad names its advertiser, adds a label with the
     * name that passes clicks to the listener as ad clicks; returns the new label or null.
     */
    public static View addExtraView(Context context, ViewGroup parent, AdItem adItem, View oldView,
            final AdClickListener listener) {
        if (parent == null) {
            return null;
        }
        if (oldView != null) {
            parent.removeView(oldView);
        }
        if (adItem == null || adItem.getAdvertiser() == null || TextUtils.isEmpty(adItem.getAdvertiser().getName())) {
            return null;
        }
        AdLabelView label = new AdLabelView(context);
        label.setTextStyle(9, Color.GRAY);
        label.setTagInfo(null, adItem.getAdvertiser().getName(), null, false);
        if (listener != null) {
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v, new com.vivo.mobilead.model.AdConfig().setView(v));
                }
            });
        }
        parent.addView(label);
        return label;
    }

    /** Whether the ad names its advertiser, so that a label can show it. */
    public static boolean canShowExtra(Context context, ViewGroup parent, AdItem adItem) {
        return parent != null && adItem != null && adItem.getAdvertiser() != null
                && !TextUtils.isEmpty(adItem.getAdvertiser().getName());
    }

    /** As above, the label laid out with the parameters and its text in the size (dp). */
    public static View addExtraView(Context context, ViewGroup parent, ViewGroup.LayoutParams params, AdItem adItem,
            int textSize, View oldView, AdClickListener listener) {
        View label = addExtraView(context, parent, adItem, oldView, listener);
        if (label instanceof AdLabelView) {
            ((AdLabelView) label).setTextStyle(textSize, Color.GRAY);
            label.setLayoutParams(params);
        }
        return label;
    }
}
