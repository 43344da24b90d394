package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;

/** Where views stand on the screen, and the screen's size. */
public class ViewLocationUtil {

    /** The view's top left corner on the screen: {x, y}. */
    public static int[] getLocation(View view) {
        int[] location = new int[2];
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        return location;
    }

    /** The view's size: {width, height}. */
    public static int[] getSize(View view) {
        return view == null ? new int[2] : new int[]{view.getWidth(), view.getHeight()};
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
