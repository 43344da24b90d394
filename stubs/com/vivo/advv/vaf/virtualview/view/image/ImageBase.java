/* Stand-in for the virtual-view engine "com.vivo.advv", which no registry serves: only the members the ad SDK calls. */
package com.vivo.advv.vaf.virtualview.view.image;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** A virtual image view: its size from the image when none is given. */
public class ImageBase extends ViewBase {

    protected int mAutoDimX;
    protected int mAutoDimY;

    public ImageBase(VafContext context, ViewCache cache) {
        super(context, cache);
    }

    public void setAutoDimX(int autoDimX) {
        this.mAutoDimX = autoDimX;
    }

    public void setAutoDimY(int autoDimY) {
        this.mAutoDimY = autoDimY;
    }
}
