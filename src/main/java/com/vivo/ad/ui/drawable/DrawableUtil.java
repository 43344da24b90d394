package com.vivo.ad.ui.drawable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;

/** Backgrounds of the ad cards and their buttons. */
public class DrawableUtil {

    /** The card: a rectangle of the colour with corners of the radius in dp. */
    public static GradientDrawable createCardBackground(Context context, float radiusDp, String color) {
        return DrawableFactory.createRoundRect(context, radiusDp, color);
    }

    /** A button of one colour. */
    public static GradientDrawable createBackground(Context context, float radiusDp, String color) {
        return DrawableFactory.createRoundRect(context, radiusDp, color);
    }

    /** A button shading from the start colour on the left to the end colour on the right. */
    public static GradientDrawable createGradientBackground(Context context, float radiusDp, String startColor,
            String endColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{ColorUtil.parseColor(startColor), ColorUtil.parseColor(endColor)});
        drawable.setCornerRadius(DensityUtils.dp2px(context, radiusDp));
        return drawable;
    }
}
