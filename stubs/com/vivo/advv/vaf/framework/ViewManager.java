/* Stand-in for the virtual-view engine "com.vivo.advv", which no registry serves: only the members the ad SDK calls. */
package com.vivo.advv.vaf.framework;

import android.content.Context;

/** Converts "rp" sizes, where 750 rp span the width of the screen, to pixels. */
public class ViewManager {

    private final Context context;

    public ViewManager(Context context) {
        this.context = context;
    }

    public int rp2px(double rp) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return (int) (rp * screenWidth / 750.0);
    }
}
