/* Stand-in for the virtual-view engine "com.vivo.advv", which no registry serves: only the members the ad SDK calls. */
package com.vivo.advv.vaf.virtualview.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

/** The Android image view behind a {@link NativeImage}. */
public class NativeImageImp extends ImageView {

    public NativeImageImp(Context context) {
        super(context);
    }

    /** Shows the image decoded from the bytes, or else from the file. */
    public void decode2Src(byte[] src, File file) {
        Bitmap bitmap = null;
        if (src != null && src.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(src, 0, src.length);
        } else if (file != null && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }
}
