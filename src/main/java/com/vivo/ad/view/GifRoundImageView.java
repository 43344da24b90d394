package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.File;

/**
 * An image view for ad pictures that may be GIFs: a GIF shows its first frame, under an overlay
 * colour when one is set.
 */
public class GifRoundImageView extends android.widget.ImageView {

    private int overlayColor = Color.TRANSPARENT;

    public GifRoundImageView(Context context) {
        super(context);
    }

    public void setGifRoundWithOverlayColor(int color) {
        this.overlayColor = color;
        invalidate();
    }

    /** Shows the GIF's first frame, read from the bytes or else from the file. */
    public void setGifData(byte[] data, File file) {
        Bitmap bitmap = null;
        if (data != null && data.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else if (file != null && file.isFile()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Color.alpha(overlayColor) != 0) {
            canvas.drawColor(overlayColor);
        }
    }
}
