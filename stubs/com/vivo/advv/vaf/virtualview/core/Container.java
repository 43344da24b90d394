/* Stand-in for the virtual-view engine "com.vivo.advv", which no registry serves: only the members the ad SDK calls. */
package com.vivo.advv.vaf.virtualview.core;

import android.content.Context;
import android.widget.FrameLayout;

/** Shows a virtual view tree: the root's real view fills it. */
public class Container extends FrameLayout implements IContainer {

    private final ViewBase virtualView;

    public Container(Context context, ViewBase virtualView) {
        super(context);
        this.virtualView = virtualView;
        if (virtualView.getNativeView() != null) {
            addView(virtualView.getNativeView());
        }
    }

    @Override
    public ViewBase getVirtualView() {
        return virtualView;
    }
}
