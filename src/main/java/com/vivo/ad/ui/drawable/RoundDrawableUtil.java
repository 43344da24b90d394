package com.vivo.ad.ui.drawable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/** Rounded backgrounds, under the name the template views use. */
public class RoundDrawableUtil {

    /** A rectangle of the colour ("#RRGGBB") with corners of the radius in dp. */
    public static GradientDrawable createRoundRect(Context context, float radiusDp, String color) {
        return DrawableFactory.createRoundRect(context, radiusDp, color);
    }
}
