package com.vivo.mobilead.util.palette;

import android.graphics.Color;

/** The colours that ColorQuantizer finds in a picture, and the filters that keep some out. */
public class ColorPalette {

    /** Decides whether a colour (rgb, and its hue/saturation/lightness) may be in the palette. */
    public interface ColorFilter2 {
        boolean isAllowed(int rgb, float[] hsl);
    }

    /** One colour of the palette and how many pixels have it. */
    public static final class Swatch {
        private final int rgb;
        private final int population;
        private float[] hsl;

        public Swatch(int rgb, int population) {
            this.rgb = Color.rgb(Color.red(rgb), Color.green(rgb), Color.blue(rgb));
            this.population = population;
        }

        public int getRgb() {
            return rgb;
        }

        public int getPopulation() {
            return population;
        }

        public float[] getHsl() {
            if (hsl == null) {
                hsl = new float[3];
                ColorConverter.colorToHsl(rgb, hsl);
            }
            return hsl;
        }
    }
}
