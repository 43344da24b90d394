/* Stand-in for the virtual-view engine "com.vivo.advv", which no registry serves: only the members the ad SDK calls. */
package com.vivo.advv.vaf.virtualview.event;

import android.view.View;

import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** What an event happened to: the virtual view, its real view, the container, and where (view and screen). */
public class EventData {

    public final ViewBase mVB;
    public final View mView;
    public final IContainer mContainer;
    public int x;
    public int y;
    public int rawX;
    public int rawY;

    public EventData(ViewBase vb, View view, IContainer container) {
        this.mVB = vb;
        this.mView = view;
        this.mContainer = container;
    }
}
