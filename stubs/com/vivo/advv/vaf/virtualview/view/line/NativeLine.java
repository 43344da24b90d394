/* Stand-in for the virtual-view engine "com.vivo.advv", which no registry serves: only the members the ad SDK calls. */
package com.vivo.advv.vaf.virtualview.view.line;

import android.graphics.Color;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** A virtual line: a thin grey view. */
public class NativeLine extends ViewBase {

    private final View mNative;

    public NativeLine(VafContext context, ViewCache cache) {
        super(context, cache);
        this.mNative = new View(context.forViewConstruction());
        mNative.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    public View getNativeView() {
        return mNative;
    }
}
