/* Stand-in for the virtual-view engine "com.vivo.advv", which no registry serves: only the members the ad SDK calls. */
package com.vivo.advv.vaf.virtualview.view.image;

import android.util.SparseArray;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** A virtual image view: its size from the image when none is given. */
public class ImageBase extends ViewBase {

    /** The engine's scale types by index. */
    public static final SparseArray<ImageView.ScaleType> IMAGE_SCALE_TYPE = new SparseArray<>();

    static {
        IMAGE_SCALE_TYPE.put(0, ImageView.ScaleType.MATRIX);
        IMAGE_SCALE_TYPE.put(1, ImageView.ScaleType.FIT_XY);
        IMAGE_SCALE_TYPE.put(2, ImageView.ScaleType.FIT_START);
        IMAGE_SCALE_TYPE.put(3, ImageView.ScaleType.FIT_CENTER);
        IMAGE_SCALE_TYPE.put(4, ImageView.ScaleType.FIT_END);
        IMAGE_SCALE_TYPE.put(5, ImageView.ScaleType.CENTER);
        IMAGE_SCALE_TYPE.put(6, ImageView.ScaleType.CENTER_CROP);
        IMAGE_SCALE_TYPE.put(7, ImageView.ScaleType.CENTER_INSIDE);
    }

    protected int mAutoDimX;
    protected int mAutoDimY;
    protected String mSrc;

    public ImageBase(VafContext context, ViewCache cache) {
        super(context, cache);
    }

    /** Where the image comes from; empty when none is set. */
    public String getSrc() {
        return mSrc;
    }

    public void setAutoDimX(int autoDimX) {
        this.mAutoDimX = autoDimX;
    }

    public void setAutoDimY(int autoDimY) {
        this.mAutoDimY = autoDimY;
    }
}
