package com.vivo.mobilead.util;

import android.graphics.Color;

/** Parses colours that the ad server sends. */
public class ColorUtil {

    /** The colour of "#RRGGBB" or "#AARRGGBB"; one that does not parse is transparent. */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.TRANSPARENT;
        }
    }
}
