/*
 * Loads a named picture from the app's assets and decodes it into a Bitmap. The load, loadBitmap,
 * decodeBitmap and loadDrawable calls all go through loadAsset; loadDrawable also wraps the result
 * in a drawable for the context's resources.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the SDK's pictures, which ship in the app's assets under their names. A picture missing
 * from the assets shows as a plain grey square.
 */
public class BitmapLoader {

    public static Bitmap loadAsset(Context context, String name) {
        if (context == null || name == null) {
            return null;
        }
        // The try-with-resources closes the asset stream whether decoding returns or throws.
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            LogUtil.w("BitmapLoader", e.getMessage());
            // An asset that cannot be opened gives a 24x24 bitmap filled with opaque grey instead
            // of null, so the caller still has something to draw.
            Bitmap placeholder = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
            placeholder.eraseColor(0xFFBDBDBD);
            return placeholder;
        }
    }

    public static Bitmap load(Context context, String name) {
        return loadAsset(context, name);
    }

    public static Bitmap loadBitmap(Context context, String name) {
        return loadAsset(context, name);
    }

    public static Bitmap decodeBitmap(Context context, String name) {
        return loadAsset(context, name);
    }

    public static Drawable loadDrawable(Context context, String name) {
        Bitmap bitmap = loadAsset(context, name);
        // Null only when loadAsset returned null: a null context or name, or a file that opened
        // but did not decode.
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
