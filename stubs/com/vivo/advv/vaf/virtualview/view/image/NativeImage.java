/* Stand-in for the virtual-view engine "com.vivo.advv", which no registry serves: only the members the ad SDK calls. */
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** A virtual image view backed by a {@link NativeImageImp}. */
public class NativeImage extends ImageBase {

    protected final NativeImageImp mNative;

    public NativeImage(VafContext context, ViewCache cache) {
        super(context, cache);
        this.mNative = new NativeImageImp(context.forViewConstruction());
    }

    public void setBitmap(Bitmap bitmap) {
        mNative.setImageBitmap(bitmap);
    }

    public void setImageDrawable(Drawable drawable, boolean refresh) {
        mNative.setImageDrawable(drawable);
        if (refresh) {
            mNative.invalidate();
        }
    }

    @Override
    public View getNativeView() {
        return mNative;
    }
}
