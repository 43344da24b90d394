/*
 * Robolectric tests of ColorQuantizer, which turns an array of ARGB pixels into ColorPalette
 * swatches, each with an RGB value, a population and HSL values. The first test builds a 4 by 4
 * bitmap of three red rows and one blue row and reads it back into an int array. It then checks
 * the swatch count, the populations and the hues, both without a filter and with a ColorFilter2
 * that rejects blue. The second test checks that a box is not split past its last colour when two
 * swatches are requested.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.vivo.mobilead.util.palette.ColorPalette;
import com.vivo.mobilead.util.palette.ColorQuantizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColorQuantizerTest {

    @Test
    public void findsTheColoursOfABitmapAndHonoursFilters() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 4; x++) {
                // Rows 0 to 2 are red and row 3 is blue, which gives 12 red and 4 blue pixels.
                bitmap.setPixel(x, y, y < 3 ? Color.RED : Color.BLUE);
            }
        }
        int[] pixels = new int[16];
        bitmap.getPixels(pixels, 0, 4, 0, 0, 4, 4);

        // Each quantizer gets its own clone, so both runs start from the same pixels whatever a
        // quantizer does to its array.
        List<ColorPalette.Swatch> swatches = new ColorQuantizer(pixels.clone(), 16, null).getSwatches();
        assertEquals(2, swatches.size());
        int red = 0;
        int blue = 0;
        for (ColorPalette.Swatch swatch : swatches) {
            if (Color.red(swatch.getRgb()) > 200) {
                red = swatch.getPopulation();
                // Pure red has hue 0 and pure blue hue 240; both are checked to within 1 degree.
                assertEquals(0f, swatch.getHsl()[0], 1f);
            } else {
                blue = swatch.getPopulation();
                assertEquals(240f, swatch.getHsl()[0], 1f);
            }
        }
        assertEquals(12, red);
        assertEquals(4, blue);

        // A colour is kept only if its hue is more than 10 degrees away from 240, so blue is
        // dropped and red, at 0, stays.
        ColorPalette.ColorFilter2 noBlue = (rgb, hsl) -> Math.abs(hsl[0] - 240f) > 10f;
        List<ColorPalette.Swatch> filtered =
                new ColorQuantizer(pixels.clone(), 16, new ColorPalette.ColorFilter2[]{noBlue}).getSwatches();
        assertEquals(1, filtered.size());
        assertEquals(12, filtered.get(0).getPopulation());
    }

    @Test
    public void aBoxIsNeverSplitAfterItsLastColour() {
        // One black, one grey and eight white pixels; the two swatches expected are the eight
        // whites and the two dark pixels together.
        int[] pixels = {Color.BLACK, Color.GRAY, Color.WHITE, Color.WHITE, Color.WHITE,
                Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE};

        List<ColorPalette.Swatch> swatches = new ColorQuantizer(pixels, 2, null).getSwatches();

        assertEquals(2, swatches.size());
        for (ColorPalette.Swatch swatch : swatches) {
            // Red above 200 picks out the white swatch with 8 pixels, and the other swatch holds
            // black and grey, 2 in all.
            assertEquals(Color.red(swatch.getRgb()) > 200 ? 8 : 2, swatch.getPopulation());
        }
    }
}
