/*
 * Reduces a bitmap to a small palette with median-cut quantization. Each pixel becomes a 15-bit
 * colour (5 bits per channel), counted in a 32768-entry histogram. Colours rejected by the filters
 * are dropped, and the rest are gathered in ascending order into distinctColors. If there are no
 * more than maxColors of them, each becomes its own swatch. Otherwise ColorBox ranges over
 * distinctColors sit in a priority queue; the box with the largest volume is split at its
 * pixel-weighted median along its longest axis until maxColors boxes exist or none can split, and
 * each box is averaged into a filtered swatch. ColorBox reads and reorders the enclosing histogram
 * and distinctColors.
 */
package com.vivo.mobilead.util.palette;

import app.crypto.base64.Base64CipherKt;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

public final class ColorQuantizer {
    /**
     * Puts the larger volume first, so poll returns the box spanning the most colour space.
     * Volumes are at most 32*32*32, so the subtraction cannot overflow.
     */
    private static final Comparator<ColorBox> VOLUME_COMPARATOR = new Comparator<ColorBox>() {
        @Override
        public int compare(ColorBox first, ColorBox second) {
            return second.getVolume() - first.getVolume();
        }
    };
    public final ColorPalette.ColorFilter2[] filters;
    /**
     * Pixel count per 15-bit colour; colours rejected by the filters are reset to 0 here.
     */
    public final int[] histogram;
    /**
     * Scratch buffer reused by every HSL conversion in shouldIgnore.
     */
    private final float[] hsl = new float[3];

    /**
     * Starts in ascending order; findSplitPoint later re-sorts subranges of it in place, and each
     * ColorBox covers an index range of this array.
     */
    public final int[] distinctColors;
    public final List<ColorPalette.Swatch> swatches;

    /**
     * Throws IllegalArgumentException if maxColors is below 1 and there are more distinct colours
     * than that, because quantizeBoxes passes maxColors as the PriorityQueue capacity.
     */
    public ColorQuantizer(int[] bitmapARGB, int maxColors, ColorPalette.ColorFilter2[] filters) {
        this.filters = filters;
        this.histogram = new int[32768];

        int distinct = 0;
        int length = bitmapARGB.length;
        for (int i = 0; i < length; i++) {
            int rgb = ColorQuantizer.toReducedColor(bitmapARGB[i]);
            // The caller's array is overwritten in place with the reduced 15-bit values.
            bitmapARGB[i] = rgb;
            this.histogram[rgb] = this.histogram[rgb] + 1;
        }
        for (int color = 0; color < 32768; color++) {
            // Each distinct colour is tested once, using its 8-bit-per-channel expansion.
            if (this.histogram[color] > 0 && this.shouldIgnore(color)) {
                this.histogram[color] = 0;
            }
            if (this.histogram[color] > 0) {
                distinct++;
            }
        }
        this.distinctColors = new int[distinct];
        int index = 0;
        for (int j = 0; j < 32768; j++) {
            if (this.histogram[j] > 0) {
                this.distinctColors[index] = j;
                index++;
            }
        }
        // When there are few enough colours, no quantization happens. These swatches skip
        // isSwatchFiltered, because their colours already passed the filters above.
        if (distinct <= maxColors) {
            this.swatches = new ArrayList<>();
            int colorCount = this.distinctColors.length;
            for (int i = 0; i < colorCount; i++) {
                int color = this.distinctColors[i];
                this.swatches.add(new ColorPalette.Swatch(unpackToRgb(color), this.histogram[color]));
            }
            return;
        }
        this.swatches = quantizeBoxes(maxColors);
    }

    /**
     * Alpha is dropped. Example: 0xFF3366CC gives r 51>>3=6, g 102>>3=12, b 204>>3=25, so
     * (6<<10)|(12<<5)|25 = 6553.
     */
    private static int toReducedColor(int color) {
        int r = ColorQuantizer.modifyWordWidth(Color.red(color), 8, 5);
        int g = ColorQuantizer.modifyWordWidth(Color.green(color), 8, 5);
        int b = ColorQuantizer.modifyWordWidth(Color.blue(color), 8, 5);
        return (r << 10) | (g << 5) | b;
    }

    private List<ColorPalette.Swatch> quantizeBoxes(int maxColors) {
        PriorityQueue priorityQueue = new PriorityQueue(maxColors, VOLUME_COMPARATOR);
        // The first box spans every distinct colour. This path runs only when there are more
        // distinct colours than maxColors, so the range is not empty.
        priorityQueue.offer(new ColorBox(0, this.distinctColors.length - 1));
        splitBoxes(priorityQueue, maxColors);
        return generateSwatches(priorityQueue);
    }

    private boolean shouldIgnore(int opaqueColor) {
        int rgb = unpackToRgb(opaqueColor);
        ColorConverter.colorToHsl(rgb, this.hsl);
        return isColorFiltered(rgb, this.hsl);
    }

    public List<ColorPalette.Swatch> getSwatches() {
        return this.swatches;
    }

    private void splitBoxes(PriorityQueue<ColorBox> queue, int maxSize) {
        // Each pass adds one box. A single-colour box has volume 1, the minimum, so once the
        // largest box cannot split, no box can.
        while (queue.size() < maxSize) {
            ColorBox colorBox = queue.poll();
            if (colorBox == null || !colorBox.canSplit()) {
                return;
            }
            // The box is polled before splitBox shrinks it and is offered again afterwards, so the
            // queue orders it by its new, smaller volume rather than a stale one.
            queue.offer(colorBox.splitBox());
            queue.offer(colorBox);
        }
    }

    private List<ColorPalette.Swatch> generateSwatches(Collection<ColorBox> colorBoxes) {
        ArrayList<ColorPalette.Swatch> result = new ArrayList<ColorPalette.Swatch>(colorBoxes.size());
        for (ColorBox colorBox : colorBoxes) {
            ColorPalette.Swatch swatch = colorBox.getAverageSwatch();
            // A box's average colour may match none of its members, so the filters are checked
            // again.
            if (!isSwatchFiltered(swatch)) {
                result.add(swatch);
            }
        }
        return result;
    }

    /**
     * Shifts and then masks to toWidth bits. Example: 200 from 8 to 5 bits gives 200>>3 = 25; 31
     * from 5 to 8 bits gives 31<<3 = 248, so the widened low bits are 0.
     */
    public static int modifyWordWidth(int value, int fromWidth, int toWidth) {
        int newValue;
        if (toWidth > fromWidth) {
            newValue = value << (toWidth - fromWidth);
        } else {
            newValue = value >> (fromWidth - toWidth);
        }
        return newValue & ((1 << toWidth) - 1);
    }

    // Moves the chosen axis into the most significant bits so that sorting orders by it;
    // red already is there, and a second call restores the original layout.
    public static void reorderChannels(int[] distinctColors, int axis, int lowerIndex, int upperIndex) {
        // -2 is COMPONENT_GREEN and -1 is COMPONENT_BLUE; COMPONENT_RED (-3) returns without
        // changing anything.
        if (axis != -2) {
            if (axis == -1) {
                int index = lowerIndex;
                while (index <= upperIndex) {
                    int colorInt = distinctColors[index];
                    // Swaps blue and red. Example: 6553 (r6 g12 b25) becomes (25<<10)|(12<<5)|6 =
                    // 25990, and a second pass gives back 6553.
                    distinctColors[index] = (getBlue(colorInt) << 10) | (getGreen(colorInt) << 5) | getRed(colorInt);
                    index++;
                }
                return;
            }
            return;
        }
        int index = lowerIndex;
        while (index <= upperIndex) {
            int colorInt = distinctColors[index];
            // Swaps red and green, which is also its own inverse.
            distinctColors[index] = (getGreen(colorInt) << 10) | (getRed(colorInt) << 5) | getBlue(colorInt);
            index++;
        }
    }

    private boolean isSwatchFiltered(ColorPalette.Swatch swatch) {
        return isColorFiltered(swatch.getRgb(), swatch.getHsl());
    }

    /**
     * A colour is rejected as soon as any filter disallows it; with null or empty filters every
     * colour is accepted.
     */
    private boolean isColorFiltered(int rgb, float[] hsl) {
        ColorPalette.ColorFilter2[] filterArray = this.filters;
        if (filterArray != null && filterArray.length > 0) {
            int length = filterArray.length;
            for (int i = 0; i < length; i++) {
                if (!this.filters[i].isAllowed(rgb, hsl)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Widens each 5-bit channel by a left shift of 3; Color.rgb sets alpha to 255.
     */
    public static int quantizedRgb(int r, int g, int b) {
        return Color.rgb(modifyWordWidth(r, 5, 8), modifyWordWidth(g, 5, 8), modifyWordWidth(b, 5, 8));
    }

    private static int unpackToRgb(int quantizedColor) {
        return quantizedRgb(getRed(quantizedColor), getGreen(quantizedColor), getBlue(quantizedColor));
    }

    public static int getRed(int quantizedColor) {
        return (quantizedColor >> 10) & 31;
    }

    public static int getGreen(int quantizedColor) {
        return (quantizedColor >> 5) & 31;
    }

    public static int getBlue(int quantizedColor) {
        return quantizedColor & 31;
    }

    /**
     * Covers the inclusive index range lowerIndex..upperIndex of distinctColors. The channel
     * bounds and population are cached by updateBounds and must be recomputed whenever the range
     * changes.
     */
    public class ColorBox {
        private int lowerIndex;
        private int maxBlue;
        private int maxGreen;
        private int maxRed;
        private int minBlue;
        private int minGreen;
        private int minRed;
        private int population;
        private int upperIndex;

        public ColorBox(int lowerIndex, int upperIndex) {
            this.lowerIndex = lowerIndex;
            this.upperIndex = upperIndex;
            updateBounds();
        }

        /**
         * The +1 counts a channel with a single value as length 1. Example: red 2..5, green 7..7,
         * blue 0..1 gives 4*1*2 = 8.
         */
        public final int getVolume() {
            return (this.maxRed - this.minRed + 1) * (this.maxGreen - this.minGreen + 1) * (this.maxBlue - this.minBlue + 1);
        }

        public final boolean canSplit() {
            return getColorCount() > 1;
        }

        public final int getColorCount() {
            return (this.upperIndex + 1) - this.lowerIndex;
        }

        /**
         * population sums histogram counts, so it is the number of pixels in the box, not the
         * number of colours.
         */
        public final void updateBounds() {
            int minR = Integer.MAX_VALUE;
            int maxR = Integer.MIN_VALUE;
            int minG = Integer.MAX_VALUE;
            int maxG = Integer.MIN_VALUE;
            int minB = Integer.MAX_VALUE;
            int maxB = Integer.MIN_VALUE;
            int count = 0;
            for (int i = this.lowerIndex; i <= this.upperIndex; i++) {
                int color = ColorQuantizer.this.distinctColors[i];
                count += ColorQuantizer.this.histogram[color];
                int r = ColorQuantizer.getRed(color);
                int g = ColorQuantizer.getGreen(color);
                int b = ColorQuantizer.getBlue(color);
                if (r > maxR) {
                    maxR = r;
                }
                if (r < minR) {
                    minR = r;
                }
                if (g > maxG) {
                    maxG = g;
                }
                if (g < minG) {
                    minG = g;
                }
                if (b > maxB) {
                    maxB = b;
                }
                if (b < minB) {
                    minB = b;
                }
            }
            this.minRed = minR;
            this.maxRed = maxR;
            this.minGreen = minG;
            this.maxGreen = maxG;
            this.minBlue = minB;
            this.maxBlue = maxB;
            this.population = count;
        }

        /**
         * Computes the pixel-weighted mean of each channel, rounds it, and widens it to 8 bits.
         * Example: red 10 with 3 pixels and red 20 with 1 pixel gives 50/4 = 12.5, which rounds to
         * 13 and widens to 104.
         */
        public final ColorPalette.Swatch getAverageSwatch() {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int totalPopulation = 0;
            for (int i = this.lowerIndex; i <= this.upperIndex; i++) {
                int color = ColorQuantizer.this.distinctColors[i];
                int colorPopulation = ColorQuantizer.this.histogram[color];
                totalPopulation += colorPopulation;
                redSum += ColorQuantizer.getRed(color) * colorPopulation;
                greenSum += ColorQuantizer.getGreen(color) * colorPopulation;
                blueSum += ColorQuantizer.getBlue(color) * colorPopulation;
            }
            float redMean = (float) redSum;
            float greenMean = (float) greenSum;
            float blueMean = (float) blueSum;
            // Avoids dividing by zero; with zero population the sums are also 0, so every channel
            // comes out 0.
            if (totalPopulation != 0) {
                redMean = ((float) Math.round(redMean / ((float) totalPopulation)));
                greenMean = ((float) Math.round(greenMean / ((float) totalPopulation)));
                blueMean = ((float) Math.round(blueMean / ((float) totalPopulation)));
            }
            return new ColorPalette.Swatch(ColorQuantizer.quantizedRgb((int) redMean, (int) greenMean, (int) blueMean), totalPopulation);
        }

        /**
         * Sorts the range along the longest axis, then adds up pixel counts until they reach half
         * the population. It returns the last index of the lower part, clamped to upperIndex-1 so
         * the upper part keeps at least one colour. Example: counts 1,1,6 at indices 0..2 give a
         * midpoint of 4; the sum reaches 8 at index 2, and min(1, 2) = 1.
         */
        public final int findSplitPoint() {
            int longestDimension = getLongestAxis();
            int[] colors = ColorQuantizer.this.distinctColors;
            int[] hist = ColorQuantizer.this.histogram;
            // The chosen axis is moved into the top bits so that a plain int sort orders by it.
            // The second reorderChannels call restores the packed layout the histogram is indexed
            // by.
            ColorQuantizer.reorderChannels(colors, longestDimension, this.lowerIndex, this.upperIndex);
            Arrays.sort(colors, this.lowerIndex, this.upperIndex + 1);
            ColorQuantizer.reorderChannels(colors, longestDimension, this.lowerIndex, this.upperIndex);
            int midPoint = this.population / 2;
            int count = 0;
            int i = this.lowerIndex;
            while (i <= this.upperIndex) {
                count += hist[colors[i]];
                if (count < midPoint) {
                    i++;
                } else {
                    return Math.min(this.upperIndex - 1, i);
                }
            }
            return this.lowerIndex;
        }

        /**
         * Requires canSplit. This box keeps the lower part and recomputes its bounds, the upper
         * part is returned as a new box, and otherwise IllegalStateException is thrown.
         */
        public final ColorBox splitBox() {
            if (canSplit()) {
                int splitPoint = findSplitPoint();
                ColorBox newBox = new ColorBox(splitPoint + 1, this.upperIndex);
                this.upperIndex = splitPoint;
                updateBounds();
                return newBox;
            }
            throw new IllegalStateException(Base64CipherKt.decode(new byte[]{}, 7));
        }

        /**
         * Ties go to red first, then to green over blue. For example, green = blue > red returns
         * green.
         */
        public final int getLongestAxis() {
            int redLength = this.maxRed - this.minRed;
            int greenLength = this.maxGreen - this.minGreen;
            int blueLength = this.maxBlue - this.minBlue;
            if (redLength >= greenLength && redLength >= blueLength) {
                return ColorQuantizer.COMPONENT_RED;
            }
            if (greenLength < redLength || greenLength < blueLength) {
                return ColorQuantizer.COMPONENT_BLUE;
            }
            return ColorQuantizer.COMPONENT_GREEN;
        }
    }

    /**
     * These values select the channel order in reorderChannels.
     */
    private static final int COMPONENT_RED = -3;
    private static final int COMPONENT_GREEN = -2;
    private static final int COMPONENT_BLUE = -1;
}
