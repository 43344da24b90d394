/*
 * Extends the framework's native image node with two display states. Each state is backed either
 * by a pair of bitmaps or by a pair of drawable resource ids. String values for two template keys,
 * whose ids are resolved through the string loader at construction, are kept as src and altSrc for
 * callers to read. showFirstState and showSecondState use index 0 or 1. They prefer bitmaps when a
 * two-element array was given to setBitmaps, size the node from the image and then display it.
 */
package com.vivo.mobilead.unified.base.vaf.view;

import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

/**
 * 广告view使用的imageview
 */
@SuppressWarnings("unused")
public class AdImageView extends NativeImage {

    private String src;
    private String altSrc;
    private int[] drawableIds; // 两种状态的图片资源id
    private Bitmap[] bitmaps; // 两种状态的bitmap

    /**
     * Ids resolved once from the string loader in the constructor; setAttribute compares incoming
     * keys against them.
     */
    private int srcAttrId;
    private int altSrcAttrId;


    public static class Builder implements ViewBase.IBuilder {
        public Builder() {
        }

        public ViewBase build(VafContext context, ViewCache cache) {
            return new AdImageView(context, cache);
        }
    }

    public AdImageView(VafContext context, ViewCache cache) {
        super(context, cache);
        StringLoader stringLoader = (StringLoader)context.getStringLoader();
        srcAttrId = stringLoader.getStringId(StringDecoder.decode(new byte[0], 189), false);
        altSrcAttrId = stringLoader.getStringId(StringDecoder.decode(new byte[0], 126), false);
    }

    public String getSrc() {
        return this.src;
    }

    public String getAltSrc() {
        return this.altSrc;
    }

    public void showFirstState() {
        // Needs exactly two bitmaps; null or any other length falls through to the drawable
        // branch. The auto dimensions take the bitmap's pixel width and height before it is shown.
        if (this.bitmaps != null && this.bitmaps.length == 2) {
            // 如果Bitmap不为空，显示Bitmap
            this.setAutoDimX(this.bitmaps[0].getWidth());
            this.setAutoDimY(this.bitmaps[0].getHeight());
            this.setBitmap(this.bitmaps[0]);
        } else if (this.drawableIds != null && this.drawableIds.length == 2) {
            // 如果Drawable不为空，显示Drawable
            Context context = this.mContext.forViewConstruction();
            // Without a context or resources the method returns and the current image stays on
            // screen.
            if (context == null) {
                return;
            }
            Resources resources = context.getResources();
            if (resources == null) {
                return;
            }
            // Resources.getDrawable throws Resources.NotFoundException for an unknown id, so the
            // null check only guards a null result.
            Drawable drawable = resources.getDrawable(this.drawableIds[0]);
            if (drawable != null) {
                this.setAutoDimX(drawable.getIntrinsicWidth());
                this.setAutoDimY(drawable.getIntrinsicHeight());
                this.setImageDrawable(drawable, false);
            }
        }
    }

    /**
     * Same steps as showFirstState, using index 1 of the bitmap or drawable array.
     */
    public void showSecondState() {
        if (this.bitmaps != null && this.bitmaps.length == 2) {
            // 如果Bitmap不为空，显示Bitmap
            this.setAutoDimX(this.bitmaps[1].getWidth());
            this.setAutoDimY(this.bitmaps[1].getHeight());
            this.setBitmap(this.bitmaps[1]);
        } else if (this.drawableIds != null && this.drawableIds.length == 2) {
            // 如果Drawable不为空，显示Drawable
            Context context = this.mContext.forViewConstruction();
            if (context == null) {
                return;
            }
            Resources resources = context.getResources();
            if (resources == null) {
                return;
            }
            Drawable drawable = resources.getDrawable(this.drawableIds[1]);
            if (drawable != null) {
                this.setAutoDimX(drawable.getIntrinsicWidth());
                this.setAutoDimY(drawable.getIntrinsicHeight());
                this.setImageDrawable(drawable, false);
            }
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // The base class gets first chance at every key; only keys it rejects are matched against
        // the two resolved ids, and an unmatched key returns false.
        boolean flag = super.setAttribute(key, value);
        if (!flag) {
            flag = true;
            if (key == srcAttrId) {
                this.src = value;
            } else if (key == altSrcAttrId) {
                this.altSrc = value;
            } else {
                flag = false;
            }
        }
        return flag;
    }

    public void setBitmaps(Bitmap[] bitmaps) {
        // Null arrays and arrays whose length is not two are ignored, leaving any earlier bitmaps
        // in place. The array is kept by reference, so later writes to its elements change what
        // the state methods show.
        if (bitmaps != null && bitmaps.length == 2) {
            this.bitmaps = bitmaps;
        }
    }
}
