package com.vivo.mobilead.util;

import android.graphics.Bitmap;

/** Scales and blurs ad pictures. */
public class BitmapUtil {

    /** Hears when a blur is done. */
    public interface BlurListener {
        void onBlurred(Bitmap bitmap);

        default void onBlurFailed() {
        }
    }

    /** The picture scaled to the size (a size of 0 or less keeps the picture as it is). */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Blurs the picture: shrinks it by the ratio (percent of its size), box-blurs it with the radius
     * in pixels, and hands the result to the listener.
     */
    public static void blur(Bitmap bitmap, float radius, int ratioPercent, BlurListener listener) {
        if (listener == null) {
            return;
        }
        if (bitmap == null || bitmap.isRecycled()) {
            listener.onBlurFailed();
            return;
        }
        int width = Math.max(1, bitmap.getWidth() * Math.max(1, ratioPercent) / 100);
        int height = Math.max(1, bitmap.getHeight() * Math.max(1, ratioPercent) / 100);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int r = Math.max(1, Math.round(radius));
        int[] in = new int[width * height];
        int[] out = new int[width * height];
        small.getPixels(in, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                for (int dy = -r; dy <= r; dy++) {
                    int yy = Math.min(height - 1, Math.max(0, y + dy));
                    for (int dx = -r; dx <= r; dx++) {
                        int c = in[yy * width + Math.min(width - 1, Math.max(0, x + dx))];
                        a += c >>> 24;
                        red += (c >> 16) & 0xFF;
                        green += (c >> 8) & 0xFF;
                        blue += c & 0xFF;
                        n++;
                    }
                }
                out[y * width + x] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | (blue / n);
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, width, 0, 0, width, height);
        listener.onBlurred(result);
    }
}
