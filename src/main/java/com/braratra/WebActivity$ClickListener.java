/*
 * A View click handler tied to one WebActivity; its onClick body is native, and the Java side only
 * keeps the activity reference.
 */
package com.braratra;

import android.support.util._0OBvqiqv;
import android.view.View;

public class WebActivity$ClickListener implements View.OnClickListener {
    public final WebActivity webActivity;

    static {
        // Native class initialisation.
        _0OBvqiqv.classes2Init0(185);
    }

    public WebActivity$ClickListener(WebActivity webActivity) {
        this.webActivity = webActivity;
    }

    @Override
    public native void onClick(View v);
}
