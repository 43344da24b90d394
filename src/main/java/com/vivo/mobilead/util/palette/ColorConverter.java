/*
 * Converts a packed colour to hue, saturation and lightness with the hexagonal formula, writing
 * into the caller's three-element array so no result is allocated; alpha is ignored.
 */
package com.vivo.mobilead.util.palette;

import android.graphics.Color;

/** Colour space conversions. */
public class ColorConverter {

    /** hsl[0] hue in degrees [0, 360), hsl[1] saturation and hsl[2] lightness in [0, 1]. */
    public static void colorToHsl(int color, float[] hsl) {
        float r = Color.red(color) / 255f;
        float g = Color.green(color) / 255f;
        float b = Color.blue(color) / 255f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float delta = max - min;
        float l = (max + min) / 2f;
        float h;
        float s;
        if (delta == 0f) {
            h = 0f;
            s = 0f;
        } else {
            if (max == r) {
                // The modulo keeps red-sector values in (-6, 6), and negatives are corrected after
                // scaling: pure magenta gives -1, then -60, then 300 degrees.
                h = ((g - b) / delta) % 6f;
            } else if (max == g) {
                h = (b - r) / delta + 2f;
            } else {
                h = (r - g) / delta + 4f;
            }
            s = delta / (1f - Math.abs(2f * l - 1f));
        }
        h = (h * 60f) % 360f;
        if (h < 0) {
            h += 360f;
        }
        hsl[0] = Math.max(0f, Math.min(h, 360f));
        hsl[1] = Math.max(0f, Math.min(s, 1f));
        hsl[2] = Math.max(0f, Math.min(l, 1f));
    }
}
