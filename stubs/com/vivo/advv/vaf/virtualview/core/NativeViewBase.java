/* Stand-in for the virtual-view engine "com.vivo.advv", which no registry serves: only the members the ad SDK calls. */
package com.vivo.advv.vaf.virtualview.core;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/** A virtual view backed by a real Android view. */
public class NativeViewBase extends ViewBase {

    protected View __mNative;

    public NativeViewBase(VafContext context, ViewCache cache) {
        super(context, cache);
    }

    @Override
    public View getNativeView() {
        return __mNative;
    }
}
