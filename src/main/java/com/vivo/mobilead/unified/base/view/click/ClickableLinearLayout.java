package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;

/** The ad card's content: a linear layout that tracks touches as {@link TouchTrackLinearLayout} does. */
public class ClickableLinearLayout extends TouchTrackLinearLayout {

    public ClickableLinearLayout(Context context) {
        super(context);
    }
}
