package com.vivo.ad.ui.drawable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;

/** Makes the plain shapes that ad views draw behind their parts. */
public class DrawableFactory {

    /** A rectangle of the colour ("#RRGGBB") with corners of the radius in dp. */
    public static GradientDrawable createRoundRect(Context context, float radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(ColorUtil.parseColor(color));
        drawable.setCornerRadius(DensityUtils.dp2px(context, radiusDp));
        return drawable;
    }
}
