/*
 * Draws a view into an ARGB bitmap and writes it as a PNG, giving tests a picture of a layout; the
 * directory is relative to the test run's working directory.
 */
package com.vivo.ad;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves a view as a PNG under target/screens/, to look at once. */
public final class Screens {

    private Screens() {
    }

    public static void save(View view, String name) throws IOException {
        // A view never laid out reports zero size, so 720 by 1280 is used instead; a view 900 wide
        // and 0 high gets 900 by 1280.
        int width = view.getWidth() > 0 ? view.getWidth() : 720;
        int height = view.getHeight() > 0 ? view.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result is ignored; if the directory cannot be made, the FileOutputStream below
        // throws.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
