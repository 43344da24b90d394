package com.vivo.mobilead.util;

import android.view.View;

/** Ids for views built in code, and where a view stands on screen. */
public class ViewIdUtil {

    public static int generateId() {
        return View.generateViewId();
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    /** {x, y, width, height} of the view on screen. */
    public static int[] getViewRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new int[]{location[0], location[1], view.getWidth(), view.getHeight()};
    }

    /** {left, top, right, bottom} of the view on screen. */
    public static int[] getViewBounds(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new int[]{location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight()};
    }
}
